/*
 * Screen where a user who signed in through a third party registers a new account by entering a
 * phone number, an SMS code and a password. Text listeners copy each entry into the phone,
 * verifyCode and password fields and recompute submitEnabled and canSendCode, which the click
 * handler then checks before sending a code or binding. Binding posts the form, stores the
 * returned session data, registers a push alias through aliasHandler, starts MainActivity and
 * closes every tracked activity. Alias registration retries itself through aliasCallback and
 * aliasHandler.
 */
package com.cyrimex.xingxingll.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.push.PushUtils;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.ThirdLoginBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.widget.AccountInputView;
import com.cyrimex.xingxingll.widget.TimerText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 第三方登录绑定新账号
 *
 */
public class NewAccountActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ai_phone)
    AccountInputView aiPhone;
    @Bind(R.id.tv_timer)
    TimerText tvTimer;
    @Bind(R.id.ai_auto_code)
    AccountInputView aiAutoCode;
    @Bind(R.id.ai_password)
    AccountInputView aiPassword;
    @Bind(R.id.tv_bind_account)
    TextView mTvBindAccount;

    /**
     * Latest text of each input box, written by the change listeners; phone is also re-read from
     * the box when the timer is clicked.
     */
    private String phone;
    private String verifyCode;
    private String password;
    /**
     * True only when the last edit left an 11-character phone, a non-empty code and a 6 to 20
     * character password; the bind click does nothing while it is false.
     */
    private boolean submitEnabled;
    //判断是否手机号码符合发送验证码的几个条件
    private boolean canSendCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        // Binding must happen before initTitle and initListeners, because both use the bound views
        // and would hit null fields otherwise.
        ButterKnife.bind(this);
        //保存activity，以便对所有activity进行管理
        MyApplication.getInstance().addActivity(this);
        initTitle();
        initListeners();
    }

    private void initListeners() {
        // Each listener checks all three inputs again, because any one of them may be the last to
        // change. Example: phone "13800138000", code "1234" and password "abc123" enable submit;
        // deleting one password character leaves 5 characters and disables it.
        aiPhone.setAfterTextChangedListener(new AccountInputView.TextChangedListener() {
            @Override
            public void onChanged(String text) {
                phone = text;
                // 手机号码的可输入状态，包括完全空、或者长度11位
                if (TextUtils.isEmpty(text)) {
                    // An emptied phone box greys the timer and blocks sending until a valid number
                    // is typed again.
                    resetTimerState();
                } else {
                    updatePhoneState(text);
                }
                if (isPhoneValid(text) && !TextUtils.isEmpty(verifyCode) && isPasswordValid(password)) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        });

        aiAutoCode.setAfterTextChangedListener(new AccountInputView.TextChangedListener() {
            @Override
            public void onChanged(String text) {
                verifyCode = text;
                if (!TextUtils.isEmpty(text) && isPhoneValid(phone) && isPasswordValid(password)) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        });

        aiPassword.setAfterTextChangedListener(new AccountInputView.TextChangedListener() {
            @Override
            public void onChanged(String text) {
                password = text;
                if (isPasswordValid(text) && !TextUtils.isEmpty(verifyCode) && isPhoneValid(phone)) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        });
    }

    // 手机号非空时更新timer状态
    private void updatePhoneState(String text) {
        tvTimer.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.theme_color));
        // Only an exact 11-character phone sets canSendCode; it is cleared only in
        // resetTimerState, when the box is emptied.
        if (isPhoneValid(text)) {
            canSendCode = true;
        }
    }

    // 手机号为空时，timer重置状态
    private void resetTimerState() {
        tvTimer.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.gray_text));
        canSendCode = false;
    }

    private void enableSubmit() {
        submitEnabled = true;
        mTvBindAccount.setBackground(ContextCompat.getDrawable(NewAccountActivity.this, R.drawable.btn_can_pressed_blue_bg));
    }

    private void disableSubmit() {
        submitEnabled = false;
        mTvBindAccount.setBackground(ContextCompat.getDrawable(NewAccountActivity.this, R.drawable.btn_can_not_pressed_blue_bg));
    }

    private boolean isPhoneValid(String str) {
        // This checks length only, so any 11-character string passes; the timer click also runs
        // DateUtils.isValidPhone.
        return !TextUtils.isEmpty(str) && str.length() == 11;
    }

    private boolean isPasswordValid(String str) {
        // Bounds are inclusive: 5 characters fail, while 6 and 20 pass.
        return !TextUtils.isEmpty(str) && str.length() >= 6 && str.length() <= 20;
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.wei_xin_login_title));
    }

    @OnClick({R.id.iv_back, R.id.tv_timer, R.id.tv_bind_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_timer:
                // The phone is read from the box itself rather than from the listener's copy
                // before it is validated.
                phone = aiPhone.getEtString();
                if (!DateUtils.isValidPhone(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号!");
                    break;
                }
                // Sending needs both the DateUtils check above and canSendCode from the text
                // listener.
                if (canSendCode) {
                    sendVerifyCode();
                }
                break;
            case R.id.tv_bind_account:
                if (submitEnabled) {
                    bindAccount();
                }
                break;
            default:
                break;
        }
    }

    private void bindAccount() {
        // onFailure, onSuccess and the IOException catch each hide this progress again.
        showProgressWithMessage("绑定注册中...");

        Map<String, String> params = new HashMap<>(16);
        params.put("username", phone);
        // The server gets the encrypted password, while the plain text is what goes into
        // UserSession on success.
        params.put("password", DateUtils.encryptPassword(password));
        params.put("verifyCode", verifyCode);
        // The third-party type comes from the launching intent's "third_type" extra; if the extra
        // is absent, the value is null.
        params.put("type", getIntent().getStringExtra("third_type"));
        // The uid is the one UserSession holds at the moment of binding.
        params.put("uid", UserSession.getInstance().getUid());

        try {
            HttpClient.postForm("https://user.service.example/api/user/registerBinding", new HttpClient.ResultCallback() {
                @Override
                public void onSessionExpired(String response) {
                    // An expired session is passed to BaseActivity's handleTokenExpired instead of
                    // showing a toast.
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.showToast(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        ThirdLoginBean thirdLoginBean = new Gson().fromJson(response, ThirdLoginBean.class);
                        // Gson returns null for an empty body, so that case gets its own
                        // parse-error toast.
                        if (thirdLoginBean == null) {
                            hideProgress();
                            ToastUtil.showToast(activity, getString(R.string.parse_error));
                            return;
                        }
                        // On success the token, username, name and fileName come from the
                        // response, and the password is the plain one typed on this screen.
                        if (thirdLoginBean.isSuccess()) {
                            UserSession.getInstance().setToken(thirdLoginBean.getToken());
                            UserSession.getInstance().setUsername(thirdLoginBean.getUsername());
                            UserSession.getInstance().setPassword(password);
                            UserSession.getInstance().setName(thirdLoginBean.getName());
                            UserSession.getInstance().setFileName(thirdLoginBean.getFileName());
                            // 设置别名，以实现指定用户推送
                            setAlias();
                            // MainActivity is started first, and only then is finishAll called and
                            // the tracked activity list cleared.
                            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("firstAppLogin", thirdLoginBean.isFirstAppLogin()));

                            MyApplication.getInstance().finishAll();
                            MyApplication.getInstance().clearActivities();
                        } else {
                            // The server's error message is shown, and the user stays on this
                            // screen to retry.
                            ToastUtil.showToast(activity, thirdLoginBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity, getString(R.string.parse_error));
                    }
                    // Reached after success, server failure or a JSON syntax error; the null case
                    // has already returned after hiding the progress.
                    hideProgress();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            // This handles an IOException thrown while the request is being set up, not an
            // asynchronous failure.
            e.printStackTrace();
            hideProgress();
            ToastUtil.showToast(activity, getString(R.string.request_error));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the application's activity list does not keep this
        // finished screen.
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * Code 0 is only logged. Code 6002, reported with the set_alias_due_to_timeout string,
     * re-queues message 1001 with the same alias. All other codes are ignored.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("NewAccountActivity", "Set tag and alias success");
                    break;
                case 6002:
                    String logs = getString(
                            R.string.set_alias_due_to_timeout);
                    Log.i("NewAccountActivity", logs);
                    // 1000 * 60 = 60000 ms, so each retry runs one minute after the failed attempt
                    // and may repeat for as long as 6002 comes back.
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    PushUtils.showToast(logs, getApplicationContext());
                    break;
            }
        }
    };

    /**
     * Handler without a Looper argument runs on the looper of the thread that creates the
     * activity.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Log.d("NewAccountActivity", "Set alias in handler.");
                    // The alias comes from msg.obj and no tags are set; results go back to
                    // aliasCallback, which can queue this message again.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    break;
                default:
                    Log.i("NewAccountActivity", "Unhandled msg - " + msg.what);
            }
        }
    };

    private void setAlias() {
        // An empty phone skips alias registration without any message; an alias rejected by
        // PushUtils only shows a toast.
        if (!TextUtils.isEmpty(phone)) {
            if (!PushUtils.isValidAlias(phone)) {
                ToastUtil.showToast(this, getString(R.string.is_not_valid_alias));
            } else {
                aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, phone));
            }
        }
    }

    private void sendVerifyCode() {
        // The request is a GET, with phone and type "1" added to the URL by UrlUtil.buildUrl.
        showProgressWithMessage(getString(R.string.send_message));
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        params.put("type", "1");

        try {
            String url = "https://user.service.example/api/user/register/sendSms";
            HttpClient.get(UrlUtil.buildUrl(url, params), new HttpClient.ResultCallback() {
                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.showToast(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("NewAccountActivity", "onResponse() called with: response = [" + response + "]");
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.showToast(activity, getString(R.string.parse_error));
                            return;
                        } else if (baseResult.isSuccess()) {
                            ToastUtil.showToast(activity, getString(R.string.send_message_success));
                            // The duration must be set before startCountdown; the countdown starts
                            // only after the server confirms the SMS was sent.
                            tvTimer.setDuration(50000L);
                            tvTimer.startCountdown();
                            tvTimer.setUnitText("s后重发");
                        } else {
                            ToastUtil.showToast(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity, getString(R.string.parse_error));
                    }
                    // Runs after success, server failure or a parse error; the null branch has
                    // already hidden the progress and returned.
                    hideProgress();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.showToast(activity, getString(R.string.request_error));
        }
    }
}
