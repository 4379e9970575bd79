/*
 * Holds the freezer state used by the remote control screen. It is not a reply bean and does not
 * extend BaseResult. light and status are ints here, while ConnectBean and WebSocketResult carry
 * them as strings, so values crossing between them need conversion. SettingBean is the parent of
 * both nested setting classes in the device beans, so their elements can be added to this list.
 */
package com.cyrimex.xingxingll.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Freezer state handed to the remote control screen: light, compressor status, terminal SN and
 * the controller parameters.
 */
public class FreezerControlBean {

    private int light;
    private int status;
    private String terminalSN;
    /**
     * Starts as an empty list, so getSetting returns non-null unless setSetting is later given
     * null.
     */
    private List<SettingBean> setting = new ArrayList<>();

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTerminalSN() {
        return terminalSN;
    }

    public void setTerminalSN(String terminalSN) {
        this.terminalSN = terminalSN;
    }

    public List<SettingBean> getSetting() {
        return setting;
    }

    public void setSetting(List<SettingBean> setting) {
        this.setting = setting;
    }

    /**
     * One controller parameter. max and min hold a number or the name of another parameter.
     */
    public static class SettingBean {

        private String name;
        private String nameCN;
        private String unit;
        /**
         * value, max and min are strings as received, so comparing them needs parsing, and a bound
         * that is not a number cannot be parsed as one.
         */
        private String value;
        private String max;
        private String min;
        /**
         * visible reads false when the key is absent, so isVisible returns false for such a
         * parameter.
         */
        private boolean visible;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
