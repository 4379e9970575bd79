/*
 * Maps the device detail reply: the shared success fields plus one data object holding a single
 * device's readings, location, alarm switches and limits, report intervals and controller
 * settings. Most readings and limits are strings. Coordinates are doubles, status, light and the
 * delays are ints, and the alarm switches and online are booleans. So a missing key gives null for
 * a string field but a default value for the others. Every field has a setter, so the record can
 * be changed in place after parsing.
 */
package com.cyrimex.xingxingll.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Device detail response carrying the full device record in data.
 */
public class DeviceDetailBean extends BaseResult {

    /**
     * Null when the reply has no data key or data is null, so callers check it before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        // Stores the given reference, so later changes made through either the caller's reference
        // or getData act on the same object.
        this.data = data;
    }

    /**
     * Holds the same settings as DeviceParamBean.DataBean, kept as strings like there.
     */
    public static class DataBean {

        private String id;
        /**
         * terminalSN is a string here as in ConnectBean and FreezerControlBean, so the value
         * passes between them unchanged.
         */
        private String terminalSN;
        private String deviceName;
        private String deviceType;
        /**
         * Readings and limits such as temp1, maxTemp1, minTemp1, humidity and voltage stay
         * strings, and a missing key gives null, not 0. Comparing them needs parsing first, e.g.
         * "-18.5" becomes -18.5.
         */
        private String temp1;
        private String maxTemp1;
        private String minTemp1;
        private String humidity;
        private String voltage;
        private String locationCity;
        /**
         * Coordinates default to 0.0 when absent, which is a real position, so a missing location
         * looks like a real one.
         */
        private double longitude;
        private double latitude;
        private String locationAddress;
        /**
         * Null when the key is absent. Java generics are invariant, so this List<SettingBean>
         * cannot be passed directly to FreezerControlBean.setSetting, which takes
         * List<FreezerControlBean.SettingBean>. The elements can be added one by one, since each
         * one is such a SettingBean.
         */
        private List<SettingBean> setting;
        /**
         * status and light are ints, so a missing key and a sent 0 both read as 0. ConnectBean and
         * WebSocketResult carry the same names as strings.
         */
        private int status;
        private int light;
        /**
         * Booleans default to false when absent, so a missing online key reads as offline and
         * missing alarm keys read as switched off.
         */
        private boolean online;
        private String groupId;
        /**
         * scene and storage are strings with the same names and types as the matching fields of
         * SceneBean and its StorageListBean.
         */
        private String scene;
        private String storage;
        private boolean locationAlarm;
        private boolean tempAlarm;
        private boolean powerAlarm;
        private boolean humAlarm;
        /**
         * intervals, locationIntervals, maxHum, minHum and the temperature limits share names and
         * String type with SceneBean.StorageListBean, so values picked there can be copied here
         * without conversion.
         */
        private String intervals;
        /**
         * correctTemp1 and alarmValue are kept as the strings received; nothing in this class
         * checks their range.
         */
        private String correctTemp1;
        private String maxHum;
        private String minHum;
        private String alarmValue;
        /**
         * Delay fields are ints and read as 0 when absent.
         */
        private int tempAlarmDelay;
        private int humAlarmDelay;
        private String locationIntervals;
        /**
         * link and fileName are plain strings; no path or address is built from them in this
         * class.
         */
        private String link;
        private String fileName;
        /**
         * The JSON key "code" is read into codeX; the Java field can be renamed while this
         * annotation stays, but without it Gson looks for the key "codeX".
         */
        @SerializedName("code")
        private String codeX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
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

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getVoltage() {
            return voltage;
        }

        public void setVoltage(String voltage) {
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

        /**
         * Returns only the stored flag; nothing here compares temp1 against the limits.
         */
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

        public List<SettingBean> getSetting() {
            return setting;
        }

        public void setSetting(List<SettingBean> setting) {
            this.setting = setting;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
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

        public String getStorage() {
            return storage;
        }

        public void setStorage(String storage) {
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

        public String getIntervals() {
            return intervals;
        }

        public void setIntervals(String intervals) {
            this.intervals = intervals;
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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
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

        /**
         * Empty subclass: Gson also fills the fields it inherits, so each element carries the full
         * parent data and can be used wherever a FreezerControlBean.SettingBean is expected.
         */
        public static class SettingBean extends FreezerControlBean.SettingBean {
        }
    }
}
