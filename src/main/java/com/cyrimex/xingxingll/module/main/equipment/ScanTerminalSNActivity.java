/*
 * Lets the user type or scan a terminal SN to link to a device, sends the link to the server and
 * returns the SN to the caller. Whether the link button accepts taps lives in relevanceEnabled,
 * which enableRelevance and disableRelevance set together with the button's background. The
 * prefill in initData, the text watcher and the scan result all decide that state with isValidSn.
 * A tap on the enabled button runs relevanceDevice, and a successful response puts
 * relevance_terminal_sn into the launching intent and finishes with RESULT_OK.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Build;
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
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.zxing.MipcaActivityCapture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @des 设备关联终端SN
 */
public class ScanTerminalSNActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_edit)
    EditText etEdit;
    @Bind(R.id.tv_relevance)
    TextView tvRelevance;
    /**
     * The launching intent: it supplies the prefilled SN and is returned as the result with
     * relevance_terminal_sn set.
     */
    private Intent intent;
    /**
     * The trimmed SN taken when the link button is tapped; relevanceDevice sends it and the
     * success callback returns it.
     */
    private String terminalSn;
    /**
     * Changed only through enableRelevance and disableRelevance, so it moves together with the
     * button's background.
     */
    private boolean relevanceEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_terminal_snctivity);
        ButterKnife.bind(this);
        // initData runs before initListener, so prefilling the input does not fire the watcher;
        // initData sets the button state itself.
        initData();
        initListener();
    }

    private void initListener() {
        etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, including text set from a scan result.
                if (isValidSn(s.toString())) {
                    enableRelevance();
                } else {
                    disableRelevance();
                }
            }
        });
    }

    /**
     * Accepts any non-empty string whose trimmed length is at most 20: a 20-character SN passes,
     * 21 fails, and three spaces pass because they trim to length 0.
     */
    private boolean isValidSn(String s) {
        return !TextUtils.isEmpty(s) && s.trim().length() <= 20;
    }

    private void enableRelevance() {
        relevanceEnabled = true;

        // The getDrawable overload that takes a Theme exists from Lollipop on; older versions use
        // the one-argument form.
        tvRelevance.setBackground(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.btn_can_pressed_blue_bg, null) : getResources().getDrawable(R.drawable.btn_can_pressed_blue_bg));
    }

    private void disableRelevance() {
        relevanceEnabled = false;

        tvRelevance.setBackground(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.btn_can_not_pressed_blue_bg, null) : getResources().getDrawable(R.drawable.btn_can_not_pressed_blue_bg));
    }

    private void initData() {
        tvTitle.setText(getString(R.string.relevance_device_terminal_sn));
        intent = getIntent();
        String relevanceTerminalSn = intent.getStringExtra("relevance_terminal_sn");
        // A missing extra fails isValidSn and leaves the input empty with the button disabled.
        if (isValidSn(relevanceTerminalSn)) {
            enableRelevance();
            etEdit.setText(relevanceTerminalSn);
            etEdit.setSelection(etEdit.length());
        } else {
            disableRelevance();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.tv_relevance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan:
                Intent openCameraIntent = new Intent(this, MipcaActivityCapture.class);
                openCameraIntent.putExtra("isBarCode", true);
                // Request code 1 is the value onActivityResult matches for the scan; the isBarCode
                // extra is passed to the capture screen.
                startActivityForResult(openCameraIntent, 1);
                break;
            case R.id.tv_relevance:
                // Taps while disabled are ignored. The trim here turns an all-space entry, which
                // isValidSn accepted, into an empty SN that gets the terminal_sn_empty toast.
                if (relevanceEnabled) {
                    terminalSn = etEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(terminalSn)) {
                        ToastUtil.show(this, getString(R.string.terminal_sn_empty));
                    } else {
                        relevanceDevice();
                    }
                }
                break;
        }
    }

    private void relevanceDevice() {
        showProgressWithMessage(getString(R.string.relevance_device));

        // Posts the token, the device's terminal SN from the terminal_sn extra, and the entered SN
        // as link.
        Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());
        params.put("terminalSN", getIntent().getStringExtra("terminal_sn"));
        params.put("link", terminalSn);

        try {
            HttpClient.postForm("https://user.example/api/device/setLink", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);
                        if (result == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (result.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.relevance_device_success));
                            intent.putExtra("relevance_terminal_sn", terminalSn);
                            setResult(RESULT_OK, intent);
                            // hideProgress at the end of onSuccess still runs after finish on this
                            // path, as it does after a server or parse error.
                            activity.finish();
                        } else {
                            ToastUtil.show(activity, result.getErrorMsg());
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

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The capture screen's text arrives in the result extra; a valid value
                        // replaces the input and enables the button, otherwise the button is
                        // disabled and a length error is shown.
                        String result = data.getStringExtra("result");
                        Logger.log("ScanTerminalSNActivity", "扫描结果:" + result, null);

                        if (isValidSn(result)) {
                            enableRelevance();

                            etEdit.setText(result);
                            etEdit.setSelection(etEdit.length());
                        } else {
                            disableRelevance();
                            ToastUtil.show(this, getString(R.string.terminal_sn_length_error));
                        }
                    }
                    break;
            }
        }
    }

}
