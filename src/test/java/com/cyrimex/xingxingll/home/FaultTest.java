/*
 * Checks the three fault screens opened from the home tab: a flat list, a list under group headers
 * and a list under city headers, each holding the two faulty devices. A device's name view shows
 * the name with its reading appended, as "疫苗箱B1" plus "5.1", while 冷柜C2 has nothing appended. The
 * city test accepts both city orders, so only which device sits under which city is fixed.
 */
package com.cyrimex.xingxingll.home;

import android.app.Activity;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.home.FaultGroupActivity;
import com.cyrimex.xingxingll.module.main.home.FaultListActivity;
import com.cyrimex.xingxingll.module.main.home.FaultLocationActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Seed: two faulty devices, 疫苗箱B1 (5.1, 广州市) and 冷柜C2 (no reading, 北京市), both in the default group. */
public class FaultTest extends HomeTestBase {

    @Test
    public void faultsFlat() {
        Activity a = fromTab(R.id.rb_home, R.id.tv_fault_list, FaultListActivity.class);
        assertEquals("故障设备", text(a, R.id.tv_title));
        waitFor(() -> texts(a, R.id.tv_device_name).size() == 2);
        assertEquals(Arrays.asList("疫苗箱B15.1", "冷柜C2"), texts(a, R.id.tv_device_name));
    }

    @Test
    public void faultsUnderTheirGroupPath() {
        Activity a = fromTab(R.id.rb_home, R.id.tv_fault_group, FaultGroupActivity.class);
        // Headers and device rows sit in the same list, so texts is given both ids and returns
        // them interleaved from top to bottom.
        waitFor(() -> texts(a, R.id.tv_group, R.id.tv_device_name).size() == 3);
        assertEquals(Arrays.asList("我的设备", "疫苗箱B15.1", "冷柜C2"), texts(a, R.id.tv_group, R.id.tv_device_name));
    }

    @Test
    public void faultsUnderTheirCity() {
        Activity a = fromTab(R.id.rb_home, R.id.tv_fault_location, FaultLocationActivity.class);
        waitFor(() -> texts(a, R.id.tv_location, R.id.tv_device_name).size() == 4);
        List<String> rows = texts(a, R.id.tv_location, R.id.tv_device_name);
        assertTrue(rows.toString(), rows.equals(Arrays.asList("广州市", "疫苗箱B15.1", "北京市", "冷柜C2"))
                || rows.equals(Arrays.asList("北京市", "冷柜C2", "广州市", "疫苗箱B15.1")));
    }
}
