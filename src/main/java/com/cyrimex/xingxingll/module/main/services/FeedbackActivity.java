/*
 * Lets the user send a feedback message and a contact phone number to a server endpoint. onCreate
 * binds the views and calls initView. initView prefills the phone from UserSession and attaches
 * text watchers that keep content, phone and a live character counter in step with the two fields.
 * Each edit updates canSubmit and the commit button's background, and onViewClicked submits only
 * while canSubmit is true. submitFeedback posts the session token, content and phone as a form and
 * reports the result with toasts, closing the screen on success.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_commit)
    TextView mTvConfirm;

    /**
     * Latest feedback text. It stays null until the feedback field is first edited.
     */
    private String content;
    /**
     * Contact phone. It starts as the session's phone and then follows every edit of the phone
     * field.
     */
    private String phone;
    /**
     * Mirrors the commit button's look. It is set only by enableSubmit and disableSubmit and
     * read in onViewClicked, because the button itself is never disabled.
     */
    private boolean canSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.feedback));
        // The phone is put into the field before any watcher is attached, so the prefill fires no
        // watcher. canSubmit stays false until the user edits one of the two fields.
        phone = UserSession.getInstance().getPhone();
        etPhone.setText(phone);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                // Shows the current length over a fixed 140. For example, twelve typed characters
                // give "12/140". The figure is only displayed here.
                tvNumber.setText(etFeedback.length() + "/" + 140);
                // Submitting needs both values non-empty. The phone watcher applies the same test,
                // so an edit to either field re-evaluates it.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
                    disableSubmit();
                } else {
                    enableSubmit();
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(phone)) {
                    disableSubmit();
                } else {
                    enableSubmit();
                }
            }
        });
    }

    private void enableSubmit() {
        canSubmit = true;
        mTvConfirm.setBackground(getResources().getDrawable(R.drawable.btn_can_pressed_blue_bg));
    }

    private void disableSubmit() {
        canSubmit = false;
        mTvConfirm.setBackground(getResources().getDrawable(R.drawable.btn_can_not_pressed_blue_bg));
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_commit:
                // A tap while canSubmit is false does nothing, with no message to the user.
                if (canSubmit) {
                    submitFeedback();
                }
                break;
        }
    }

    private void submitFeedback() {
        // Every path below ends in hideProgress except onSessionExpired, which hands off to
        // handleTokenExpired instead.
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("content", content);
        params.put("phone", phone);
        try {
            HttpClient.postForm("https://user.service.example/api/user/feedback", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Gson returns null for an empty response body, and that case is reported
                        // below as a parse error.
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);

                        if (baseResult == null) {
                            // This branch hides the progress itself because its return skips the
                            // hideProgress after the try.
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        } else {
                            if (baseResult.isSuccess()) {
                                ToastUtil.show(activity, getString(R.string.feed_back_success));
                                // The hideProgress after the try still runs after finish, so the
                                // progress is dismissed as the screen closes.
                                activity.finish();
                            } else {
                                // Shows the server's error message and keeps the screen open with
                                // the user's input intact.
                                ToastUtil.show(activity, baseResult.getErrorMsg());
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }
}
