package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for AMap's location client (com.amap.api:location), which asks AMap's servers. This one
 * hands its listener the device's own last known fix (GPS, else network) from the system's
 * LocationManager: error code 0 with the position, 12 without location permission, 6 with no fix.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored; the real client applies the option's mode, interval and timeout.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Answers once and synchronously; the real client locates asynchronously and, by default,
     * keeps repeating.
     */
    public void startLocation() {
        if (listener == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            listener.onLocationChanged(fix == null ? new AMapLocation(null, 6, "定位失败，没有定位结果")
                    : new AMapLocation(fix, 0, "success"));
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(null, 12, "缺少定位权限"));
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Stops locating and lets the client go: no listener is told anything after this. */
    public void onDestroy() {
        listener = null;
    }
}
