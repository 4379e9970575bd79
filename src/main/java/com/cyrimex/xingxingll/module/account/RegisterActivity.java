/*
 * Registration screen that collects a phone number, an SMS verification code and a password. It
 * enables or disables the send-code and register controls as the inputs change, and posts the
 * registration. Three text watchers store the latest phone, verifyCode and password in fields and
 * recompute the two flags together with the protocol checkbox; a click on the checkbox recomputes
 * them too, because the checkbox has no watcher. onViewClicked checks sendEnabled before
 * requesting a code and registerEnabled before registering. On success, register hands the phone
 * back through the launching intent with RESULT_OK.
 */
package com.cyrimex.xingxingll.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.tv_timer)
    TimerText tvTimer;
    @Bind(R.id.ai_phone)
    AccountInputView aiPhone;
    @Bind(R.id.ai_auto_code)
    AccountInputView aiAutoCode;
    @Bind(R.id.ai_password)
    AccountInputView aiPassword;
    @Bind(R.id.cb_protocol)
    CheckBox cbProtocol;
    @Bind(R.id.v_shadow)
    View vShadow;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * This is the intent that started this screen. register reuses it as the result data, so a
     * caller that started this screen for a result receives the phone extra.
     */
    private Intent intent;
    private String phone;
    /**
     * sendEnabled and registerEnabled are written only by the enable and disable helpers, which
     * also change the timer's text colour or the button's background, so each flag and its look
     * stay in step.
     */
    private boolean sendEnabled = false;
    private String verifyCode;
    private String password;
    /**
     * Defaults to false, so register taps are ignored until a watcher or a checkbox click has seen
     * all four conditions hold at once.
     */
    private boolean registerEnabled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Binding must come before initViews and addTextWatchers, because both dereference the
        // bound fields.
        ButterKnife.bind(this);
        // Joins the application's activity list; onDestroy removes this activity again.
        MyApplication.getInstance().addActivity(this);
        this.intent = getIntent();
        initViews();
        addTextWatchers();
    }

    private void addTextWatchers() {
        // Only afterTextChanged does work, and it reads the whole current text each time rather
        // than the changed range.
        aiPhone.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                // Phone validity alone decides the send-code state. Register also needs a
                // non-empty code, a password of 6 to 20 characters and the checked box. For
                // example, 13800000000 (11 characters) enables sending, but with the password
                // abc12 (5 characters) register stays disabled.
                if (isPhoneValid(phone)) {
                    enableSendCode();

                    if (TextUtils.isEmpty(verifyCode) || !isPasswordValid(password) || !cbProtocol.isChecked()) {
                        disableRegister();
                    } else {
                        enableRegister();
                    }
                } else {
                    disableSendCode();
                    disableRegister();
                }
            }
        });
        aiAutoCode.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = s.toString();
                // The same four-part test appears in each watcher and in the checkbox case, so
                // changing a rule means changing all four copies.
                if (isPhoneValid(phone) && isPasswordValid(password) && cbProtocol.isChecked() && !TextUtils.isEmpty(verifyCode)) {
                    enableRegister();
                } else {
                    disableRegister();
                }
            }

        });
        aiPassword.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                if (isPhoneValid(phone) && !TextUtils.isEmpty(verifyCode) && cbProtocol.isChecked() && isPasswordValid(password)) {
                    enableRegister();
                } else {
                    disableRegister();
                }
            }
        });
    }

    private void disableSendCode() {
        sendEnabled = false;
        // Only the colour and the flag change; the timer stays clickable, and onViewClicked reads
        // sendEnabled to decide whether to send.
        tvTimer.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.gray_text));
    }

    private void enableSendCode() {
        this.sendEnabled = true;
        tvTimer.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.theme_color));
    }

    private void enableRegister() {
        this.registerEnabled = true;
        // The pressed-style background is the only visible sign that register is enabled;
        // registerEnabled is what onViewClicked actually checks.
        tvRegister.setBackground(getResources().getDrawable(R.drawable.btn_can_pressed_blue_bg));

    }

    private void disableRegister() {
        this.registerEnabled = false;
        tvRegister.setBackground(getResources().getDrawable(R.drawable.btn_can_not_pressed_blue_bg));
    }

    private boolean isPhoneValid(String phone) {
        // Checks only presence and an exact length of 11, so any 11 characters pass. A null phone,
        // as before any typing, is invalid through TextUtils.isEmpty. The click handlers also call
        // DateUtils.isPhoneNumber before sending a request.
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    private boolean isPasswordValid(String password) {
        // The bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail, and null is invalid.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    private void initViews() {
        // INVISIBLE hides the back icon and the shadow but keeps their space in the layout; the
        // right-hand text becomes the way out of this screen.
        ivBack.setVisibility(View.INVISIBLE);
        vShadow.setVisibility(View.INVISIBLE);
        tvTitle.setText("注册");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("登录");
        tvRight.setTextColor(getResources().getColor(R.color.text_clicked_color));
    }

    /**
     * Dispatches on the view id. Ids without a case, such as ai_password, fall to default and do
     * nothing.
     */
    @OnClick({R.id.tv_register, R.id.tv_timer, R.id.cb_protocol, R.id.tv_protocol, R.id.tv_right, R.id.ai_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Closes this screen without setting a result.
                finish();
                break;
            case R.id.tv_timer:
                // Either a failed number check or a false sendEnabled stops the request, but only
                // the failed check shows a toast.
                if (!DateUtils.isPhoneNumber(phone)) {
                    ToastUtil.show(this, getString(R.string.check_phone_valid));
                } else if (sendEnabled) {
                    requestSmsCode(phone);
                }
                break;
            case R.id.cb_protocol:
                // A CheckBox toggles its state before the click listener runs, so isChecked
                // already holds the new value here.
                if (cbProtocol.isChecked() && isPhoneValid(phone) && !TextUtils.isEmpty(verifyCode) && isPasswordValid(password)) {
                    enableRegister();
                } else {
                    disableRegister();
                }

                break;
            case R.id.tv_register:
                // A tap while registerEnabled is false is ignored without feedback.
                if (registerEnabled) {
                    if (!DateUtils.isPhoneNumber(phone)) {
                        ToastUtil.show(this, getString(R.string.check_phone_valid));
                        return;
                    }
                    register();
                }
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            default:
                break;
        }

    }

    private void register() {
        showProgressWithMessage(getString(R.string.be_registering));
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        // The password is passed through DateUtils.encrypt before sending, while the phone and
        // code are sent as typed.
        params.put("password", DateUtils.encrypt(password));
        params.put("verifyCode", verifyCode);
        try {
            // Failure, a null result, a parsed reply and a parse error each end by hiding the
            // progress dialog; onSessionExpired only calls handleTokenExpired.
            HttpClient.postForm("https://user.service.example/api/user/register", new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    Log.d("RegisterActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("RegisterActivity", "onResponse() called with: response = [" + response + "]");
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        // Gson returns null for an empty body, so that case is reported as a
                        // request error before isSuccess is read.
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.request_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(activity, "注册成功!");
                            intent.putExtra("phone", phone);
                            setResult(Activity.RESULT_OK, intent);
                            // This finish happens before the hideProgress below; the dialog is
                            // still hidden because control falls through past the if/else.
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

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            // An IOException thrown by postForm gets the same handling as onFailure.
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * The parameter shadows the phone field.
     */
    private void requestSmsCode(final String phone) {
        showProgressWithMessage(getString(R.string.send_message));
        Map<String, String> params = new HashMap<>();
        // The phone is sent as a query value together with a fixed type value.
        params.put("phone", phone);
        params.put("type", "1");
        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.service.example/api/user/register/sendSms", params), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    Log.d("RegisterActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));

                }

                @Override
                public void onSuccess(String response) {
                    Log.d("RegisterActivity", "onResponse() called with: response = [" + response + "]");
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        if (baseResult == null) {
                            hideProgress();
                            // Unlike register, a null result here is reported as a parse error
                            // rather than a request error.
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.send_message_success));
                            // The timer counts down for 30000 ms, which is 30 seconds, and shows
                            // the resend suffix as its unit text.
                            tvTimer.setDuration(30000L);
                            tvTimer.startCountdown();
                            tvTimer.setUnitText("s后重发");
                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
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
