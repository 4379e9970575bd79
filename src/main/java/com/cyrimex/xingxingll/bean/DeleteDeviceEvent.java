package com.cyrimex.xingxingll.bean;

/**
 * Posted on EventBus when a device is gone; deviceId holds its id when known, so a list that
 * shows it can drop the row.
 */
public class DeleteDeviceEvent {

    private String deviceId;

    public DeleteDeviceEvent() {
    }

    public DeleteDeviceEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
