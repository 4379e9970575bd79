/*
 * Shared base for reply beans: every subclass inherits these two fields.
 */
package com.cyrimex.xingxingll.bean;

/**
 * 服务器返回的公共字段
 */
public class BaseResult {
    /**
     * A missing success key reads as false, so a reply without it counts as failed.
     */
    private boolean success;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
