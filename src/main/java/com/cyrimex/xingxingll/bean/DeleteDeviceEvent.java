package com.cyrimex.xingxingll.bean;

/**
 * Event type whose single field is private and has no accessors.
 */
public class DeleteDeviceEvent {

    private String deleteDevice;
}
