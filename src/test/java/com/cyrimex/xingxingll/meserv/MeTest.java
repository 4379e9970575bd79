package com.cyrimex.xingxingll.meserv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.me.AboutUsActivity;
import com.cyrimex.xingxingll.module.main.me.ChangePasswordActivity;
import com.cyrimex.xingxingll.module.main.me.GroupManagerActivity;
import com.cyrimex.xingxingll.module.main.me.InputActivity;
import com.cyrimex.xingxingll.module.main.me.MainMeFragment;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.widget.AccountInputView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends MeservTestBase {

    private static View meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    private static JSONObject post(String path, FormBody form) throws Exception {
        Request request = new Request.Builder().url(TestServer.start().url() + path).post(form).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    private static boolean logsIn(String password) throws Exception {
        return post("/api/user/login", new FormBody.Builder().add("username", TestServer.USERNAME)
                .add("password", DateUtils.encrypt(password)).build()).getBoolean("success");
    }

    private static String groups() {
        Request request = new Request.Builder().url(TestServer.start().url()
                + "/api/user/getGroupList?token=" + UserSession.getInstance().getToken()).build();
        try {
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void meTabShowsNameAndPhone() {
        View me = meTab(mainTab(R.id.rb_me));
        assertEquals("测试用户", text(me, R.id.tv_name));
        assertEquals(TestServer.USERNAME, text(me, R.id.tv_phone));
    }

    @Test
    public void nicknameChangeRefusesEmptyAndShowsNewName() {
        MainActivity main = mainTab(R.id.rb_me);
        click(meTab(main), R.id.tv_name);
        Intent request = started(main, InputActivity.class);
        assertEquals("测试用户", request.getStringExtra("into_input_activity"));
        InputActivity input = open(InputActivity.class, request);
        View screen = input.getWindow().getDecorView();

        type(screen, R.id.et_input, "  ");
        click(screen, R.id.tv_right);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        type(screen, R.id.et_input, "冷链小王");
        click(screen, R.id.tv_right);
        waitFor(input::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("冷链小王", text(meTab(main), R.id.tv_name));
        assertEquals("冷链小王", UserSession.getInstance().getName());
    }

    @Test
    public void passwordChangeLetsTheNewPasswordInAndNotTheOld() throws Exception {
        MainActivity main = mainTab(R.id.rb_me);
        click(meTab(main), R.id.tv_change_password);
        ChangePasswordActivity change = open(ChangePasswordActivity.class, started(main, ChangePasswordActivity.class));
        ((AccountInputView) change.findViewById(R.id.ai_current)).getEtInput().setText(TestServer.PASSWORD);
        ((AccountInputView) change.findViewById(R.id.ai_new)).getEtInput().setText("654321");
        click(change.getWindow().getDecorView(), R.id.tv_right);
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        try {
            assertTrue(logsIn("654321"));
            assertFalse(logsIn(TestServer.PASSWORD));
        } finally {
            TestServer.reset();
        }
    }

    @Test
    public void groupsAddRenameAndDeleteWithChildren() throws Exception {
        MainActivity main = mainTab(R.id.rb_me);
        click(meTab(main), R.id.tv_group_manager);
        GroupManagerActivity groups = open(GroupManagerActivity.class, started(main, GroupManagerActivity.class));
        View tree = groups.findViewById(R.id.rl_tree);
        waitFor(() -> find(tree, "北京仓") != null);

        // a group on the top level, then a group inside it
        find(tree, "添加分组").performClick();
        confirmEdit("冷库A");
        waitFor(() -> find(tree, "冷库A") != null);
        row(tree, "冷库A").findViewById(R.id.iv_add_group).performClick();
        confirmEdit("一号柜");
        waitFor(() -> find(tree, "一号柜") != null);

        find(tree, "冷库A").performLongClick();
        confirmEdit("冷库B");
        waitFor(() -> find(tree, "冷库B") != null);
        assertTrue(groups().contains("冷库B"));

        row(tree, "冷库B").findViewById(R.id.tv_delete).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals(groups.getString(R.string.delete_group_and_children), text(delete.getWindow().getDecorView(), R.id.tv_delete_desc));
        click(delete.getWindow().getDecorView(), R.id.tv_delete);
        waitFor(() -> find(tree, "冷库B") == null);
        assertNull(find(tree, "一号柜"));
        String left = groups();
        assertFalse(left.contains("冷库B") || left.contains("一号柜"));
        assertTrue(left.contains("北京仓"));
    }

    private static View row(View tree, String name) {
        View v = find(tree, name);
        while (!(v instanceof HorizontalScrollView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void confirmEdit(String text) {
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_edit, text);
        click(dialog, R.id.tv_dialog_confirm);
    }

    @Test
    public void aboutShowsVersionAndShares() {
        MainActivity main = mainTab(R.id.rb_me);
        click(meTab(main), R.id.tv_about_us);
        AboutUsActivity about = open(AboutUsActivity.class, started(main, AboutUsActivity.class));
        View screen = about.getWindow().getDecorView();
        assertEquals("v1.0", text(screen, R.id.tv_version));

        click(screen, R.id.iv_share);
        assertEquals("分享出错!", ShadowToast.getTextOfLatestToast());
        ShareSDK.setAccount(Wechat.NAME, new HashMap<String, Object>());
        try {
            click(screen, R.id.iv_share);
            assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
        } finally {
            ShareSDK.setAccount(Wechat.NAME, null);
        }
    }
}
