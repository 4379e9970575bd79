/*
 * Collects the fields of one outgoing WebSocket command through setters only. With no getters, its
 * values can only be read by serializing the object. Every field is a String, including light and
 * status, which FreezerControlBean holds as ints, so values moving between the two must be
 * converted. Callers set just the fields that a given cmd needs.
 */
package com.cyrimex.xingxingll.bean;

/**
 * A command sent to the freezer WebSocket; fields left null are not sent.
 */
public class ConnectBean {

    private String cmd;
    private String serial;
    private String terminalSN;
    private String light;
    private String status;
    private String username;
    private String password;
    private String joinCode;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTerminalSN(String terminalSN) {
        this.terminalSN = terminalSN;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }
}
