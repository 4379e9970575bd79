package com.cyrimex.xingxingll.equipment;

import android.content.Intent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptMapActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The device's position on the map. */
public class EptMapTest extends EptTestBase {

    @Test
    public void mapShowsTheDevice() {
        MainActivity main = equipmentTab();
        Intent intent = tapRow(main, "冷藏箱A1", R.id.tv_location, EptMapActivity.class);
        EptMapActivity map = open(EptMapActivity.class, intent);
        assertEquals("北京市朝阳区建国路88号", text(map, R.id.tv_ept_location));
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(39.9087, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.4615, markers.get(0).getPosition().longitude, 1e-6);
    }
}
