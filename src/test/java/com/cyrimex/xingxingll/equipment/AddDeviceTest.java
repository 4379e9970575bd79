/*
 * Tests that adding a device from the equipment tab's add menu ends with the device listed. The
 * smart box path is typed, then passes through the settings screen, a group picker, a parameter
 * screen and a location-level screen. The freezer path is scanned, then passes through an alarm
 * screen. Each screen the test opens is answered back to the screen that started it with answer.
 * The results are handed back in reverse order, down to MainActivity, so the list reloads and
 * shows the new row.
 */
package com.cyrimex.xingxingll.equipment;

import android.content.Intent;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.DeviceParamBean;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.AddEptActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptMapActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptSettingByAddFreezer;
import com.cyrimex.xingxingll.module.main.equipment.EptSettingByAddSmartBox;
import com.cyrimex.xingxingll.module.main.equipment.LocationLevelActivity;
import com.cyrimex.xingxingll.module.main.equipment.SelectGroupActivity;
import com.cyrimex.xingxingll.module.main.equipment.SmartBoxSettingActivity;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;
import com.cyrimex.xingxingll.widget.dialog.AddDeviceTipDialog;
import com.cyrimex.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device from the equipment tab's add menu, with its settings on the way. */
public class AddDeviceTest extends EptTestBase {

    /** The add screen for one entry of the add menu. */
    private static Intent addMenu(MainActivity main, int entry) {
        // Opens the add popup, then taps the entry inside the most recent popup window's content
        // view. It returns the intent that started AddEptActivity, which the caller later passes
        // to answer so the add result reaches main.
        click(main, R.id.iv_add_device);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return started(main, AddEptActivity.class);
    }

