/*
 * Checks the home tab's device count and alarm tiles against the seeded data. It also checks that
 * tapping the normal-device count switches to the equipment tab, showing only those devices.
 */
package com.cyrimex.xingxingll.home;

import android.view.View;
import android.widget.RadioButton;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeStatisticsTest extends HomeTestBase {

    @Test
    public void homeShowsCountsAndStatisticsAndOpensDevices() {
        MainActivity a = main(R.id.rb_home);
        View home = a.getWindow().getDecorView();
        // seed: 5 devices, 2 within their limits, 1 above, 2 offline; per alarm kind 1 today, 2 in 30 days
        waitFor(() -> text(home, R.id.tv_device_total).equals("设备总数\n5"));
        assertEquals("正常\n2", text(home, R.id.tv_device_normal));
        assertEquals("警告\n1", text(home, R.id.tv_device_warning));
        assertEquals("离线\n2", text(home, R.id.tv_device_offline));
        waitFor(() -> text(home, R.id.tv_hum_month).equals("本月湿度报警\n2"));
        assertEquals("今日温度报警\n1", text(home, R.id.tv_temp_day));
        assertEquals("本月温度报警\n2", text(home, R.id.tv_temp_month));
        assertEquals("今日低电量报警\n1", text(home, R.id.tv_power_day));
        assertEquals("今日位移报警\n1", text(home, R.id.tv_position_day));

        click(home, R.id.tv_device_normal); // the equipment tab, showing the devices within their limits
        assertTrue(((RadioButton) a.findViewById(R.id.rb_equipment)).isChecked());
        // getView() is null until the fragment's view exists, hence the null check. The expected 2
        // matches the normal count shown above.
        waitFor(() -> a.equipmentFragment.getView() != null
                && list(a.equipmentFragment.getView()).getAdapter().getItemCount() == 2);
    }
}
