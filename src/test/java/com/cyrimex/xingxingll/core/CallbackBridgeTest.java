/*
 * Uses HumAlarmDetailActivity as the caller on both paths. A request to a closed port must show
 * the network-failure toast. With an expired token the screen must start the login screen and
 * leave the token empty.
 */
package com.cyrimex.xingxingll.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.module.main.home.HumAlarmDetailActivity;
import com.cyrimex.xingxingll.session.UserSession;

import org.junit.Test;

import java.net.ServerSocket;

/**
 * HttpClient answers through onFailure and onSessionExpired; callers that override onTokenInvalid
 * instead must still hear of an expired session, and a failed request still reaches onFailure.
 */
public class CallbackBridgeTest extends AppTest {

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // Binding port 0 finds a free port, and closing the socket before the request leaves
        // nothing listening there, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("xingxingll.server", "http://127.0.0.1:" + s.getLocalPort());
        }
        open(HumAlarmDetailActivity.class, new Intent());
        waitForToast("网络请求失败，请稍后重试");
    }

    @Test
    public void expiredSessionReachesOnTokenInvalid() {
        UserSession.getInstance().setToken("expired-token");
        started(open(HumAlarmDetailActivity.class, new Intent()), LoginActivity.class);
        assertEquals("", UserSession.getInstance().getToken());
    }
}
