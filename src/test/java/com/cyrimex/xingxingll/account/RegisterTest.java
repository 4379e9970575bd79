/*
 * Covers the account screens reached from login. A registration with an SMS code returns its phone
 * to the login screen, and the agreement page opens from the registration screen. A password reset
 * is followed by a login with the new password. Each new account or password is proved by a real
 * login through AccountTestBase.login.
 */
package com.cyrimex.xingxingll.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.account.ForgetActivity;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.module.account.ProtocolActivity;
import com.cyrimex.xingxingll.module.account.RegisterActivity;
import com.cyrimex.xingxingll.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registerReturnsPhoneToLogin() {
        String phone = "13900000001";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_register);
        Intent toRegister = started(login, RegisterActivity.class);
        RegisterActivity r = open(RegisterActivity.class, toRegister);

        withCode(r, phone, "abc123");
        TextView timer = r.findViewById(R.id.tv_timer);
        // After a code is sent, the send button counts down and stays disabled meanwhile.
        waitFor(() -> timer.getText().toString().endsWith("s后重发"));
        assertFalse(timer.isEnabled());
        // The protocol box must be ticked before the register button goes on.
        click(r, R.id.cb_protocol);
        click(r, R.id.tv_register);
        waitFor(r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());

        // Robolectric does not deliver results between activities, so the register screen's result
        // is handed to the login screen by hand.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        assertEquals(phone, text(login, R.id.ai_current));
        assertStarts(MainActivity.class, login(phone, "abc123"));
    }

    @Test
    public void agreementOpensFromRegister() {
        RegisterActivity r = Robolectric.setupActivity(RegisterActivity.class);
        click(r, R.id.tv_protocol);
        Intent toProtocol = started(r, ProtocolActivity.class);
        ProtocolActivity p = open(ProtocolActivity.class, toProtocol);
        assertEquals("冷链管家注册协议", text(p, R.id.tv_title));
        // Read without waiting, so the agreement screen must start the VIEW intent during its own
        // setup.
        Intent page = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://user.service.example/agreement", page.getDataString());
    }

    @Test
    public void forgottenPasswordResetThenLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_forget);
        Intent toForget = started(login, ForgetActivity.class);
        ForgetActivity f = open(ForgetActivity.class, toForget);

        withCode(f, PHONE, "newpass1");
        click(f, R.id.tv_reset_password);
        waitFor(f::isFinishing);
        // Checked after the screen finished; the latest toast still holds the success text.
        waitForToast(f.getString(R.string.update_password_success));

        assertStarts(MainActivity.class, login(PHONE, "newpass1"));
    }
}
