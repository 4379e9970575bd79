package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result: a position, or an error code (0 = a fix) with its text.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location location, int errorCode, String errorInfo) {
        super(location == null ? new Location("amap") : location);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
