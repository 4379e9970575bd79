/*
 * Response for a list of temperature alarm records plus a count read separately from the list.
 * Each record keeps every value as a String, including temperatures, limits, voltage and the
 * handled flag.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

public class TempAlarmDetailBean extends BaseResult {

    /**
     * Read independently of data, so it need not equal data.size().
     */
    private int count;
    /**
     * Null until set.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, so numeric values must be parsed before comparing or doing
     * arithmetic, and null must be handled.
     */
    public static class DataBean {

        private String alarmMsg;
        /**
         * Kept as text; its sign or unit is not defined here.
         */
        private String deviation;
        private String voltage;
        private String deviceName;
        /**
         * The current reading and its limits are all text, so comparing the reading with the
         * limits needs parsing first.
         */
        private String temp1;
        private String maxTemp1;
        private String minTemp1;
        /**
         * A String, not a boolean, so callers compare it against the values the reply actually
         * uses.
         */
        private String isDeal;
        /**
         * A raw time string with no parsing or format check in this class.
         */
        private String startTime;

        public String getAlarmMsg() {
            return alarmMsg;
        }

        public void setAlarmMsg(String alarmMsg) {
            this.alarmMsg = alarmMsg;
        }

        public String getDeviation() {
            return deviation;
        }

        public void setDeviation(String deviation) {
            this.deviation = deviation;
        }

        public String getVoltage() {
            return voltage;
        }

        public void setVoltage(String voltage) {
            this.voltage = voltage;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getTemp1() {
            return temp1;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public String getMaxTemp1() {
            return maxTemp1;
        }

        public void setMaxTemp1(String maxTemp1) {
            this.maxTemp1 = maxTemp1;
        }

        public String getMinTemp1() {
            return minTemp1;
        }

        public void setMinTemp1(String minTemp1) {
            this.minTemp1 = minTemp1;
        }

        public String getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(String isDeal) {
            this.isDeal = isDeal;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
