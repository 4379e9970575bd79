/*
 * Maps the humidity alarm list. Each entry gives a device name, its humidity limits maxHum and
 * minHum, the reading hum and a startTime, all strings exactly as received. There are no setters,
 * so entries cannot be changed after parsing.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * 湿度报警列表
 */
public class HumilityAlarmDetailBean extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String deviceName;
        private String maxHum;
        private String minHum;
        private String hum;
        private String startTime;

        public String getDeviceName() {
            return deviceName;
        }

        public String getMaxHum() {
            return maxHum;
        }

        public String getMinHum() {
            return minHum;
        }

        public String getHum() {
            return hum;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
