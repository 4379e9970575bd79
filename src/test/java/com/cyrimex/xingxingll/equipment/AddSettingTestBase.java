package com.cyrimex.xingxingll.equipment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the add-device and settings tests: answers between screens, list rows, the option picker. */
public abstract class AddSettingTestBase extends EptTestBase {

    /** Hands the callee's result back to the caller that started it. */
    static void answer(Activity caller, Intent started, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Taps the RecyclerView row showing this text, once the list has it. */
    static void tapItem(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        View item = find(a.getWindow().getDecorView(), text);
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
    }

    /** Turns the open option picker to this value and confirms. */
    static void pick(String value) {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.pickerview_options1);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        click(picker.findViewById(R.id.tv_confirm));
    }

    /** The detail screen of a listed device, loaded. */
    static EptDetailActivity detail(MainActivity main, String deviceName) {
        EptDetailActivity detail = open(EptDetailActivity.class,
                tapRow(main, deviceName, R.id.circle_imageView, EptDetailActivity.class));
        waitFor(() -> deviceName.equals(text(detail, R.id.tv_device_rename)));
        return detail;
    }
}
