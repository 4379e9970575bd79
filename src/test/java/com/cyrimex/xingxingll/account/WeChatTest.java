/*
 * Drives WeChat sign-in through AccountTestBase.weChatLogin, which sets the ShareSDK account and
 * marks WeChat installed. A unionid the server knows logs straight in. An unknown one stores the
 * uid and leads to a choice screen, where the user binds an existing account or creates one with
 * an SMS code. After either choice the same unionid logs in directly, showing the server kept the
 * binding.
 */
package com.cyrimex.xingxingll.account;

import android.content.Intent;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.account.BindThirdPartActivity;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.module.account.NewAccountActivity;
import com.cyrimex.xingxingll.module.account.ThirdPartLoginActivity;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WeChatTest extends AccountTestBase {

    @Test
    public void knownUidLogsInUnknownAsksToBind() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        click(a, R.id.tv_wei_xin);
        // With no WeChat package installed, the button only toasts.
        assertEquals(a.getString(R.string.wei_chat_not_available), ShadowToast.getTextOfLatestToast());

        // This unionid is linked in the server's seed to the seed user, whose phone the session
        // then holds.
        assertStarts(MainActivity.class, weChatLogin("wx-unionid-13800138000"));
        assertEquals(PHONE, UserSession.getInstance().getUsername());
        assertFalse(UserSession.getInstance().getToken().isEmpty());

        // Clearing the token stops the next login screen from going straight on with the saved
        // one.
        UserSession.getInstance().setToken("");
        Intent choose = weChatLogin("wx-unknown");
        assertStarts(ThirdPartLoginActivity.class, choose);
        // third_type wx tells the following screens which account type is being linked.
        assertEquals("wx", choose.getStringExtra("third_type"));
        // The unknown unionid is kept in the session as uid for the binding screens.
        assertEquals("wx-unknown", UserSession.getInstance().getUid());
    }

    /** From the choice screen, the next screen (bind or new account) with the type passed on. */
    private static ActivityController<?> choose(int button, Class<?> screen) {
        ThirdPartLoginActivity t = open(ThirdPartLoginActivity.class, weChatLogin("wx-new-user"));
        click(t, button);
        Intent next = started(t, screen);
        assertEquals("wx", next.getStringExtra("third_type"));
        // The controller is returned instead of the activity, so the caller can run the lifecycle
        // to the end after the screen finishes.
        return Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup();
    }

    @Test
    public void bindExistingAccount() {
        ActivityController<?> c = choose(R.id.tv_bind_account, BindThirdPartActivity.class);
        BindThirdPartActivity b = (BindThirdPartActivity) c.get();
        type(b, R.id.ai_account, PHONE);
        type(b, R.id.ai_password, PASSWORD);
        click(b, R.id.tv_bind_account);
        started(b, MainActivity.class);
        assertTrue(b.isFinishing());
        // Taken through destroy, so anything the screen does on teardown has happened before the
        // session is checked.
        c.pause().stop().destroy();
        assertEquals(PHONE, UserSession.getInstance().getUsername());

        // Logged out again, the same unionid must now lead straight to the main screen.
        UserSession.getInstance().setToken("");
        assertStarts(MainActivity.class, weChatLogin("wx-new-user"));
    }

    @Test
    public void newAccountBound() {
        String phone = "13900000002";
        ActivityController<?> c = choose(R.id.tv_new_account, NewAccountActivity.class);
        NewAccountActivity n = (NewAccountActivity) c.get();
        withCode(n, phone, "abc123");
        click(n, R.id.tv_bind_account);
        Intent main = started(n, MainActivity.class);
        // A newly created account counts as a first login.
        assertTrue(main.getBooleanExtra("firstAppLogin", false));
        c.pause().stop().destroy();
        assertEquals(phone, UserSession.getInstance().getUsername());

        UserSession.getInstance().setToken("");
        assertStarts(MainActivity.class, weChatLogin("wx-new-user"));
    }
}
