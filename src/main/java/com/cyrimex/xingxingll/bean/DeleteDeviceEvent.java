package com.cyrimex.xingxingll.bean;

/**
 * Posted on EventBus when a device is gone; deleteDevice holds its id when known, so a list that
 * shows it can drop the row.
 */
public class DeleteDeviceEvent {

    private String deleteDevice;

    public DeleteDeviceEvent() {
    }

    public DeleteDeviceEvent(String deleteDevice) {
        this.deleteDevice = deleteDevice;
    }

    public String getDeleteDevice() {
        return deleteDevice;
    }
}
