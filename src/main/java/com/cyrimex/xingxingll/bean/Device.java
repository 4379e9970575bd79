package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * Holds one device's serial number, city, first temperature and humidity readings, and voltage,
 * with plain getters and setters.
 */
public class Device {

    private String city;
    private String terminalSN;
    /**
     * Primitive doubles default to 0.0, so an unset reading looks the same as a measured zero.
     */
    private double temp1;
    private double humidity1;
    /**
     * Voltage is an int while the readings are doubles, so fractional voltage values cannot be
     * stored.
     */
    private int voltage;

    public String getTerminalSN() {
        return terminalSN;
    }

    public void setTerminalSN(String terminalSN) {
        this.terminalSN = terminalSN;
    }

    public double getTemp1() {
        return temp1;
    }

    public void setTemp1(double temp1) {
        this.temp1 = temp1;
    }

    public double getHumidity1() {
        return humidity1;
    }

    public void setHumidity1(double humidity1) {
        this.humidity1 = humidity1;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    private class LocationBean {
        private String type;
        private List<Double> list;
    }
}
