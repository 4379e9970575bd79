/*
 * Exercises the me tab: the name and phone shown, a nickname edit that refuses a blank name, a
 * password change checked against TestServer's login, the group tree's add, rename and delete, and
 * the about screen's share. groups() reads the group list straight from TestServer over HTTP with
 * the session token. The group test therefore checks the server's state as well as the tree on
 * screen. row and confirmEdit find a group's row and fill the latest edit dialog.
 */
package com.cyrimex.xingxingll.meserv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.me.AboutUsActivity;
import com.cyrimex.xingxingll.module.main.me.ChangePasswordActivity;
import com.cyrimex.xingxingll.module.main.me.GroupManagerActivity;
import com.cyrimex.xingxingll.module.main.me.InputActivity;
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.session.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    private static String groups() {
        // The token comes from the logged-in session, so this must only be called after login.
        Request request = new Request.Builder().url(TestServer.start().url()
                + "/api/user/getGroupList?token=" + UserSession.getInstance().getToken()).build();
        try {
            // The raw JSON body is returned and is only searched for names. An IOException is
            // rethrown unchecked, so callers need no throws clause.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void meTabShowsNameAndPhone() {
        View me = shownTab(main(R.id.rb_me)).getView();
        assertEquals("测试用户", text(me, R.id.tv_name));
        assertEquals(TestServer.USERNAME, text(me, R.id.tv_phone));
    }

    @Test
    public void nicknameChangeRefusesEmptyAndShowsNewName() {
        MainActivity main = main(R.id.rb_me);
        click(shownTab(main).getView(), R.id.tv_name);
        Intent request = started(main, InputActivity.class);
        assertEquals("测试用户", request.getStringExtra("into_input_activity"));
        InputActivity input = open(InputActivity.class, request);

        // A name of only spaces counts as empty. It is refused with a toast and the screen stays
        // open.
        type(input, R.id.et_input, "  ");
        click(input, R.id.tv_right);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        type(input, R.id.et_input, "冷链小王");
        click(input, R.id.tv_right);
        waitFor(input::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The input screen's result is fed back to MainActivity by hand. From it, both the tab and
        // the session take the new name.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("冷链小王", text(shownTab(main).getView(), R.id.tv_name));
        assertEquals("冷链小王", UserSession.getInstance().getName());
    }

    @Test
    public void passwordChangeLetsTheNewPasswordInAndNotTheOld() {
        ChangePasswordActivity change = fromTab(R.id.rb_me, R.id.tv_change_password, ChangePasswordActivity.class);
        type(change, R.id.ai_current, TestServer.PASSWORD);
        type(change, R.id.ai_new, "654321");
        click(change, R.id.tv_right);
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in directly against TestServer shows the change reached the server: the new
        // password is accepted and the old one refused.
        assertTrue(TestServer.login("654321").get("success").getAsBoolean());
        assertFalse(TestServer.login(TestServer.PASSWORD).get("success").getAsBoolean());
    }

    @Test
    public void groupsAddRenameAndDeleteWithChildren() {
        GroupManagerActivity groups = fromTab(R.id.rb_me, R.id.tv_group_manager, GroupManagerActivity.class);
        View tree = groups.findViewById(R.id.rl_tree);
        // The seeded group 北京仓 appearing means the tree has loaded.
        waitFor(() -> find(tree, "北京仓") != null);

        // a group on the top level, then a group inside it
        find(tree, "添加分组").performClick();
        confirmEdit("冷库A");
        waitFor(() -> find(tree, "冷库A") != null);
        // iv_add_group on a group's row adds a child inside that group.
        row(tree, "冷库A").findViewById(R.id.iv_add_group).performClick();
        confirmEdit("一号柜");
        waitFor(() -> find(tree, "一号柜") != null);

        // A long press on a group's label opens the rename dialog.
        find(tree, "冷库A").performLongClick();
        confirmEdit("冷库B");
        waitFor(() -> find(tree, "冷库B") != null);
        assertTrue(groups().contains("冷库B"));

        // The row's tv_delete opens a confirmation dialog, which has its own tv_delete button.
        row(tree, "冷库B").findViewById(R.id.tv_delete).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals(groups.getString(R.string.delete_group_and_children), text(delete.getWindow().getDecorView(), R.id.tv_delete_desc));
        click(delete.getWindow().getDecorView(), R.id.tv_delete);
        waitFor(() -> find(tree, "冷库B") == null);
        // Deleting the parent also removed its child, both from the tree and from the server.
        assertNull(find(tree, "一号柜"));
        String left = groups();
        assertFalse(left.contains("冷库B") || left.contains("一号柜"));
        assertTrue(left.contains("北京仓"));
        // a failure reply has no group list to read
        assertNull(GroupParser.parseGroupList("{\"success\":false,\"errorMsg\":\"分组不存在\"}"));
    }

    private static View row(View tree, String name) {
        View v = find(tree, name);
        // Climbs parents up to the row's HorizontalScrollView. The name must be in the tree and
        // have such an ancestor, or the loop fails on a null view.
        while (!(v instanceof HorizontalScrollView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void confirmEdit(String text) {
        // idle() lets the edit dialog show before it is read as the latest dialog.
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_edit, text);
        click(dialog, R.id.tv_dialog_confirm);
    }

    @Test
    public void aboutShowsVersionAndShares() {
        AboutUsActivity about = fromTab(R.id.rb_me, R.id.tv_about_us, AboutUsActivity.class);
        assertEquals("v1.0", text(about, R.id.tv_version));

        click(about, R.id.iv_share);
        assertEquals("分享出错!", ShadowToast.getTextOfLatestToast());
        // With no account set, the share reports an error. Setting an empty account map for the
        // Wechat platform makes the same click report success.
        ShareSDK.setAccount(Wechat.NAME, new HashMap<String, Object>());
        click(about, R.id.iv_share);
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
    }
}
