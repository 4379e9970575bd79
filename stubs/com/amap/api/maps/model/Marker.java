package com.amap.api.maps.model;

/**
 * Stand-in for a marker on the AMap map.
 */
public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
