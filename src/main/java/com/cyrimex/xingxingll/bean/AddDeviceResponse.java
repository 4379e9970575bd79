/*
 * Reads the add-device reply: the shared result fields plus one flag.
 */
package com.cyrimex.xingxingll.bean;

/**
 * 添加设备的返回结果，tip为true时需要先弹框提示用户
 */
public class AddDeviceResponse extends BaseResult {

    private boolean tip;

    public boolean isTip() {
        return tip;
    }
}
