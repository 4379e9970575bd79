package com.cyrimex.xingxingll.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.main.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the equipment tests: logged in at the stand-in's seed, the device list, waiting. A tall
 * screen lays out every row of the seed's lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class EptTestBase {

    @Before
    public void login() {
        TestServer.start();
        TestServer.loginSession();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server's answer has been handled. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The equipment tab as the app opens it (first login goes straight to it), its list loaded. */
    static MainActivity equipmentTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("firstAppLogin", true)).setup().get();
        waitFor(() -> row(main, "冷柜C2") != null);
        return main;
    }

    static Intent started(Activity a, Class<?> screen) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the TextViews shown under the view, in layout order. */
    static List<String> texts(View view) {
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

    /** The TextView under the view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (ll_container) showing this device name, or null. */
    static View row(Activity a, String deviceName) {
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
        click(row(a, deviceName).findViewById(buttonId));
        return started(a, screen);
    }
}
