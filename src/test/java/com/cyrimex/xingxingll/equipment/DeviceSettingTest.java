/*
 * Tests that changes on a listed device's settings screens are saved. Each check reopens the
 * screen from a freshly loaded detail and reads the values back. A smart box's scene, allowance
 * and low-power push are covered, as are a freezer's alarm switches. A last case opens
 * SceneActivity directly with only a scene to see which storage it returns.
 */
package com.cyrimex.xingxingll.equipment;

import android.app.Activity;
import android.content.Intent;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.DeviceSettingActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;
import com.cyrimex.xingxingll.module.main.equipment.FreezerAlarmSettingActivity;
import com.cyrimex.xingxingll.module.main.equipment.SceneActivity;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings of a listed device, saved: a smart box's scene, correction and push switch; a freezer's alarms. */
public class DeviceSettingTest extends EptTestBase {

    /** The settings screen that this entry of a listed device's detail opens. */
    private static <T extends Activity> T settings(MainActivity main, String device, int entry, Class<T> screen) {
        // Loads the device's detail from the list, taps the given entry, and opens whatever screen
        // of the given class that entry started.
        EptDetailActivity detail = detail(main, device);
        click(detail.findViewById(entry));
        return open(screen, started(detail, screen));
    }

    /**
     * Smart box settings: scene, allowance and low-power push are changed, saved, and read back
     * from a newly opened screen.
     */
    @Test
    public void smartBoxSettingsSaved() {
        MainActivity main = equipmentTab();
        DeviceSettingActivity settings = settings(main, "冷藏箱A2", R.id.rl_setting, DeviceSettingActivity.class);
        assertEquals("冷藏-乳制品", text(settings, R.id.tv_scene_setting));
        assertTrue(settings.findViewById(R.id.iv_low_power_push).isSelected());

        // Choosing the 冷冻 scene also changes the storage label and the high temperature level,
        // here to -15.
        chooseScene(settings, R.id.rl_scene, "冷冻");
        assertEquals("冷冻-速冻食品", text(settings, R.id.tv_scene_setting));
        assertEquals("-15", text(settings, R.id.tv_high_temp_level_setting));

        click(settings, R.id.rl_allowance);
        pick("2");
        // The low-power push starts selected, so this tap turns it off, as the reopened screen
        // confirms.
        click(settings, R.id.rl_low_power_warning);
        click(settings, R.id.tv_right);
        waitForToast(settings.getString(R.string.save_success));
        assertTrue(settings.isFinishing());

        // A new detail and settings screen is opened, so these values come from the saved state,
        // not the closed screen.
        DeviceSettingActivity again = settings(main, "冷藏箱A2", R.id.rl_setting, DeviceSettingActivity.class);
        assertEquals("冷冻-速冻食品", text(again, R.id.tv_scene_setting));
        assertEquals("-25", text(again, R.id.tv_low_temp_level_setting));
        assertEquals("2", text(again, R.id.tv_allowance_setting));
        assertFalse(again.findViewById(R.id.iv_low_power_push).isSelected());
    }

    /**
     * Freezer alarms: the move alarm is switched on, the settings are saved, and the reopened
     * screen still shows it on.
     */
    @Test
    public void freezerAlarmSwitchesSaved() {
        MainActivity main = equipmentTab();
        FreezerAlarmSettingActivity alarms = settings(main, "冷柜C1", R.id.alarm_container, FreezerAlarmSettingActivity.class);
        AlarmSwitchView move = alarms.findViewById(R.id.move_alarm);
        assertTrue(((AlarmSwitchView) alarms.findViewById(R.id.temp_alarm)).isAlarmOn());
        assertFalse(move.isAlarmOn());
        click(move.getContainer());
        click(alarms, R.id.tv_right);
        waitForToast(alarms.getString(R.string.save_success));
        assertTrue(alarms.isFinishing());

        FreezerAlarmSettingActivity again = settings(main, "冷柜C1", R.id.alarm_container, FreezerAlarmSettingActivity.class);
        assertTrue(((AlarmSwitchView) again.findViewById(R.id.move_alarm)).isAlarmOn());
        // The power alarm was never touched and stays on after saving.
        assertTrue(((AlarmSwitchView) again.findViewById(R.id.power_alarm)).isAlarmOn());
    }

    /**
     * Opened with a "scene" extra but no "storage", confirming without tapping anything returns
     * the storage shown as checked, 速冻食品.
     */
    @Test
    public void sceneWithoutStorageReturnsTheCheckedStorage() {
        SceneActivity scene = open(SceneActivity.class, new Intent().putExtra("scene", "冷冻"));
        waitFor(() -> find(scene.getWindow().getDecorView(), "速冻食品") != null);
        click(scene, R.id.tv_confirm);
        assertEquals("速冻食品", shadowOf(scene).getResultIntent().getStringExtra("storage"));
    }
}
