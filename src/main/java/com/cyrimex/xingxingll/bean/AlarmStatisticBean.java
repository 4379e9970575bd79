/*
 * Response holding alarm counts for four kinds (temperature, power, humidity and position), each
 * counted for a day and for a month. It sits beside the shared result fields inherited from
 * BaseResult. The nested DataBean is a plain holder filled through its setters or by whatever
 * parses the reply.
 */
package com.cyrimex.xingxingll.bean;

public class AlarmStatisticBean extends BaseResult {

    /**
     * Null until set, so callers must check it before reading counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every count is a primitive int, so a count missing from the reply reads as 0 and cannot be
     * told apart from a real zero.
     */
    public static class DataBean {
        /**
         * Each kind has a month field and a day field. No relation between the two, such as day
         * not exceeding month, is enforced here.
         */
        private int tempAlarmMonthCount;
        private int powerAlarmMonthCount;
        private int tempAlarmDayCount;
        private int powerAlarmDayCount;
        /**
         * The humidity and position pairs follow the same day/month pattern as temperature and
         * power.
         */
        private int humAlarmMonthCount;
        private int positionAlarmMonthCount;
        private int humAlarmDayCount;
        private int positionAlarmDayCount;

        public int getHumAlarmDayCount() {
            return humAlarmDayCount;
        }

        public void setHumAlarmDayCount(int humAlarmDayCount) {
            this.humAlarmDayCount = humAlarmDayCount;
        }

        public int getHumAlarmMonthCount() {
            return humAlarmMonthCount;
        }

        public void setHumAlarmMonthCount(int humAlarmMonthCount) {
            this.humAlarmMonthCount = humAlarmMonthCount;
        }

        public int getPowerAlarmMonthCount() {
            return powerAlarmMonthCount;
        }

        public void setPowerAlarmMonthCount(int powerAlarmMonthCount) {
            this.powerAlarmMonthCount = powerAlarmMonthCount;
        }

        public int getTempAlarmDayCount() {
            return tempAlarmDayCount;
        }

        public void setTempAlarmDayCount(int tempAlarmDayCount) {
            this.tempAlarmDayCount = tempAlarmDayCount;
        }

        public int getPowerAlarmDayCount() {
            return powerAlarmDayCount;
        }

        public void setPowerAlarmDayCount(int powerAlarmDayCount) {
            this.powerAlarmDayCount = powerAlarmDayCount;
        }

        public int getTempAlarmMonthCount() {
            return tempAlarmMonthCount;
        }

        public void setTempAlarmMonthCount(int tempAlarmMonthCount) {
            this.tempAlarmMonthCount = tempAlarmMonthCount;
        }

        public int getPositionAlarmDayCount() {
            return positionAlarmDayCount;
        }

        public void setPositionAlarmDayCount(int positionAlarmDayCount) {
            this.positionAlarmDayCount = positionAlarmDayCount;
        }

        public int getPositionAlarmMonthCount() {
            return positionAlarmMonthCount;
        }

        public void setPositionAlarmMonthCount(int positionAlarmMonthCount) {
            this.positionAlarmMonthCount = positionAlarmMonthCount;
        }
    }
}
