/*
 * Parsed from one WebSocket answer. All five fields are strings, including code, status and light,
 * and there are no setters, so each answer is read-only.
 */
package com.cyrimex.xingxingll.bean;

/**
 * An answer from the freezer WebSocket.
 */
public class WebSocketResult {

    private String cmd;
    private String msg;
    private String code;
    private String status;
    private String light;

    public String getCmd() {
        return cmd;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getLight() {
        return light;
    }
}
