/*
 * Maps one device list reply: the shared result fields and a list of device summaries. Each
 * summary repeats many DeviceDetailBean fields, but longitude and latitude are strings here and
 * doubles there, so code moving values between the two must convert. Only deviceName and the
 * temperature limits have setters, so those are the only fields a list entry can change after
 * parsing.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * One page of the device list.
 */
public class DeviceListBean extends BaseResult {

    /**
     * Null when the data key is missing; an empty list when the reply sends an empty array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String deviceName;
        private String deviceType;
        private String maxTemp1;
        private String minTemp1;
        private String temp1;
        private String humidity;
        private String voltage;
        private String fileName;
        private String locationCity;
        private String locationAddress;
        /**
         * As strings, a missing coordinate gives null rather than 0.0, so an absent location can
         * be told apart here, unlike in DeviceDetailBean.
         */
        private String longitude;
        private String latitude;
        /**
         * online and tempAlarm read false when absent, and light and status read 0.
         */
        private boolean online;
        private boolean tempAlarm;
        private String terminalSN;
        private int light;
        private int status;
        private List<SettingBean> setting;

        public String getId() {
            return id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceType() {
            return deviceType;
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

        public String getTemp1() {
            return temp1;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getVoltage() {
            return voltage;
        }

        public String getFileName() {
            return fileName;
        }

        public String getLocationCity() {
            return locationCity;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isTempAlarm() {
            return tempAlarm;
        }

        public String getTerminalSN() {
            return terminalSN;
        }

        public int getLight() {
            return light;
        }

        public int getStatus() {
            return status;
        }

        public List<SettingBean> getSetting() {
            return setting;
        }

        /**
         * This is a separate empty subclass from the one in DeviceDetailBean, so the two setting
         * lists have different element types even though both hold the same parent fields.
         */
        public static class SettingBean extends FreezerControlBean.SettingBean {
        }
    }
}
