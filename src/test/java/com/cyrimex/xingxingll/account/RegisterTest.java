package com.cyrimex.xingxingll.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.account.ForgetActivity;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.module.account.ProtocolActivity;
import com.cyrimex.xingxingll.module.account.RegisterActivity;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.widget.AccountInputView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registerReturnsPhoneToLogin() {
        String phone = "13900000001";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_register);
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertStarts(RegisterActivity.class, toRegister);
        RegisterActivity r = open(RegisterActivity.class, toRegister);

        type(r, R.id.ai_phone, phone);
        click(r, R.id.tv_timer);
        waitForToast(r.getString(R.string.send_message_success));
        TextView timer = r.findViewById(R.id.tv_timer);
        waitFor(() -> timer.getText().toString().endsWith("s后重发"));
        assertFalse(timer.isEnabled());

        type(r, R.id.ai_auto_code, TestServer.start().smsCode(phone));
        type(r, R.id.ai_password, "abc123");
        click(r, R.id.cb_protocol);
        click(r, R.id.tv_register);
        waitFor(r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());

        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        assertEquals(phone, ((AccountInputView) login.findViewById(R.id.ai_current)).getEtString());
        assertStarts(MainActivity.class, login(phone, "abc123"));
    }

    @Test
    public void agreementOpensFromRegister() {
        RegisterActivity r = Robolectric.setupActivity(RegisterActivity.class);
        click(r, R.id.tv_protocol);
        Intent toProtocol = shadowOf(r).getNextStartedActivity();
        assertStarts(ProtocolActivity.class, toProtocol);
        ProtocolActivity p = open(ProtocolActivity.class, toProtocol);
        assertEquals("冷链管家注册协议", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        Intent page = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://user.service.example/agreement", page.getDataString());
    }

    @Test
    public void forgottenPasswordResetThenLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_forget);
        Intent toForget = shadowOf(login).getNextStartedActivity();
        assertStarts(ForgetActivity.class, toForget);
        ForgetActivity f = open(ForgetActivity.class, toForget);

        type(f, R.id.ai_phone, PHONE);
        click(f, R.id.tv_timer);
        waitForToast(f.getString(R.string.send_message_success));
        type(f, R.id.ai_auto_code, TestServer.start().smsCode(PHONE));
        type(f, R.id.ai_password, "newpass1");
        click(f, R.id.tv_reset_password);
        waitFor(f::isFinishing);
        waitForToast(f.getString(R.string.update_password_success));

        assertStarts(MainActivity.class, login(PHONE, "newpass1"));
    }
}
