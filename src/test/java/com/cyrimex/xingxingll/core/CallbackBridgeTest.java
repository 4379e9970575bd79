package com.cyrimex.xingxingll.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.module.main.home.HumAlarmDetailActivity;
import com.cyrimex.xingxingll.session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * HttpClient answers through onFailure2 and onSessionExpired; callers that override onFailure and
 * onTokenInvalid instead must still hear of a failed request and of an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackBridgeTest {

    @After
    public void serverBack() {
        TestServer.start();
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        TestServer.loginSession();
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("xingxingll.server", "http://127.0.0.1:" + s.getLocalPort());
        }
        Robolectric.buildActivity(HumAlarmDetailActivity.class, new Intent()).setup();
        waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void expiredSessionReachesOnTokenInvalid() {
        TestServer.start();
        UserSession.getInstance().setToken("expired-token");
        HumAlarmDetailActivity a = Robolectric.buildActivity(HumAlarmDetailActivity.class, new Intent()).setup().get();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserSession.getInstance().getToken());
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
