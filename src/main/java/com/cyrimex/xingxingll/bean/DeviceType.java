/*
 * Maps the device type list, where each entry pairs a name with a value. Only name has a setter;
 * value stays as received.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * Device types for the type filter: name shown, value sent.
 */
public class DeviceType extends BaseResult {

    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }
    }
}
