/*
 * Logs in twice through the app's HttpClient.postForm, first with the right password and then with
 * a wrong one. Each time it waits for the asynchronous answer and parses its JSON into
 * LoginResult, then checks the success flag, the token, the name and the error message.
 */
package com.cyrimex.xingxingll.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.bean.LoginResult;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.NameValuePair;
import com.cyrimex.xingxingll.util.DateUtils;
import com.google.gson.Gson;

import org.junit.Test;

/** The app's own HttpClient, with its URLs as written, reaches the stand-in through the setting. */
public class StandInLoginTest extends AppTest {
    /**
     * Set by the request's onSuccess; null means no answer has come yet.
     */
    private String answer;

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

    private LoginResult login(String password) throws Exception {
        // Cleared before each request so that waitFor sees this call's answer and not the previous
        // login's.
        answer = null;
        HttpClient.postForm("https://user.service-host.example/api/user/login", new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer = result;
                    }
                },
                new NameValuePair("username", TestServer.USERNAME),
                new NameValuePair("password", DateUtils.encodePassword(password)));
        // Only onSuccess sets answer, so a request that never succeeds leaves answer null and the
        // wait unsatisfied.
        waitFor(() -> answer != null);
        return new Gson().fromJson(answer, LoginResult.class);
    }
}
