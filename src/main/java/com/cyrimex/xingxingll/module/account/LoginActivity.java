/*
 * Runs the login screen: it prefills the saved phone and password, goes straight to the main
 * screen when a token is already stored, and otherwise lets the user log in by phone and password
 * or through a third-party platform. Text watchers on the two inputs keep phone, password and
 * loginEnabled in step with what is typed, and the login button acts only while loginEnabled is
 * true. Both login paths post a form, parse the JSON reply with Gson, write the results into
 * UserSession and then register the username as a push alias. Alias registration goes through
 * aliasHandler, and a 6002 result from the push callback re-posts the same message a minute later.
 */
package com.cyrimex.xingxingll.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.LoginResult;
import com.cyrimex.xingxingll.bean.ThirdLoginBean;
import com.cyrimex.xingxingll.module.account.login.LoginApi;
import com.cyrimex.xingxingll.module.account.login.LoginListener;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.push.PushUtils;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.util.app.AppUtils;
import com.cyrimex.xingxingll.widget.AccountInputView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.ai_current)
    AccountInputView aiCurrent;
    @Bind(R.id.ai_new)
    AccountInputView aiNew;
    @Bind(R.id.cb_remember)
    CheckBox cbRemember;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    /**
     * phone and password mirror the two inputs: loadSavedAccount first fills them from
     * UserSession, and after that the text watchers update them. They are what login sends.
     */
    private String phone;
    private String password;
    /**
     * Set by enableLogin and cleared by disableLoginButton, so the flag and the button background
     * always change together; a login tap is ignored while it is false.
     */
    private boolean loginEnabled;
    /**
     * Holds the unionid from the platform reply until requestThirdPartyLogin sends it as uid.
     * loginType is set just before the platform login starts.
     */
    private String unionId;
    private String loginType;

    /**
     * Created along with the activity, so it posts to the thread that builds the activity,
     * normally the main thread. Message 1001 carries the alias string in obj.
     */
    private Handler aliasHandler = new AliasHandler(this);

    // 别名和标签设置结果的回调
    private TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 only logs and 6002 schedules a retry; any other code is dropped without a
            // log.
            switch (code) {
                case 0:
                    Log.i("LoginActivity", "Set tag and alias success");
                    break;
                case 6002:
                    String logs = getString(R.string.set_alias_due_to_timeout);
                    Log.i("LoginActivity", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    PushUtils.showMessage(logs, MyApplication.getInstance());
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once without a layout, so
        // no views are bound and no watchers are added.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);

            // Saved values are loaded before the watchers are added, so loadSavedAccount sets the
            // button state itself. autoLoginIfSaved may finish the activity, yet the watchers are
            // still attached afterwards.
            loadSavedAccount();
            MyApplication.getInstance().addActivity(this);
            autoLoginIfSaved();
            addTextWatchers();
        }
    }

    private void addTextWatchers() {
        aiCurrent.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher stores its own field but checks both, so the button follows the
                // pair. For example, an 11-character phone with a 5-character password stays
                // disabled until the sixth password character is typed.
                phone = editable.toString();
                if (isPasswordValid(password) && isPhoneValid(phone)) {
                    enableLogin();
                } else {
                    disableLoginButton();
                }
            }
        });
        aiNew.getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString();
                if (isPhoneValid(phone) && isPasswordValid(password)) {
                    enableLogin();
                } else {
                    disableLoginButton();
                }
            }
        });
    }

    private void enableLogin() {
        loginEnabled = true;
        tvLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.btn_can_pressed_blue_bg));
    }

    private void disableLoginButton() {
        loginEnabled = false;
        tvLogin.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.btn_can_not_pressed_blue_bg));
    }

    /**
     * Checks only that there are 11 characters, not that they are digits; attemptLogin adds
     * DateUtils.isPhoneNumber before sending.
     */
    private boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    /**
     * The length must be 6 to 20 inclusive: 6 and 20 pass, 5 and 21 fail. A null or empty value
     * fails the isEmpty check first.
     */
    private boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * 加载保存的账号
     */
    private void loadSavedAccount() {
        phone = UserSession.getInstance().getUsername();
        aiCurrent.setEtString(phone);
        // The guard avoids calling length() on a null saved username.
        if (!TextUtils.isEmpty(phone)) {
            aiCurrent.getEtInput().setSelection(phone.length());
        }
        password = UserSession.getInstance().getPassword();
        aiNew.setEtString(password);
        cbRemember.setChecked(UserSession.getInstance().isRemember());
        if (isPhoneValid(phone) && isPasswordValid(password)) {
            enableLogin();
        } else {
            disableLoginButton();
        }
    }

    /**
     * 自动登录
     */
    private void autoLoginIfSaved() {
        // Any non-empty stored token counts as logged in; it is not checked with the server here.
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // 已保存令牌，直接进入主界面
            startActivity(new Intent(this, MainActivity.class));
            finish();
            MyApplication.getInstance().clearActivities();
        }
    }

    @OnClick({R.id.cb_remember, R.id.tv_login, R.id.tv_forget, R.id.tv_register, R.id.tv_wei_xin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_remember:
                // Only the remember flag is stored here. On success, login saves the password
                // whatever this flag is.
                UserSession.getInstance().setRemember(cbRemember.isChecked());
                break;
            case R.id.tv_login:
                // The tap does nothing unless both inputs passed validation at the last edit.
                if (loginEnabled) {
                    attemptLogin();
                }
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tv_register:
                // 注册
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
            case R.id.tv_wei_xin:
                // The platform login starts only when that app's package is installed; otherwise a
                // toast reports it is unavailable.
                if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    loginType = "wx";
                    loginWithThirdParty(Wechat.NAME);
                } else {
                    ToastUtil.show(this, getString(R.string.wei_chat_not_available));
                }
                break;
        }
    }

    /**
     * Shows progress, then hands control to LoginApi. On success the reply's unionid is kept and
     * the server login follows; onLoginStatus hides progress and passes the status back unchanged.
     */
    private void loginWithThirdParty(String platformName) {
        showProgress();
        LoginApi api = new LoginApi();
        api.setPlatformName(platformName);
        api.setOnLoginListener(new LoginListener() {
            @Override
            public boolean onLoginSuccess(String purePlatformName, HashMap<String, Object> res) {
                // The cast expects a String under unionid. A missing key gives null, which is then
                // sent as uid.
                unionId = (String) res.get("unionid");
                requestThirdPartyLogin();
                return true;
            }

            @Override
            public int onLoginStatus(int status) {
                hideProgress();
                return status;
            }
        });
        api.login(LoginActivity.this);
    }

    private void requestThirdPartyLogin() {
        String url = "https://user.service-host.example/api/user/otherLogin";

        // 16 is only the initial capacity; two entries are stored.
        Map<String, String> loginParam = new HashMap<>(16);
        loginParam.put("type", loginType);
        loginParam.put("uid", unionId);

        try {
            HttpClient.postForm(url, new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ThirdLoginBean result = new Gson().fromJson(response, ThirdLoginBean.class);

                        if (result != null) {

                            if (result.isSuccess()) {

                                // A successful reply with an empty token saves unionId to
                                // UserSession and opens ThirdPartLoginActivity with the login
                                // type; this screen stays open.
                                if (TextUtils.isEmpty(result.getToken())) {
                                    // Token为空，进入第三方登录页面
                                    // 保存unionId
                                    UserSession.getInstance().setUnionId(unionId);
                                    activity.startActivity(new Intent(activity, ThirdPartLoginActivity.class)
                                            .putExtra("third_type", loginType));
                                } else {
                                    UserSession.getInstance().setToken(result.getToken()); // 保存TOKEN更新到UserSession中
                                    UserSession.getInstance().setUsername(result.getUsername());
                                    UserSession.getInstance().setName(result.getName());
                                    UserSession.getInstance().setFileName(result.getFileName());
                                    UserSession.getInstance().setUsername(result.getUsername());
                                    UserSession.getInstance().setServerPassword(result.getPassword()); // 保存密码
                                    // The alias is read back from the username just stored, so
                                    // setAliasForUser must run after setUsername.
                                    setAliasForUser();
                                    startActivity(new Intent(activity, MainActivity.class)
                                            .putExtra("firstAppLogin", result.isFirstAppLogin()));
                                    finish();
                                    MyApplication.getInstance().clearActivities();
                                }
                            } else {
                                // 登录失败
                                ToastUtil.show(activity, result.getErrorMsg());
                            }

                        } else {
                            // Gson returns null for an empty body. This branch hides progress and
                            // returns early, so the hideProgress at the end is not reached.
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            hideProgress();
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Reached after a success, a server-reported error or a parse exception, so
                    // progress is hidden in each of those cases.
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            }, UrlUtil.toNameValuePairs(loginParam));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0, the register screen, is handled; the returned
        // phone replaces the input text.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // This local phone hides the field of the same name, so the field changes
                        // only through the phone watcher when the text is set.
                        String phone = data.getStringExtra("phone");
                        aiCurrent.setEtString(phone);
                        if (!TextUtils.isEmpty(phone)) {
                            aiCurrent.getEtInput().setSelection(phone.length());
                        }
                    }
                    break;
            }
        }
    }

    private void attemptLogin() {
        // isPhoneNumber runs on top of the 11-character check, so a value that enabled the button
        // can still be rejected here with a toast.
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.show(this, getString(R.string.check_phone_valid));
            return;
        }
        login(phone, password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * plainPWD is final so the callback can store it. The server receives DateUtils.encodePassword
     * of it, while UserSession gets the plain text.
     */
    private void login(String username, final String plainPWD) {
        showProgress();

        String url = "https://user.service-host.example/api/user/login";

        Map<String, String> loginParams = new HashMap<>(16);
        loginParams.put("username", username);
        loginParams.put("password", DateUtils.encodePassword(plainPWD));

        try {
            HttpClient.postForm(url, new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("LoginActivity", "onResponse() called");
                    try {
                        LoginResult result = new Gson().fromJson(response, LoginResult.class);
                        if (result != null) {

                            if (result.isSuccess()) {
                                // The session fields are written before setAliasForUser, which
                                // reads the username back from UserSession.
                                UserSession.getInstance().setToken(result.getToken()); // 保存TOKEN更新到UserSession中
                                UserSession.getInstance().setUsername(result.getUsername());
                                UserSession.getInstance().setPassword(plainPWD); // 保存密码
                                UserSession.getInstance().setName(result.getName());
                                UserSession.getInstance().setFileName(result.getFileName());
                                setAliasForUser();
                                startActivity(new Intent(activity, MainActivity.class)
                                        .putExtra("firstAppLogin", result.isFirstAppLogin()));

                                MyApplication.getInstance().clearActivities();
                                finish();
                            } else {
                                // 登录失败，弹出提示
                                ToastUtil.show(LoginActivity.this.activity, result.getErrorMsg());
                            }
                        } else {
                            hideProgress();
                            ToastUtil.show(getActivity(), getString(R.string.parse_error));
                            return;
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    // A network failure shows the generic error toast and hides progress; no
                    // session state changes.
                    e.printStackTrace();
                    Log.d("LoginActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    ToastUtil.showError(getActivity());
                    hideProgress();
                }
            }, UrlUtil.toNameValuePairs(loginParams));

        } catch (IOException e) {
            // An IOException thrown by postForm is handled the same way as a failure reported
            // through the callback.
            e.printStackTrace();
            ToastUtil.show(LoginActivity.this.activity, getString(R.string.request_error));
            hideProgress();
        }
    }

    // 通过Handler设置推送别名
    private void setAliasForUser() {
        // The alias is the stored username. An invalid one shows a toast and no push registration
        // happens.
        String alias = UserSession.getInstance().getUsername();
        if (!PushUtils.isValidAlias(alias)) {
            ToastUtil.show(this, getString(R.string.is_not_valid_alias));
            return;
        }
        // Posting to aliasHandler instead of calling setAliasAndTags directly gives first attempts
        // and the delayed 6002 retries the same entry point.
        aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, alias));
    }

    class AliasHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        AliasHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1001 is handled: the alias in obj is registered with null tags, and the
            // result comes back through aliasCallback.
            switch (msg.what) {
                case 1001:
                    Log.d("LoginActivity", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(), (String) msg.obj, null, aliasCallback);
                    break;
                default:
                    Log.i("LoginActivity", "Unhandled msg - " + msg.what);
            }
        }
    }
}
