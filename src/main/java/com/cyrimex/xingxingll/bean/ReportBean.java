/*
 * Maps a report reply. Each entry is one reading: reportTime, temp1 and humidity as strings, plus
 * per-reading alarm flags. The list keeps the order of the reply; nothing here sorts it.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * A device's readings over a date range, newest first.
 */
public class ReportBean extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String reportTime;
        private String temp1;
        private String humidity;
        /**
         * Both alarm flags read false when absent.
         */
        private boolean tempAlarm;
        private boolean humAlarm;

        public String getReportTime() {
            return reportTime;
        }

        public String getTemp1() {
            return temp1;
        }

        public String getHumidity() {
            return humidity;
        }

        public boolean isTempAlarm() {
            return tempAlarm;
        }

        public boolean isHumAlarm() {
            return humAlarm;
        }
    }
}
