/*
 * Base for the Robolectric tests. Before each test it grants permissions, clears the WeChat
 * account and calls session(), which subclasses override to choose the starting login state. The
 * static helpers drive screens synchronously: click and type drain the main looper, and waitFor
 * keeps draining it while network answers arrive from other threads. started, open and fromTab
 * chain one screen into the next, and answer() swaps in a local server that replies with one fixed
 * body and records each query.
 */
package com.cyrimex.xingxingll;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.widget.AccountInputView;
import com.sun.net.httpserver.HttpServer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the server stand-in at its seed with the seed user logged in, the permissions the
 * app asks for granted, no WeChat account; clicking, typing, waiting for the server's answers, reading screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUp() {
        // Granted up front, so screens that check these permissions find them granted and go on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A null account leaves WeChat sign-in without a user; AccountTestBase.weChatLogin sets
        // one when a test needs it.
        ShareSDK.setAccount(Wechat.NAME, null);
        // Called last, after the platform state above is in place; overriding it decides whether a
        // test starts logged in or logged out.
        session();
    }

    /** The session a test starts with: the seed user logged in. */
    protected void session() {
        TestServer.loginSession();
    }

    /** The list's pull listener, as a pull down (onRefresh) or a scroll to its end (onLoadMore) reaches it. */
    public static PullLoadMoreRecyclerView.PullLoadMoreListener pull(Activity a) throws Exception {
        // Reflection reads the listener field set on the view with id pull_recycler_view, so a
        // test can call onRefresh or onLoadMore without a gesture; a renamed field fails here with
        // NoSuchFieldException.
        Field listener = PullLoadMoreRecyclerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (PullLoadMoreRecyclerView.PullLoadMoreListener) listener.get(a.findViewById(R.id.pull_recycler_view));
    }

    /** The queries that the server of answer() was asked. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();

    /** Points the app at a server on 127.0.0.1 that answers every request with this body. */
    public static HttpServer answer(String body) throws Exception {
        asked.clear();
        // Port 0 lets the system pick a free port, and binding to the loopback address keeps the
        // server local.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", x -> {
            // getQuery returns null for a request without a query string, so asked can hold nulls.
            asked.add(x.getRequestURI().getQuery());
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // Every path and method gets status 200 with the exact byte length, so a body with
            // multibyte characters is sent in full.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        // The app takes its server base from this property; the port is read back from the bound
        // address because it was chosen at bind time.
        System.setProperty("xingxingll.server", "http://127.0.0.1:" + s.getAddress().getPort());
        return s;
    }

    public static void idle() {
        // Runs every task already queued on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server's answer has been handled. */
    public static void waitFor(BooleanSupplier done) {
        // Polls for up to 20 seconds, idling the looper and sleeping 20 ms between checks, so an
        // answer posted from the HTTP thread gets handled; it stops as soon as done holds.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the deadline, so a timeout fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    public static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text does not satisfy
        // the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(View view) {
        // performClick runs the listener synchronously, and the idle after it handles what the
        // listener posted.
        view.performClick();
        idle();
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A text field: a TextView, or the edit text of the app's AccountInputView. */
    private static TextView field(View root, int id) {
        View view = root.findViewById(id);
        // The id of an AccountInputView resolves to its inner edit text; any other view is cast
        // and throws ClassCastException if it is not a TextView.
        return view instanceof AccountInputView ? ((AccountInputView) view).getEtInput() : (TextView) view;
    }

    public static String text(View root, int id) {
        return field(root, id).getText().toString();
    }

    public static String text(Activity a, int id) {
        // The decor view is the root of the window, so ids inside any fragment on the screen are
        // found.
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        field(root, id).setText(text);
        idle();
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so it is ready for
        // clicks when returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the screen started next, once it has. */
    public static Intent started(Activity a) {
        // peek leaves the intent in place while waiting and get removes it, so a second call waits
        // for the next start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** What the screen started next, checked to be the given one. */
    public static Intent started(Activity a, Class<?> screen) {
        Intent intent = started(a);
        assertStarts(screen, intent);
        return intent;
    }

    public static void assertStarts(Class<?> screen, Intent intent) {
        // Only the class names are compared; the action and extras are left to the caller.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The main screen as a login opens it, with this tab (R.id.rb_...) tapped. */
    public static MainActivity main(int tab) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, tab);
        return main;
    }

    /** The screen that this entry of the main screen's tab (R.id.rb_...) opens. */
    public static <T extends Activity> T fromTab(int tab, int entry, Class<T> screen) {
        MainActivity main = main(tab);
        // The entry id is looked up only in the shown fragment's view, so it must belong to that
        // tab.
        click(shownTab(main).getView(), entry);
        // The started intent is replayed into a new activity, carrying its extras, as the system
        // would do.
        return open(screen, started(main, screen));
    }

    /** The one tab the main screen shows. */
    public static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment counts as shown when it is added, not hidden and has a view; the
            // assertNull fails if two of them match.
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The shown TextView under root showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        // The isShown check skips text in hidden branches; the search is depth-first, and the
        // first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
