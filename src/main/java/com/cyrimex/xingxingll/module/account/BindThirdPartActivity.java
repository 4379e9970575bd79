/*
 * Binds an account and password to the third-party login named by the intent's third_type and the
 * session uid. Each edit in either input stores its text in account or password and recomputes
 * bindEnabled, which gates the bind click. A successful response fills UserSession and sets a
 * JPush alias equal to the account through aliasHandler. It then starts MainActivity and finishes
 * every tracked activity. When setting the alias times out, the callback reschedules it through
 * the same handler.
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
import com.cyrimex.xingxingll.bean.ThirdLoginBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.widget.AccountInputView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BindThirdPartActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.ai_account) AccountInputView aiAccount;
    @Bind(R.id.ai_password) AccountInputView aiPassword;
    @Bind(R.id.tv_bind_account) TextView mTvBindAccount;
    /**
     * Latest text of each input, stored by the listeners; it stays null until the field first
     * changes, and the validators treat null as invalid.
     */
    private String account;
    private String password;
    /**
     * True only while both inputs passed validation on the latest edit; the click handler reads
     * this flag because the button is only restyled, never disabled.
     */
    private boolean bindEnabled;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_part);
        ButterKnife.bind(this);
        // Registering in the application-wide list lets a successful bind close this screen
        // through finishAll; onDestroy removes it again.
        MyApplication.getInstance().addActivity(this);
        initTitle();
        initListeners();
    }

    // Enables the bind button only while both the account and the password are valid
    private void initListeners() {
        aiAccount.setAfterTextChangedListener(new AccountInputView.TextChangedListener() {
            @Override public void onChanged(String text) {
                account = text;
                // Both values are checked on every change because either field can flip the
                // result; e.g. an 11-character account with a 5-character password keeps the
                // button off.
                if (!isPhoneValid(account) || !isPasswordValid(password)) {
                    disableBindButton();
                } else {
                    enableBindButton();
                }
            }
        });
        aiPassword.setAfterTextChangedListener(new AccountInputView.TextChangedListener() {
            @Override public void onChanged(String text) {
                password = text;
                if (!isPasswordValid(password) || !isPhoneValid(account)) {
                    disableBindButton();
                } else {
                    enableBindButton();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * Only the length is checked, so any 11 characters pass, digits or not; e.g. "12345678901"
     * passes and a 10-character value fails.
     */
    private boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    /**
     * Accepts 6 to 20 characters inclusive; null or empty fails.
     */
    private boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password)
            && password.length() >= 6
            && password.length() <= 20;
    }

    /**
     * Flag and background are set together, so the button's look matches what a click will do.
     */
    private void enableBindButton() {
        bindEnabled = true;
        mTvBindAccount.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_can_pressed_blue_bg));
    }

    private void disableBindButton() {
        bindEnabled = false;
        mTvBindAccount.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_can_not_pressed_blue_bg));
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.wei_xin_login_title));
    }

    @OnClick({R.id.iv_back, R.id.tv_bind_account}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_account:
                // A click while the flag is false is silently ignored.
                if (bindEnabled) bindThirdAccount();
                break;
            default:
                break;
        }
    }

    private void bindThirdAccount() {
        showProgressWithMessage("绑定账号中...");
        Map<String, String> params = new HashMap<>(16);
        params.put("username", account);
        // The password is sent through DateUtils.encrypt. The value typed into the field is what
        // UserSession stores after success.
        params.put("password", DateUtils.encrypt(password));
        // getStringExtra returns null when the starting intent has no third_type, and that null is
        // put into the map as is.
        params.put("type", getIntent().getStringExtra("third_type"));
        params.put("uid", UserSession.getInstance().getUid());
        try {
            HttpClient.postForm("https://account.example/api/user/loginBinding", new HttpClient.ResultCallback() {
                @Override public void onSuccess(String response) {
                    try {
                        ThirdLoginBean thirdLoginBean = new Gson().fromJson(response, ThirdLoginBean.class);
                        // Gson yields null for an empty body; this branch hides the progress
                        // itself because it returns before the hideProgress at the end.
                        if (thirdLoginBean == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.request_error));
                            return;
                        }
                        if (thirdLoginBean.isSuccess()) {
                            // Session values are stored before MainActivity is launched, so they
                            // are in place when it starts.
                            UserSession.getInstance().setToken(thirdLoginBean.getToken());
                            UserSession.getInstance().setUsername(thirdLoginBean.getUsername());
                            UserSession.getInstance().setPassword(password);
                            UserSession.getInstance().setName(thirdLoginBean.getName());
                            UserSession.getInstance().setFileName(thirdLoginBean.getFileName());
                            setAliasIfNeeded();
                            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("firstAppLogin", thirdLoginBean.isFirstAppLogin()));
                            // finishAll ends every activity registered through addActivity, this
                            // one included, and clearActivities then empties that registry.
                            MyApplication.getInstance().finishAll();
                            MyApplication.getInstance().clearActivities();
                        } else {
                            ToastUtil.show(activity, thirdLoginBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Reached after success, server error and parse failure alike; only the
                    // null-bean branch returns before it.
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
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * The push alias is the account. An empty account sets no alias. An account PushUtils rejects
     * only shows a toast and does not undo the bind.
     */
    private void setAliasIfNeeded() {
        if (!TextUtils.isEmpty(account)) {
            if (!PushUtils.isValidAlias(account)) {
                ToastUtil.show(this, getString(R.string.is_not_valid_alias));
                return;
            }
            aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, account));
        }
    }

    private final static String TAG = "BindThirdPartActivity";
    /**
     * The only message code the handler acts on; any other code is just logged.
     */
    private final static int MSG_SET_ALIAS = 1001;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the first alias call and the delayed retries run there.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Sets only the alias, passing null for the tags; the outcome is reported to
                    // tagAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, tagAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only 0 and the timeout code are acted on; every other result falls into the empty
            // default and is dropped without a log.
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    // Timed out: retry setting the alias after a minute
                    String logs = getString(R.string.set_alias_due_to_timeout);
                    Log.i(TAG, logs);
                    // Retries with the alias from the callback rather than the field after 1000 *
                    // 60 = 60000 ms, so each further timeout schedules another retry.
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    PushUtils.showToast(logs, getApplicationContext());
                    break;
                default:
            }
        }
    };
}
