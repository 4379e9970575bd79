package com.cyrimex.xingxingll.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.xingxingll.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home tests: logged in at the stand-in's seed, clicking, waiting, reading list rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void login() {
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

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the screen started last, checked to be the given one. */
    static Intent started(Activity a, Class<?> screen) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the screen's list, laid out: in each row the view with one of these ids, top to bottom. */
    static List<View> rows(Activity a, int... ids) {
        RecyclerView rv = list(a.getWindow().getDecorView());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (int id : ids) {
                View view = rv.getChildAt(i).findViewById(id);
                if (view != null) {
                    rows.add(view);
                    break;
                }
            }
        }
        return rows;
    }

    static List<String> texts(Activity a, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View view : rows(a, ids)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
