/*
 * Tests widgets on their own, built in code on a bare Activity rather than reached through a
 * screen. It covers AccountInputView's default input type, the Bundle that EditDialog reports on
 * confirm, and EasyPickerView's taps and flings. The picker tests feed the view hand-made
 * MotionEvents. They then advance the main looper and call computeScroll themselves, because the
 * picker is never attached to a window that would drive its scrolling.
 */
package com.cyrimex.xingxingll.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.widget.dialog.EditDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The widgets' own rules, where no screen's job reaches them. */
public class WidgetsTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Activity to use as the
     * widgets' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void accountInputViewBuiltInCodeIsPlainText() {
        AccountInputView view = new AccountInputView(activity);
        // Built without attributes, the field takes plain text and the eye icon is visible.
        assertEquals(InputType.TYPE_CLASS_TEXT, view.getEtInput().getInputType());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_input_eye).getVisibility());
    }

    @Test
    public void editDialogShownWithoutOptionsReportsTextAndDefaultType() {
        List<Bundle> results = new ArrayList<>();
        // The listener keeps each reported Bundle so that the assertions can read the first one.
        EditDialog dialog = new EditDialog(activity, (code, data) -> results.add(data));
        dialog.show();
        type(dialog.getWindow().getDecorView(), R.id.et_edit, " 冷柜 ");
        click(dialog.getWindow().getDecorView(), R.id.tv_dialog_confirm);
        // The text is typed with spaces around it and reported trimmed, and with no options set,
        // extraType is 1.
        assertEquals("冷柜", results.get(0).getString("extraText"));
        assertEquals(1, results.get(0).getInt("extraType"));
    }

    private static void touch(EasyPickerView picker, int action, long time, float y) {
        // The down time is always 0 and x is always 100, so only the action, the event time and y
        // vary from one event to the next.
        picker.onTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
    }

    private static EasyPickerView picker(Activity activity, boolean loop, List<Integer> settled) {
        // epvRecycleMode is set from loop through an attribute set, as a layout would supply it,
        // because the mode reaches the picker only through its constructor.
        EasyPickerView picker = new EasyPickerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.epvRecycleMode, String.valueOf(loop)).build());
        picker.setOnScrollChangedListener(new EasyPickerView.ScrollChangedListener() {
            public void onIndexChanged(int index) {
            }

            // Only settled indices are recorded; changes while the picker is still scrolling are
            // ignored.
            public void onIndexSettled(int index) {
                settled.add(index);
            }
        });
        return picker;
    }

    /** Scroll frames until the picker's scroller has run its course. */
    private static void frames(EasyPickerView picker) {
        // 100 rounds of 50 ms give the scroller 5 seconds of looper time. computeScroll is called
        // by hand each round because no draw pass calls it here.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            picker.computeScroll();
        }
    }

    @Test
    public void pickerTapsStepOnlyFromTheOuterThirdsOfItsRows() {
        EasyPickerView picker = picker(activity, true, new ArrayList<>());
        touch(picker, MotionEvent.ACTION_DOWN, 0, 0);
        // A tap that arrives with no data and no size must be absorbed without error.
        touch(picker, MotionEvent.ACTION_UP, 10, 0);  // a tap before any data
        picker.setDataList(new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        // At 200 by 600 pixels, y 300 is the middle of the view and y 590 lies 10 pixels above its
        // bottom edge.
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        touch(picker, MotionEvent.ACTION_DOWN, 100, 300);
        touch(picker, MotionEvent.ACTION_UP, 110, 300);
        frames(picker);
        // A tap in the middle row leaves the index at 0.
        assertEquals(0, picker.getCurIndex());
        touch(picker, MotionEvent.ACTION_DOWN, 200, 590);
        touch(picker, MotionEvent.ACTION_UP, 210, 590);
        frames(picker);
        // A tap near the bottom steps forward by exactly one, to 1.
        assertEquals(1, picker.getCurIndex());
    }

    @Test
    public void pickerFlingPastTheLastItemSettlesOnceThere() {
        List<Integer> settled = new ArrayList<>();
        // The picker does not loop, so scrolling cannot wrap past the last item.
        EasyPickerView picker = picker(activity, false, settled);
        picker.setDataList(new ArrayList<>(Arrays.asList("a", "b", "c")));
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Down at y 300 and up at y 150 within 20 ms is a fast 150-pixel upward drag, which is
        // enough to carry the picker past "c".
        touch(picker, MotionEvent.ACTION_DOWN, 0, 300);
        touch(picker, MotionEvent.ACTION_MOVE, 10, 250);
        touch(picker, MotionEvent.ACTION_UP, 20, 150);
        frames(picker);
        // There is exactly one settle, on index 2: the fling stops at the last item and reports it
        // only once.
        assertEquals(Arrays.asList(2), settled);
        assertEquals(2, picker.getCurIndex());
    }
}
