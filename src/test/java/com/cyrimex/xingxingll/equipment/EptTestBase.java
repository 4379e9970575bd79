/*
 * Shared steps for the equipment tests. These open the equipment tab with its list loaded, find
 * TextViews and list rows by walking the view tree, open a device's detail, and hand a finished
 * screen's result back to its starter. They also choose a scene from SceneActivity and turn the
 * option picker. Almost every step ends by waiting for asynchronous loading, and answer idles
 * after delivering a result so the receiving screen has updated before the next assertion.
 */
package com.cyrimex.xingxingll.equipment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;
import com.cyrimex.xingxingll.module.main.equipment.SceneActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the equipment tests: the device list and its rows, the detail of a device, answers between
 * screens, the scene list, the option picker. A tall screen lays out every row of the seed's lists.
 */
@Config(qualifiers = "h2000dp")
public abstract class EptTestBase extends AppTest {

    /** The equipment tab as the app opens it (first login goes straight to it), its list loaded. */
    static MainActivity equipmentTab() {
        // The firstAppLogin extra opens MainActivity on the equipment tab. The wait for 冷柜C2's row
        // ensures the list has loaded.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("firstAppLogin", true));
        waitFor(() -> row(main, "冷柜C2") != null);
        return main;
    }

    /** Texts of the TextViews shown under the view, in layout order. */
    static List<String> texts(View view) {
        // The walk is depth-first in child order and keeps only TextViews that are shown, so
        // hidden and detached texts never match.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The list row (ll_container) showing this device name, or null. */
    static View row(Activity a, String deviceName) {
        // The first ll_container in depth-first order whose shown texts include the name is
        // returned. It is checked before its children, so the outermost matching container wins.
        return row(a.getWindow().getDecorView(), deviceName);
    }

    private static View row(View view, String deviceName) {
        if (view.getId() == R.id.ll_container && texts(view).contains(deviceName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), deviceName);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a button of a device's row and returns what it started. */
    static Intent tapRow(Activity a, String deviceName, int buttonId, Class<?> screen) {
        // The row must exist: a missing device gives a null row and the click fails.
        click(row(a, deviceName).findViewById(buttonId));
        return started(a, screen);
    }

    /** The detail screen of a listed device, loaded. */
    static EptDetailActivity detail(MainActivity main, String deviceName) {
        EptDetailActivity detail = open(EptDetailActivity.class,
                tapRow(main, deviceName, R.id.circle_imageView, EptDetailActivity.class));
        // Both the name and a non-empty group must be shown, since they arrive after the screen
        // opens.
        waitFor(() -> deviceName.equals(text(detail, R.id.tv_device_rename)) && text(detail, R.id.tv_group).length() > 0);
        return detail;
    }

    /** Once the callee has finished with RESULT_OK, hands its result back to the caller that started it. */
    static void answer(Activity caller, Intent started, Activity callee) {
        // The callee must finish with RESULT_OK. Its result intent is delivered to the caller
        // under the original started intent, and idle lets the caller update before the test reads
        // it.
        waitFor(callee::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(callee).getResultCode());
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(callee).getResultIntent());
        idle();
    }

    /** Opens the scene list from this entry, taps the scene's row once listed, confirms and takes it back. */
    static void chooseScene(Activity from, int entry, String name) {
        click(from.findViewById(entry));
        Intent toScene = started(from, SceneActivity.class);
        SceneActivity scene = open(SceneActivity.class, toScene);
        waitFor(() -> find(scene.getWindow().getDecorView(), name) != null);
        View item = find(scene.getWindow().getDecorView(), name);
        // The name's text view is not what gets clicked. The walk climbs to the view directly
        // under the RecyclerView, the row's item view, and clicks that.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
        click(scene.findViewById(R.id.tv_confirm));
        answer(from, toScene, scene);
    }

    /** Turns the open option picker to this value and confirms. */
    static void pick(String value) {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.pickerview_options1);
        // The value must be one of the wheel's displayed values. Its index in that array becomes
        // the picker's value before confirming.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        click(picker.findViewById(R.id.tv_confirm));
    }
}
