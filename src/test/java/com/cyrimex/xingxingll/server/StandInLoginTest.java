package com.cyrimex.xingxingll.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.bean.LoginResult;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.NameValuePair;
import com.cyrimex.xingxingll.util.DateUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own HttpClient, with its URLs as written, reaches the stand-in through the setting. */
@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {
    private String answer;
    private boolean expired;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        LoginResult ok = login(TestServer.PASSWORD);
        assertTrue(ok.isSuccess());
        assertFalse(ok.getToken().isEmpty());
        assertEquals("测试用户", ok.getName());

        LoginResult refused = login("654321");
        assertFalse(refused.isSuccess());
        assertEquals("用户名或密码错误", refused.getErrorMsg());
    }

    @Test
    public void unknownTokenRunsTheExpiryPath() throws Exception {
        HttpClient.get("http://app-server.example/api/device/getDeviceList?token=unknown&pageNo=1&pageSize=20", callback());
        await();
        assertTrue(expired);
    }

    private LoginResult login(String password) throws Exception {
        HttpClient.postForm("https://user.service-host.example/api/user/login", callback(),
                new NameValuePair("username", TestServer.USERNAME),
                new NameValuePair("password", DateUtils.encodePassword(password)));
        await();
        return new Gson().fromJson(answer, LoginResult.class);
    }

    private HttpClient.ResultCallback callback() {
        answer = null;
        expired = false;
        return new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                answer = result;
            }

            @Override
            public void onFailure2(String request, Exception e) {
                answer = "failure: " + e;
            }

            @Override
            public void onSessionExpired(String msg) {
                expired = true;
                answer = msg;
            }
        };
    }

    private void await() {
        for (int i = 0; i < 500 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
