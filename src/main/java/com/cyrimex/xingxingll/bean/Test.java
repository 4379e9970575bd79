package com.cyrimex.xingxingll.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Device detail response carrying the full device record in data.
 */
public class Test extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the same settings as DeviceParamBean.DataBean but typed as numbers, while that class
     * keeps them as strings.
     */
    public static class DataBean {

        private String id;
        private String terminalSN;
        private String deviceName;
        private String deviceType;
        /**
         * A double, so 25.5 keeps its fraction, unlike the int thresholds below.
         */
        private double temp1;
        /**
         * Thresholds are ints; a response value like 12.5 makes Gson fail with a number format
         * error instead of rounding.
         */
        private int maxTemp1;
        private int minTemp1;
        private int humidity;
        private int voltage;
        private String locationCity;
        /**
         * Coordinates default to 0.0 when absent, which is a real position, so a missing location
         * looks like a real one.
         */
        private double longitude;
        private double latitude;
        private String locationAddress;
        /**
         * Object fields accept any JSON shape: Gson gives a map for objects, a List for arrays and
         * a Double for numbers.
         */
        private Object setting;
        private Object status;
        private Object light;
        /**
         * Booleans default to false when absent, so a missing online key reads as offline and
         * missing alarm keys read as switched off.
         */
        private boolean online;
        private String groupId;
        private String scene;
        private Object storage;
        private boolean locationAlarm;
        private boolean tempAlarm;
        private boolean powerAlarm;
        private boolean humAlarm;
        /**
         * Interval and delay fields are ints and read as 0 when absent.
         */
        private int intervals;
        /**
         * An int like the thresholds, so a fractional calibration value also fails parsing.
         */
        private int correctTemp1;
        private int maxHum;
        private int minHum;
        private int alarmValue;
        private int tempAlarmDelay;
        private int humAlarmDelay;
        private int locationIntervals;
        private Object link;
        private Object fileName;
        /**
         * The JSON key "code" is read into codeX; the Java field can be renamed while this
         * annotation stays, but without it Gson looks for the key "codeX".
         */
        @SerializedName("code")
        private Object codeX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getFileName() {
            return fileName;
        }

        public void setFileName(Object fileName) {
            this.fileName = fileName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getTerminalSN() {
            return terminalSN;
        }

        public void setTerminalSN(String terminalSN) {
            this.terminalSN = terminalSN;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public double getTemp1() {
            return temp1;
        }

        public void setTemp1(double temp1) {
            this.temp1 = temp1;
        }

        public int getMaxTemp1() {
            return maxTemp1;
        }

        public void setMaxTemp1(int maxTemp1) {
            this.maxTemp1 = maxTemp1;
        }

        public int getMinTemp1() {
            return minTemp1;
        }

        public void setMinTemp1(int minTemp1) {
            this.minTemp1 = minTemp1;
        }

        public int getHumidity() {
            return humidity;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public int getVoltage() {
            return voltage;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

        public String getLocationCity() {
            return locationCity;
        }

        public void setLocationCity(String locationCity) {
            this.locationCity = locationCity;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public boolean isTempAlarm() {
            return tempAlarm;
        }

        public void setTempAlarm(boolean tempAlarm) {
            this.tempAlarm = tempAlarm;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public void setLocationAddress(String locationAddress) {
            this.locationAddress = locationAddress;
        }

        public Object getSetting() {
            return setting;
        }

        public void setSetting(Object setting) {
            this.setting = setting;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getLight() {
            return light;
        }

        public void setLight(Object light) {
            this.light = light;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public Object getStorage() {
            return storage;
        }

        public void setStorage(Object storage) {
            this.storage = storage;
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

        public boolean isHumAlarm() {
            return humAlarm;
        }

        public void setHumAlarm(boolean humAlarm) {
            this.humAlarm = humAlarm;
        }

        public int getIntervals() {
            return intervals;
        }

        public void setIntervals(int intervals) {
            this.intervals = intervals;
        }

        public int getCorrectTemp1() {
            return correctTemp1;
        }

        public void setCorrectTemp1(int correctTemp1) {
            this.correctTemp1 = correctTemp1;
        }

        public int getMaxHum() {
            return maxHum;
        }

        public void setMaxHum(int maxHum) {
            this.maxHum = maxHum;
        }

        public int getMinHum() {
            return minHum;
        }

        public void setMinHum(int minHum) {
            this.minHum = minHum;
        }

        public int getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(int alarmValue) {
            this.alarmValue = alarmValue;
        }

        public int getLocationIntervals() {
            return locationIntervals;
        }

        public void setLocationIntervals(int locationIntervals) {
            this.locationIntervals = locationIntervals;
        }

        public Object getLink() {
            return link;
        }

        public void setLink(Object link) {
            this.link = link;
        }

        public Object getCodeX() {
            return codeX;
        }

        public void setCodeX(Object codeX) {
            this.codeX = codeX;
        }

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
    }
}
