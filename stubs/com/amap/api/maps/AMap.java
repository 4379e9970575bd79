package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map controller: markers and a camera (target and zoom). Positions are placed
 * on the view by Web Mercator, 256 pixels for the world at zoom 0, the camera's target at the centre.
 */
public class AMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    /** The map's default camera: Beijing at zoom 10. */
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        // Only the position is kept; the real map also uses the title, icon and other marker
        // options.
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    /** The markers that fall inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            PointF point = toScreen(marker.getPosition());
            if (point.x >= 0 && point.x < view.getWidth() && point.y >= 0 && point.y < view.getHeight()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    PointF toScreen(LatLng position) {
        PointF at = mercator(position);
        PointF centre = mercator(target);
        return new PointF(view.getWidth() / 2f + at.x - centre.x, view.getHeight() / 2f + at.y - centre.y);
    }

    private PointF mercator(LatLng position) {
        double world = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(position.latitude));
        return new PointF((float) ((position.longitude + 180) / 360 * world),
                (float) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world));
    }
}
