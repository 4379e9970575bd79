/*
 * Sets up the account tests. session() is overridden to reset the server only, so no login happens
 * before a test. login, withCode and weChatLogin each drive a fresh screen through one flow,
 * waiting through the looper for the server's answers; login and weChatLogin return the intent
 * their screen started.
 */
package com.cyrimex.xingxingll.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.account.LoginActivity;

import org.robolectric.Robolectric;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.robolectric.Shadows.shadowOf;

/** The account tests start logged out, at the stand-in's seed. */
public abstract class AccountTestBase extends AppTest {
    static final String PHONE = TestServer.USERNAME;
    static final String PASSWORD = TestServer.PASSWORD;

    @Override
    protected void session() {
        TestServer.reset();
    }

    /** Logs in on a new login screen; returns what it started. */
    static Intent login(String phone, String password) {
        // A new screen on each call, so no typed text carries over from an earlier one.
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.ai_current, phone);
        type(a, R.id.ai_new, password);
        click(a, R.id.tv_login);
        return started(a);
    }

    /** Types the phone, has the SMS code sent, then types the code the stand-in sent and the password. */
    static void withCode(Activity a, String phone, String password) {
        type(a, R.id.ai_phone, phone);
        click(a, R.id.tv_timer);
        // The code is read only after the success toast, because the server issues it in answer to
        // the send request.
        waitForToast(a.getString(R.string.send_message_success));
        // smsCode returns the code the StandInServer recorded for this phone.
        type(a, R.id.ai_auto_code, TestServer.start().smsCode(phone));
        type(a, R.id.ai_password, password);
    }

    /** Signs in with WeChat (installed, answering this unionid) on a new login screen. */
    public static Intent weChatLogin(String unionId) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("unionid", unionId);
        // The account map with a unionid is what ShareSDK hands back on sign-in; setUp cleared it,
        // so without this sign-in finds no user.
        ShareSDK.setAccount(Wechat.NAME, user);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package makes the screen treat WeChat as installed; without it the click
        // only shows the not-available toast.
        shadowOf(a.getPackageManager()).installPackage(weChat);
        click(a, R.id.tv_wei_xin);
        return started(a);
    }
}
