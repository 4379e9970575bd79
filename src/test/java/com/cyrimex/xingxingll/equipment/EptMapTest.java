/*
 * Tests the device map screen. A known user position is set before the map opens. The test then
 * checks the address, a single marker at the device's coordinates, and the navigation intent. That
 * intent carries the device as destination and the user's position as start.
 */
package com.cyrimex.xingxingll.equipment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's position on the map, and the way there from the user's position. */
public class EptMapTest extends EptTestBase {

    @Test
    public void mapShowsTheDeviceAndTheWayThere() {
        // The last known GPS location must be set before the map opens so the route has a start
        // point: 39.9, 116.3.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.3);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = equipmentTab();
        Intent intent = tapRow(main, "冷藏箱A1", R.id.tv_location, EptMapActivity.class);
        EptMapActivity map = open(EptMapActivity.class, intent);
        assertEquals("北京市朝阳区建国路88号", text(map, R.id.tv_ept_location));
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The single marker sits at the device's coordinates, 39.9087, 116.4615, checked to within
        // 1e-6.
        assertEquals(39.9087, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.4615, markers.get(0).getPosition().longitude, 1e-6);

        click(map, R.id.iv_navigate);
        Dialog way = ShadowDialog.getLatestDialog();
        click(way.findViewById(R.id.tv_amap));
        // The chosen navigation entry starts an intent addressed to the asserted package. Its URI
        // carries dlat/dlon for the device and slat/slon for the user.
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        String uri = route.getData().toString();
        assertTrue(uri, uri.contains("dlat=39.9087&dlon=116.4615") && uri.contains("slat=39.9&slon=116.3"));
    }
}
