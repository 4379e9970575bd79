package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.Marker;

/**
 * Stand-in for the AMap 3D map view (com.amap.api:3dmap), whose map engine is native and cannot run
 * under Robolectric. It keeps the map's markers and camera (in AMap) and draws a plain map: a grey
 * field with each marker as a red dot where the camera puts it. The lifecycle calls have nothing to do.
 */
public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(224, 224, 224));
        paint.setColor(Color.RED);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMapScreenMarkers()) {
            PointF point = map.toScreen(marker.getPosition());
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }
}
