/*
 * Gives every screen one loading dialog and a shared way to react to an expired token. The dialog
 * is created lazily, dismissed on pause, and released by hideProgress. handleTokenExpired shows a
 * toast, blanks the stored session and push alias, then opens the login screen in a fresh task.
 * Subclasses call the progress methods around their own work and call handleTokenExpired when they
 * decide the token is no longer valid.
 */
package com.cyrimex.xingxingll.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.widget.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first show call. hideProgress sets it back to null, so the next show builds a
     * new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned in onCreate, so it is null if read before super.onCreate has run in a subclass.
     */
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only dismisses here and keeps the reference, so a later show call reuses the same
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showProgressWithMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // When the dialog is already visible the call does nothing, so a second message is dropped
        // rather than replacing the first.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showWithMessage(message);
        }
    }

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Always ends with the field null, whether or not a dialog existed before the call.
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 处理token过期的情况
     */
    protected void handleTokenExpired() {
        ToastUtil.showToast(activity, getResources().getString(R.string.user_id_out_of_date_toast));
        clearUserSession();
        clearPushAlias();
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before login opens,
        // so Back cannot return to screens of the old session.
        startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void clearUserSession() {
        if (UserSession.getInstance().isLogin()) {
            // The token is blanked only while isLogin is true, but the user id is blanked in every
            // case.
            UserSession.getInstance().setToken("");
        }
        UserSession.getInstance().setUserId("");
    }

    private void clearPushAlias() {
        // Passes an empty alias to JPush with null tags and callback, so pushes are no longer tied
        // to this user's alias.
        JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);
    }
}
