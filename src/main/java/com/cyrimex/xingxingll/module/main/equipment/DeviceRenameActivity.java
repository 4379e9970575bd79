/*
 * Screen for renaming one device. It fills the name field from the launching intent, shows a
 * delete icon only while the field has text, and on confirm posts the trimmed name together with
 * the device id and session token. On a success response it writes the new name into the launching
 * intent, returns that intent as RESULT_OK and closes. Any other outcome shows a toast and leaves
 * the screen open.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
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
 * 设备重命名
 */
public class DeviceRenameActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Launching intent, kept so its id extra can be sent and so the same intent, with the new name
     * added, can be returned as the result.
     */
    private Intent intent;
    /**
     * Set on confirm and read again in the response callback, so the name returned to the caller
     * is the one that was sent.
     */
    private String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_rename);
        ButterKnife.bind(this);
        intent = getIntent();
        // initView runs before the watcher is attached, so filling in the name does not trigger
        // it; that is why initView sets the delete icon's visibility itself.
        initView();
        initTextWatcher();
    }

    private void initTextWatcher() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon tracks whether the field is empty; INVISIBLE keeps its space in
                // the layout.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        tvTitle.setText("设备名称");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        String deviceName = getIntent().getStringExtra("device_name");
        etName.setText(deviceName);
        // A null or empty name leaves the field blank and hides the icon.
        if (!TextUtils.isEmpty(deviceName)) {
            etName.setSelection(deviceName.length());
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                newName = etName.getText().toString().trim();
                // The name is trimmed before this check, so a name made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.show(this, "设备名称不能为空!");
                    return;
                }
                submitRename();
                break;
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which hides the delete icon.
                etName.setText(null);
                break;
        }
    }

    private void submitRename() {
        showProgressWithMessage(getString(R.string.updating_device_message));
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        // The id comes straight from the launching intent's extra.
        params.put("id", intent.getStringExtra("id"));
        params.put("deviceName", newName);
        try {
            HttpClient.postForm("https://service.example/api/device/updateDevice", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        BaseResult bean = new Gson().fromJson(response, BaseResult.class);
                        // This early return hides the progress itself, because it skips the final
                        // hideProgress.
                        if (bean == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        // Only success closes the screen; an error message keeps it open for
                        // another try.
                        if (bean.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.update_success));
                            intent.putExtra("device_name", newName);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.show(activity, bean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String message) {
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
