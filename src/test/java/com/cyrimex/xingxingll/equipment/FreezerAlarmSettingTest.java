package com.cyrimex.xingxingll.equipment;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;
import com.cyrimex.xingxingll.module.main.equipment.FreezerAlarmSettingActivity;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A freezer's alarm switches, saved. */
public class FreezerAlarmSettingTest extends AddSettingTestBase {

    private static FreezerAlarmSettingActivity alarms(MainActivity main) {
        EptDetailActivity detail = detail(main, "冷柜C1");
        click(detail.findViewById(R.id.alarm_container));
        return open(FreezerAlarmSettingActivity.class, started(detail, FreezerAlarmSettingActivity.class));
    }

    @Test
    public void freezerAlarmSwitchesSaved() {
        MainActivity main = equipmentTab();
        FreezerAlarmSettingActivity alarms = alarms(main);
        AlarmSwitchView move = alarms.findViewById(R.id.move_alarm);
        assertTrue(((AlarmSwitchView) alarms.findViewById(R.id.temp_alarm)).isAlarmOn());
        assertFalse(move.isAlarmOn());
        click(move.getContainer());
        click(alarms.findViewById(R.id.tv_right));
        waitForToast(alarms.getString(R.string.save_success));
        assertTrue(alarms.isFinishing());

        FreezerAlarmSettingActivity again = alarms(main);
        assertTrue(((AlarmSwitchView) again.findViewById(R.id.move_alarm)).isAlarmOn());
        assertTrue(((AlarmSwitchView) again.findViewById(R.id.power_alarm)).isAlarmOn());
    }
}
