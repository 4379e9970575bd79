package com.cyrimex.xingxingll.equipment;

import android.content.Intent;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.DeviceSettingActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;
import com.cyrimex.xingxingll.module.main.equipment.SceneActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The smart-box settings of a listed device: a scene preset, a picked correction and a push switch, saved. */
public class DeviceSettingTest extends AddSettingTestBase {

    private static DeviceSettingActivity settings(MainActivity main) {
        EptDetailActivity detail = detail(main, "冷藏箱A2");
        click(detail.findViewById(R.id.rl_setting));
        return open(DeviceSettingActivity.class, started(detail, DeviceSettingActivity.class));
    }

    @Test
    public void smartBoxSettingsSaved() {
        MainActivity main = equipmentTab();
        DeviceSettingActivity settings = settings(main);
        assertEquals("冷藏-乳制品", text(settings, R.id.tv_scene_setting));
        assertTrue(settings.findViewById(R.id.iv_low_power_push).isSelected());

        click(settings.findViewById(R.id.rl_scene));
        Intent toScene = started(settings, SceneActivity.class);
        SceneActivity scene = open(SceneActivity.class, toScene);
        tapItem(scene, "冷冻");
        click(scene.findViewById(R.id.tv_confirm));
        answer(settings, toScene, scene);
        assertEquals("冷冻-速冻食品", text(settings, R.id.tv_scene_setting));
        assertEquals("-15", text(settings, R.id.tv_high_temp_level_setting));

        click(settings.findViewById(R.id.rl_allowance));
        pick("2");
        click(settings.findViewById(R.id.rl_low_power_warning));
        click(settings.findViewById(R.id.tv_right));
        waitForToast(settings.getString(R.string.save_success));
        assertTrue(settings.isFinishing());

        DeviceSettingActivity again = settings(main);
        assertEquals("冷冻-速冻食品", text(again, R.id.tv_scene_setting));
        assertEquals("-25", text(again, R.id.tv_low_temp_level_setting));
        assertEquals("2", text(again, R.id.tv_allowance_setting));
        assertFalse(again.findViewById(R.id.iv_low_power_push).isSelected());
    }
}