    /**
     * Smart box path: a rejected serial, a default name, a group, a customised scene with its high
     * temperature, an out-of-range location level, the tip dialog, and the new row with no
     * position.
     */
    @Test
    public void smartBoxTypedWithSettingsIsListed() {
        MainActivity main = equipmentTab();
        Intent toAdd = addMenu(main, R.id.tv_add_smart_box);
        AddEptActivity add = open(AddEptActivity.class, toAdd);
        // "86000000000009" has 14 characters and is rejected. The 15-character "860000000000009"
        // typed further on is accepted.
        type(add, R.id.et_edit, "86000000000009");
        // The next started intent is peeked, not consumed, before the click, so the same-instance
        // check after the toast shows the failed click started nothing.
        Intent last = shadowOf(add).peekNextStartedActivity();
        click(add, R.id.tv_next);
        assertEquals(add.getString(R.string.serial_number_error), ShadowToast.getTextOfLatestToast());
        assertSame(last, shadowOf(add).peekNextStartedActivity());
        type(add, R.id.et_edit, "860000000000009");
        click(add, R.id.tv_next);
        Intent toSetting = started(add, SmartBoxSettingActivity.class);
        SmartBoxSettingActivity setting = open(SmartBoxSettingActivity.class, toSetting);
        // The expected default name is the prefix followed by the serial's last four characters:
        // 860000000000009 gives 0009.
        assertEquals("管家盒子0009", text(setting, R.id.et_edit));
        type(setting, R.id.et_edit, "冷库监测盒");

        click(setting, R.id.add_group_container);
        Intent toGroup = started(setting, SelectGroupActivity.class);
        SelectGroupActivity group = open(SelectGroupActivity.class, toGroup);
        // Groups arrive asynchronously, so the test waits for the text. The clickable row is the
        // text's parent, not the text itself.
        waitFor(() -> find(group.findViewById(R.id.container), "上海仓") != null);
        click((android.view.View) find(group.findViewById(R.id.container), "上海仓").getParent());
        answer(setting, toGroup, group);
        assertEquals("上海仓", text(setting, R.id.tv_add_group));

        click(setting, R.id.usage_mode_container);
        Intent toParams = started(setting, EptSettingByAddSmartBox.class);
        // The parameter screen gets the serial through a DeviceParamBean.DataBean under
        // "device_param", not as a plain string extra.
        assertEquals("860000000000009", ((DeviceParamBean.DataBean) toParams.getSerializableExtra("device_param")).getTerminalSN());
        EptSettingByAddSmartBox params = open(EptSettingByAddSmartBox.class, toParams);
        // 200 is the default level, which is also the lower end of the range the location-level
        // screen enforces.
        assertEquals("200", text(params, R.id.tv_location_level_value));

        chooseScene(params, R.id.ll_scene, "个性化");
        assertEquals("个性化", text(params, R.id.tv_scene_value));
        assertEquals("12", text(params, R.id.tv_high_temp_value));
        click(params, R.id.ll_high_temp);
        pick("10");
        assertEquals("10", text(params, R.id.tv_high_temp_value));

        click(params, R.id.ll_location_level);
        Intent toLevel = started(params, LocationLevelActivity.class);
        LocationLevelActivity level = open(LocationLevelActivity.class, toLevel);
        // 100 falls below the 200~10000 range, so a toast is shown and the screen stays open. 800
        // is inside the range and is carried back.
        type(level, R.id.et_location_level, "100");
        click(level, R.id.tv_right);
        assertEquals("位移阈值范围是200~10000m，请重新设置", ShadowToast.getTextOfLatestToast());
        assertFalse(level.isFinishing());
        type(level, R.id.et_location_level, "800");
        click(level, R.id.tv_right);
        answer(params, toLevel, level);
        assertEquals("800", text(params, R.id.tv_location_level_value));

        click(params, R.id.tv_right);
        answer(setting, toParams, params);
        assertEquals("个性化", text(setting, R.id.tv_usage_mode));

        click(setting, R.id.finish);
        // A smart box does not finish at once: an AddDeviceTipDialog comes first, and the screen
        // only finishes after tv_known is tapped.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddDeviceTipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(setting.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_known));
        // The chain unwinds in reverse order of starting: setting answers add, then add answers
        // main, and main's list reload shows the row.
        answer(add, toSetting, setting);
        answer(main, toAdd, add);
        waitFor(() -> row(main, "冷库监测盒") != null);
        // The row shows a temperature range whose upper bound, 10℃, is the high temperature picked
        // earlier.
        assertTrue(texts(row(main, "冷库监测盒")).contains("(-35℃~10℃)"));
        assertTrue(text(detail(main, "冷库监测盒"), R.id.tv_group).endsWith("上海仓"));     // a device with no position yet
        EptMapActivity map = open(EptMapActivity.class, tapRow(main, "冷库监测盒", R.id.tv_location, EptMapActivity.class));
        click(map, R.id.iv_navigate);
        assertEquals("该设备暂无位置信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Freezer path: an over-long scan is refused, a 12-character scan fills the field, and one
     * alarm is switched on before saving.
     */
    @Test
    public void freezerScannedIsListed() {
        MainActivity main = equipmentTab();
        Intent toAdd = addMenu(main, R.id.tv_add_freezer);
        AddEptActivity add = open(AddEptActivity.class, toAdd);
        click(add, R.id.iv_scan);
        Intent toScan = started(add, MipcaActivityCapture.class);
        // The 21-character scan is refused. Its text is put in front of the error toast and the
        // field stays empty. The next scan, "FZ2018000109", has 12 characters and is accepted.
        shadowOf(add).receiveResult(toScan, RESULT_OK, new Intent().putExtra("result", "FZ2018000109012345678"));
        assertEquals("FZ2018000109012345678" + add.getString(R.string.serial_number_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.et_edit));
        click(add, R.id.iv_scan);
        // Each scan tap starts a fresh scanner intent, so started is called again for the second
        // result.
        shadowOf(add).receiveResult(started(add, MipcaActivityCapture.class), RESULT_OK, new Intent().putExtra("result", "FZ2018000109"));
        assertEquals("FZ2018000109", text(add, R.id.et_edit));
        click(add, R.id.tv_next);
        Intent toSetting = started(add, SmartBoxSettingActivity.class);
        SmartBoxSettingActivity setting = open(SmartBoxSettingActivity.class, toSetting);
        // Freezers get the prefix 冷柜 plus the last four characters of the serial, 0109.
        assertEquals("冷柜0109", text(setting, R.id.et_edit));

        click(setting, R.id.usage_mode_container);
        Intent toAlarms = started(setting, EptSettingByAddFreezer.class);
        EptSettingByAddFreezer alarms = open(EptSettingByAddFreezer.class, toAlarms);
        AlarmSwitchView move = alarms.findViewById(R.id.move_alarm);
        // Power alarm starts on and the move alarm starts off. Clicking the move alarm's container
        // toggles it on.
        assertTrue(((AlarmSwitchView) alarms.findViewById(R.id.power_alarm)).isAlarmOn());
        assertFalse(move.isAlarmOn());
        click(move.getContainer());
        click(alarms, R.id.tv_right);
        answer(setting, toAlarms, alarms);

        click(setting, R.id.finish);
        // Unlike the smart box, no tip dialog appears: finish closes the settings screen directly.
        waitFor(setting::isFinishing);
        answer(add, toSetting, setting);
        answer(main, toAdd, add);
        waitFor(() -> row(main, "冷柜0109") != null);
        // The seeded freezer 冷柜C1 is still listed next to the new one.
        assertNotNull(row(main, "冷柜C1"));
    }
}
