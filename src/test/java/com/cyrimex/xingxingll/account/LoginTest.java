/*
 * Exercises the login screen. It covers prefilling from a remembered account and going on when a
 * token is saved, and a password login that stores the session and push alias without logging the
 * token. It also covers the screen's local checks, the server's refusal, and an expired token that
 * sends the user back to login with the token cleared.
 */
package com.cyrimex.xingxingll.account;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.me.InputActivity;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.widget.AccountInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTestBase {

    @Test
    public void launchFillsSavedAccountAndGoesOnWithSavedToken() {
        UserSession.getInstance().setUsername(PHONE);
        UserSession.getInstance().setPassword(PASSWORD);
        // With remember set the screen fills the phone and the password; there is no token yet, so
        // it must stay open.
        UserSession.getInstance().setRemember(true);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(PHONE, text(a, R.id.ai_current));
        assertEquals(PASSWORD, text(a, R.id.ai_new));
        // The restored password sits in a masked password field, not a visible text one.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((AccountInputView) a.findViewById(R.id.ai_new)).getEtInput().getInputType());
        assertTrue(((CheckBox) a.findViewById(R.id.cb_remember)).isChecked());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The same saved account plus a token makes a new screen open the main screen and finish
        // itself.
        UserSession.getInstance().setToken("saved-token");
        LoginActivity b = Robolectric.setupActivity(LoginActivity.class);
        started(b, MainActivity.class);
        assertTrue(b.isFinishing());
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        StringBuilder logged = new StringBuilder();
        // Collects OkHttp's log messages so the test can check the token never appears in them.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                logged.append(record.getMessage());
            }
        });
        Intent main = login(PHONE, PASSWORD);
        assertStarts(MainActivity.class, main);
        assertTrue(main.hasExtra("firstAppLogin"));
        UserSession session = UserSession.getInstance();
        assertFalse(session.getToken().isEmpty());
        assertEquals(PHONE, session.getUsername());
        assertEquals(PASSWORD, session.getPassword());
        assertFalse(logged.toString().contains(session.getToken()));
        // Idles first so the alias set after login is in place before it is read.
        idle();
        assertEquals(PHONE, JPushInterface.getAlias());
    }

    @Test
    public void loginRefusals() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // the screen's own checks: no request for a short password or a malformed phone
        type(a, R.id.ai_current, PHONE);
        type(a, R.id.ai_new, "12345");
        click(a, R.id.tv_login);
        // No toast at all shows the short password was turned down before any request or message.
        assertNull(ShadowToast.getTextOfLatestToast());
        // This number fails the screen's format check, which toasts check_phone_valid without
        // asking the server.
        type(a, R.id.ai_current, "23800138000");
        type(a, R.id.ai_new, PASSWORD);
        click(a, R.id.tv_login);
        assertEquals(a.getString(R.string.check_phone_valid), ShadowToast.getTextOfLatestToast());
        // a wrong password: the server's errorMsg
        type(a, R.id.ai_current, PHONE);
        type(a, R.id.ai_new, "654321");
        click(a, R.id.tv_login);
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
        // A refused login leaves the token empty.
        assertTrue(UserSession.getInstance().getToken().isEmpty());
    }

    @Test
    public void expiredSessionReturnsToLoginCleared() {
        UserSession.getInstance().setUsername(PHONE);
        UserSession.getInstance().setToken("expired-token");
        // Saving a nickname sends a request that the server turns down for this token.
        InputActivity input = open(InputActivity.class, new Intent().putExtra("into_input_activity", "新昵称"));
        click(input, R.id.tv_right);
        Intent back = started(input, LoginActivity.class);
        // The expired answer both clears the token and starts the login screen.
        assertEquals("", UserSession.getInstance().getToken());

        LoginActivity a = open(LoginActivity.class, back);
        // The username survives the expiry, so the login screen opens with the phone filled in.
        assertEquals(PHONE, text(a, R.id.ai_current));
        assertNull(shadowOf(a).getNextStartedActivity());

        // a tab's request finds it expired too (the device list on a first login)
        UserSession.getInstance().setToken("expired-token");
        // With firstAppLogin the main screen loads the device list, and that request meets the
        // expired token.
        started(open(MainActivity.class, new Intent().putExtra("firstAppLogin", true)), LoginActivity.class);
        assertEquals("", UserSession.getInstance().getToken());
    }
}
