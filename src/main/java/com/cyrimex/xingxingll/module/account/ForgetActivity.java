/*
 * Resets a password with an SMS verification code. Three text watchers copy the inputs into phone,
 * verifyCode and newPassword and recompute two flags: sendCodeEnabled, which colours the code
 * button, and resetEnabled, which restyles the reset button. Clicks check those flags and also
 * check the phone with DateUtils.isPhoneNumber. Sending a code starts a 30-second countdown on
 * tvTimer, and a successful reset closes the screen. onDestroy saves the countdown state before
 * the activity leaves the application's list.
 */
package com.cyrimex.xingxingll.module.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.widget.AccountInputView;
import com.cyrimex.xingxingll.widget.TimerText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.ai_phone) AccountInputView aiPhone;
    @Bind(R.id.tv_timer) TimerText tvTimer;
    @Bind(R.id.ai_auto_code) AccountInputView aiAutoCode;
    @Bind(R.id.ai_password) AccountInputView aiPassword;
    @Bind(R.id.tv_reset_password) TextView tvResetPassword;
    /**
     * Latest input text; each stays null until its field is first edited.
     */
    private String phone;
    private String verifyCode;
    private String newPassword;
    private boolean resetEnabled;
    /**
     * Starts false, so the code button does nothing until an 11-character phone has been typed.
     */
    private boolean sendCodeEnabled = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initTitle();
        addTextWatchers();
    }

    // Updates the send-code and reset buttons as the inputs change
    private void addTextWatchers() {
        // Listens on the inner EditText; only afterTextChanged does any work.
        aiPhone.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                // A valid-length phone alone enables sending a code; reset also needs a non-empty
                // code and a 6-20 character password.
                if (isPhoneValid(phone)) {
                    enableSendCode();
                    if (TextUtils.isEmpty(verifyCode) || !isPasswordValid(newPassword)) {
                        disableResetButton();
                    } else {
                        enableResetButton();
                    }
                } else {
                    // An invalid phone turns off both buttons, whatever the other fields hold.
                    disableSendCode();
                    disableResetButton();
                }
            }
        });
        aiAutoCode.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verifyCode = editable.toString();
                // The code field decides the reset button only once phone and password already
                // pass; otherwise it leaves the button as the other watchers set it.
                if (isPhoneValid(phone) && isPasswordValid(newPassword)) {
                    // Any non-empty code counts; its length and characters are not checked here.
                    if (TextUtils.isEmpty(verifyCode)) {
                        disableResetButton();
                    } else {
                        enableResetButton();
                    }
                }
            }
        });
        aiPassword.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                newPassword = editable.toString();
                // The password only decides the button once a code and a valid phone exist; e.g.
                // with an 11-character phone and code "1234", password "12345" disables and
                // "123456" enables.
                if (!TextUtils.isEmpty(verifyCode) && isPhoneValid(phone)) {
                    if (isPasswordValid(newPassword)) {
                        enableResetButton();
                    } else {
                        disableResetButton();
                    }
                }
            }
        });
    }

    private void disableSendCode() {
        sendCodeEnabled = false;
        // Only the colour changes; clicks are gated by the flag.
        tvTimer.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.find_pwd_text_color));
    }

    private void enableSendCode() {
        sendCodeEnabled = true;
        tvTimer.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.theme_color));
    }

    private void enableResetButton() {
        resetEnabled = true;
        tvResetPassword.setBackground(getResources().getDrawable(R.drawable.btn_can_pressed_blue_bg));
    }

    private void disableResetButton() {
        resetEnabled = false;
        tvResetPassword.setBackground(getResources().getDrawable(R.drawable.btn_can_not_pressed_blue_bg));
    }

    private boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password)
            && password.length() >= 6
            && password.length() <= 20;
    }

    /**
     * Length check only (exactly 11); the DateUtils.isPhoneNumber check runs when a button is
     * clicked.
     */
    private boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.find_password));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing when the view field is not set.
        if (tvTimer != null) {
            tvTimer.saveState();
        }
        MyApplication.getInstance().removeActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_timer, R.id.tv_reset_password}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reset_password:
                // A reset needs the flag and a phone accepted by DateUtils.isPhoneNumber; a click
                // with the flag off does nothing, and a badly formed phone shows a toast.
                if (resetEnabled) {
                    if (DateUtils.isPhoneNumber(phone)) {
                        resetPassword();
                    } else {
                        ToastUtil.show(this, getString(R.string.check_phone_valid));
                    }
                }
                break;
            case R.id.tv_timer:
                // Here the format is checked before the flag, so a badly formed phone shows a
                // toast even while sending is off, and a well-formed phone with the flag off does
                // nothing.
                if (DateUtils.isPhoneNumber(phone)) {
                    if (sendCodeEnabled) sendSmsCode(phone);
                } else {
                    ToastUtil.show(this, getString(R.string.check_phone_valid));
                }
                break;
            default:
                break;
        }
    }

    private void resetPassword() {
        showProgressWithMessage(getString(R.string.updating_password));
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("verifyCode", verifyCode);
        // Only the password goes through DateUtils.encrypt; phone and code are sent as typed.
        params.put("password", DateUtils.encrypt(newPassword));
        try {
            HttpClient.postForm("https://account.example/api/user/resetPassword", new HttpClient.ResultCallback() {
                @Override public void onSuccess(String response) {
                    Log.d(TAG, "onResponse() called with: response = [" + response + "]");
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        // A null result hides the progress itself because it returns before the
                        // shared hideProgress.
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.update_password_success));
                            // finish runs before the hideProgress at the end of this callback.
                            activity.finish();
                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }
                @Override public void onFailure(String request, Exception e) {
                    Log.d(TAG, "onError() called with: request = [" + request + "], e = [" + e + "]");
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
                @Override public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private final static String TAG = "ForgetActivity";

    private void sendSmsCode(String phone) {
        showProgressWithMessage(getString(R.string.send_message));
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        try {
            // The phone goes into the query of a GET request built by UrlUtil.buildUrl.
            HttpClient.get(UrlUtil.buildUrl("https://account.example/api/user/register/sendSms", params), new HttpClient.ResultCallback() {
                @Override public void onSuccess(String response) {
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.send_message_success));
                            // 30 * 1000L = 30000 ms, so tvTimer counts down 30 seconds with the
                            // resend unit text shown after the number.
                            tvTimer.setDuration(30 * 1000L);
                            tvTimer.startCountdown();
                            tvTimer.setUnitText("s后重发");
                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Reached after success, server error and parse failure; only the null branch
                    // returns earlier.
                    hideProgress();
                }
                @Override public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
                @Override public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }
}
