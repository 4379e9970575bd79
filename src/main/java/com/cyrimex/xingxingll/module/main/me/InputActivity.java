/*
 * Lets the user edit their nickname. The current nickname arrives in the "into_input_activity"
 * intent extra and fills the input field, and a text watcher shows the clear icon only while the
 * field holds text that is not blank. Tapping the complete action trims the input and rejects an
 * empty value; otherwise it posts the value with the session token. On success it updates the
 * session's nickname, returns the new value in the "nick_name" extra with RESULT_OK, and closes
 * the screen.
 */
package com.cyrimex.xingxingll.module.main.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类主要是输入修改昵称
 */
public class InputActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * The nickname passed in by the caller; it is null when the extra is absent, which the
     * TextUtils check allows for.
     */
    private String originalText;//输入框原有的属性
    /**
     * The trimmed text from the last complete tap. It is set before submitName and read again in
     * the success callback, so it must not change while a request is in flight.
     */
    private String inputText;//输入框输入修改后的属性

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        ButterKnife.bind(this);

        // initView runs before the watcher is attached, so setting the initial text does not fire
        // it; for that reason initView sets the clear icon's visibility itself.
        initView();
        initInputListener();
    }

    private void initInputListener() {
        //监听输入框内文字变化的监听，若有字输入，则显示清除按钮，否则隐藏
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, matching the trimmed check on submit.
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                if (s.toString().trim().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.complete));

        tvTitle.setText("昵称");

        originalText = getIntent().getStringExtra("into_input_activity");
        etInput.setText(originalText);

        //判断一下原有内容是否为null或者空字符串，不是的话则显示对应的清除按钮,且保证等待编辑的光标在字尾位置
        if (!TextUtils.isEmpty(originalText)) {
            // Places the cursor after the last character, so typing continues the existing name.
            etInput.setSelection(originalText.length());
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which hides the icon.
                etInput.setText("");
                break;
            case R.id.tv_right://点击完成按钮
                //获取修改后的内容，如果为空则提示昵称不能为空
                inputText = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.show(this, getString(R.string.nick_name_empty));
                } else {
                    submitName();
                }
                break;
        }
    }

    private void submitName() {
        // The progress dialog is hidden on every path: the failure callback, the IOException
        // branch, the null-result branch, or the call at the end of onSuccess.
        showProgressWithMessage(getString(R.string.modify_nick_name));
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("name", inputText);

        try {
            HttpClient.postForm("https://user.service.example/api/user/updateName", new HttpClient.ResultCallback() {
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

                @Override
                public void onSuccess(String response) {
                    try {
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);
                        if (result == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        } else {
                            if (result.isSuccess()) {
                                ToastUtil.show(activity, getString(R.string.modify_nick_name_success));
                                UserSession.getInstance().setNickName(inputText);
                                // The result is carried on the intent that started this screen, so
                                // any extras that intent came with are returned along with
                                // nick_name.
                                getIntent().putExtra("nick_name", inputText);
                                setResult(RESULT_OK, getIntent());
                                finish();
                            } else {
                                ToastUtil.show(activity, result.getErrorMsg());
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }

                    // Also reached after finish on success, and after a server refusal, which
                    // keeps the screen open for another try.
                    hideProgress();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }
}
