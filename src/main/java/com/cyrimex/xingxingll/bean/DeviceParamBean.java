/*
 * Response carrying one device's alarm and reporting settings under data. The settings hold an
 * on/off flag for each alarm kind (temperature, humidity, location and power), high and low limits
 * kept as text, delays as ints, and several interval and storage values as text. DataBean is
 * Serializable so the whole settings object can be put into an Intent extra or a Bundle.
 */
package com.cyrimex.xingxingll.bean;

import java.io.Serializable;

public class DeviceParamBean extends BaseResult {

    /**
     * Null until set; read it only after checking.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, boolean or int, so default Java serialization covers the object
     * with no extra handling.
     */
    public static class DataBean implements Serializable {

        private String terminalSN;
        /**
         * Booleans default to false, so a flag absent from the reply reads as switched off.
         */
        private boolean tempAlarm;
        private boolean locationAlarm;
        private boolean powerAlarm;
        /**
         * Kept as free text; no set of allowed values is checked here.
         */
        private String scene;
        /**
         * The temperature limits are Strings, so they must be parsed before comparing. Null or
         * non-numeric text is not rejected here.
         */
        private String maxTemp1;
        private String minTemp1;
        private boolean humAlarm;
        /**
         * The humidity limits are likewise text; nothing here checks that the minimum is below the
         * maximum.
         */
        private String maxHum;
        private String minHum;
        /**
         * Stored as text with no unit or range enforced by this class.
         */
        private String alarmValue;
        private String storage;
        /**
         * Both interval values are text and are not parsed or validated here.
         */
        private String intervals;
        /**
         * The delays are primitive ints, so a missing value becomes 0.
         */
        private int tempAlarmDelay;
        private int humAlarmDelay;
        private String locationIntervals;
        /**
         * Text like the limits; parse it before any arithmetic.
         */
        private String correctTemp1;

        public int getTempAlarmDelay() {
            return tempAlarmDelay;
        }

        public void setTempAlarmDelay(int tempAlarmDelay) {
            this.tempAlarmDelay = tempAlarmDelay;
        }

        public int getHumAlarmDelay() {
            return humAlarmDelay;
        }

        public void setHumAlarmDelay(int humAlarmDelay) {
            this.humAlarmDelay = humAlarmDelay;
        }

        public String getTerminalSN() {
            return terminalSN;
        }

        public void setTerminalSN(String terminalSN) {
            this.terminalSN = terminalSN;
        }

        public boolean isHumAlarm() {
            return humAlarm;
        }

        public void setHumAlarm(boolean humAlarm) {
            this.humAlarm = humAlarm;
        }

        public boolean isTempAlarm() {
            return tempAlarm;
        }

        public void setTempAlarm(boolean tempAlarm) {
            this.tempAlarm = tempAlarm;
        }

        public boolean isLocationAlarm() {
            return locationAlarm;
        }

        public void setLocationAlarm(boolean locationAlarm) {
            this.locationAlarm = locationAlarm;
        }

        public boolean isPowerAlarm() {
            return powerAlarm;
        }

        public void setPowerAlarm(boolean powerAlarm) {
            this.powerAlarm = powerAlarm;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getStorage() {
            return storage;
        }

        public void setStorage(String storage) {
            this.storage = storage;
        }

        public String getIntervals() {
            return intervals;
        }

        public void setIntervals(String intervals) {
            this.intervals = intervals;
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

        public String getCorrectTemp1() {
            return correctTemp1;
        }

        public void setCorrectTemp1(String correctTemp1) {
            this.correctTemp1 = correctTemp1;
        }

        public String getMaxHum() {
            return maxHum;
        }

        public void setMaxHum(String maxHum) {
            this.maxHum = maxHum;
        }

        public String getMinHum() {
            return minHum;
        }

        public void setMinHum(String minHum) {
            this.minHum = minHum;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }

        public String getLocationIntervals() {
            return locationIntervals;
        }

        public void setLocationIntervals(String locationIntervals) {
            this.locationIntervals = locationIntervals;
        }
    }
}
