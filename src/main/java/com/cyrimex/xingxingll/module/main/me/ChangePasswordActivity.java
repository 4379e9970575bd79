/*
 * Lets the user change their password. The user enters the current and new password and taps the
 * header's complete button. onViewClicked checks both, then changePassword posts them with the
 * session token. A successful reply stores the returned token and the new password in UserSession
 * and closes the screen. Failures and parse errors are shown as toasts. The progress dialog opened
 * before the request is hidden after success, error, parse failure and network failure. Session
 * expiry goes to handleTokenExpired.
 */
package com.cyrimex.xingxingll.module.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.ChangePasswordResponse;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.widget.AccountInputView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ai_current)
    AccountInputView aiCurrent;
    @Bind(R.id.ai_new)
    AccountInputView aiNew;

    /**
     * Set during validation, then read by changePassword when it builds the request and by the
     * success callback, which stores newPassword in the session.
     */
    private String oldPassword;
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Makes the complete button visible in the header. Tapping it starts validation.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.me_setting_password_change));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.complete));
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Checks run in order: current password first, then new. The first failure shows a
                // toast and breaks out without sending a request.
                oldPassword = aiCurrent.getEtString();
                if (TextUtils.isEmpty(oldPassword)){
                    ToastUtil.showToast(activity, getString(R.string.current_password_empty));
                    break;
                }
                // Allowed length is 6 to 20 characters inclusive. For example, 5 is rejected, 6
                // and 20 pass, and 21 is rejected. length() counts UTF-16 code units.
                if (oldPassword.length() < 6 || oldPassword.length() > 20){
                    ToastUtil.showToast(activity, getString(R.string.password_format_verify));
                    break;
                }

                newPassword = aiNew.getEtString();
                if (TextUtils.isEmpty(newPassword)){
                    ToastUtil.showToast(activity, getString(R.string.new_password_empty));
                    break;
                }
                if (newPassword.length() < 6 || newPassword.length() > 20){
                    ToastUtil.showToast(activity, getString(R.string.password_format_verify));
                    break;
                }

                changePassword();
                break;
        }
    }

    private void changePassword() {
        // The dialog is shown before the request is built, so every outcome below must hide it.
        showProgressWithMessage(getString(R.string.changing_password));

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        // Both passwords go through DateUtils.encrypt before they are sent. After success, the new
        // password as typed is what gets saved in the session.
        params.put("password", DateUtils.encrypt(oldPassword));
        params.put("newPassword", DateUtils.encrypt(newPassword));
        try {
            HttpClient.postForm("https://host-b.example/api/user/updatePassword", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Gson returns null for a null or empty body, which is treated as a parse
                        // error. Malformed JSON throws JsonSyntaxException, which is caught below.
                        ChangePasswordResponse result = new Gson().fromJson(response, ChangePasswordResponse.class);
                        if (result == null){
                            hideProgress();
                            ToastUtil.showToast(activity, getString(R.string.parse_error));
                            return;
                        }
                        // On success the reply's token replaces the stored one and the new
                        // password is saved before the screen finishes.
                        if (result.isSuccess()) {
                            ToastUtil.showToast(activity, getString(R.string.change_password_success));
                            UserSession.getInstance().setToken(result.getToken());
                            UserSession.getInstance().setPassword(newPassword);
                            activity.finish();
                        } else {
                            // The server's error message is shown as received, and the screen
                            // stays open for another try.
                            ToastUtil.showToast(activity, result.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity, getString(R.string.parse_error));
                    }
                    // Reached after the success branch, the error branch and the caught parse
                    // exception, so the dialog closes in each case.
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.showToast(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String response) {
                    // Session expiry is passed to BaseActivity's handleTokenExpired. The progress
                    // dialog is not touched here.
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            // postForm can throw IOException before any callback runs. It is handled the same way
            // as an asynchronous failure.
            e.printStackTrace();
            hideProgress();
            ToastUtil.showToast(activity, getString(R.string.request_error));
        }
    }
}
