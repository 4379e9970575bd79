package com.cyrimex.xingxingll.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.widget.AccountInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the server stand-in at its seed, typing, clicking, waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    static final String PHONE = TestServer.USERNAME;
    static final String PASSWORD = TestServer.PASSWORD;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void seed() {
        TestServer.reset();
    }

    @After
    public void noWeChatAccount() {
        ShareSDK.setAccount(Wechat.NAME, null);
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

    static void type(Activity a, int id, String text) {
        ((AccountInputView) a.findViewById(id)).setEtString(text);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent started(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in on a new login screen; returns what it started. */
    static Intent login(String phone, String password) {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.ai_current, phone);
        type(a, R.id.ai_new, password);
        click(a, R.id.tv_login);
        return started(a);
    }

    /** Signs in with WeChat (installed, answering this unionid) on a new login screen. */
    static Intent weChatLogin(String unionId) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("unionid", unionId);
        ShareSDK.setAccount(Wechat.NAME, user);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(weChat);
        click(a, R.id.tv_wei_xin);
        return started(a);
    }
}
