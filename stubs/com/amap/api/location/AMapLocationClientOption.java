package com.amap.api.location;

/**
 * Stand-in for AMap's location options. The stand-in client reads the device's own last fix, so the
 * mode and the network timeout are only kept.
 */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode;
    private long httpTimeOut;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }
}
