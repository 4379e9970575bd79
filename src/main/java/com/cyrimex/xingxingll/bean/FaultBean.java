/*
 * Maps the fault device list. Each entry gives a device name, its temp1 reading as a string, a
 * groupId and a city. Only locationCity has a setter, so it is the one field that can be replaced
 * after parsing; the others stay as received.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * 故障设备列表
 */
public class FaultBean extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String deviceName;
        private String temp1;
        private String groupId;
        private String locationCity;

        public String getDeviceName() {
            return deviceName;
        }

        public String getTemp1() {
            return temp1;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getLocationCity() {
            return locationCity;
        }

        public void setLocationCity(String locationCity) {
            this.locationCity = locationCity;
        }
    }
}
