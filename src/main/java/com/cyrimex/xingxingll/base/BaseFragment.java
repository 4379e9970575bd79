/*
 * Gives fragments the same loading dialog and expired-token handling as the activity base, with
 * one difference. getContext falls back to the application instance while the fragment is
 * detached, so calls that need a context do not get null. The dialog is built from that context,
 * and handleTokenExpired takes its toast and intent context from getActivity.
 */
package com.cyrimex.xingxingll.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.account.LoginActivity;
import com.cyrimex.xingxingll.widget.dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    @Override
    public Context getContext() {
        Context context = super.getContext();
        if (context == null) {
            // Detached case: the application object is returned instead of null, so LoadingDialog
            // may be built on the application context.
            context = MyApplication.getInstance();
        } else {
            getActivity();
        }
        return context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dismisses; the reference survives so the next show reuses it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showProgressWithMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // A call while the dialog is showing is ignored, including a new message.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showWithMessage(message);
        }
    }

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.dismiss();
        // Clearing the field makes the next show create a fresh dialog from the current context.
        loadingDialog = null;
    }

    /**
     * 处理token过期的情况
     */
    protected void handleTokenExpired() {
        // Needs the fragment to be attached, because getActivity supplies the context for both the
        // toast and the login intent.
        ToastUtil.showToast(getActivity(), getResources().getString(R.string.user_id_out_of_date_toast));
        clearUserSession();
        clearPushAlias();
        // NEW_TASK | CLEAR_TASK empties the task so Back cannot reach screens of the expired
        // session.
        startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void clearUserSession() {
        if (UserSession.getInstance().isLogin()) {
            // The token is cleared only while logged in; the user id is cleared always.
            UserSession.getInstance().setToken("");
        }
        UserSession.getInstance().setUserId("");
    }

    private void clearPushAlias() {
        // Uses the application context, so clearing the alias does not depend on the fragment
        // being attached.
        JPushInterface.setAliasAndTags(MyApplication.getInstance(), "", null, null);
    }
}
