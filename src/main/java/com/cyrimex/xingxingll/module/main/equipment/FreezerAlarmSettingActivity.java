/*
 * Shows three alarm toggles (temperature, movement and power) for the device held by the
 * application, starts them from that device's detail data, and saves them to the server when the
 * title bar's right-hand button is tapped. onCreate binds the views, reads the shared device
 * detail, then fills the toggles. onViewClicked sends back taps to finish and save taps to
 * saveDevice. saveDevice posts a form, and after a successful parsed result it returns RESULT_OK
 * to the caller and closes.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.DeviceDetailBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FreezerAlarmSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView mTvSave;

    @Bind(R.id.temp_alarm)
    AlarmSwitchView tempAlarm;
    @Bind(R.id.move_alarm)
    AlarmSwitchView moveAlarm;
    @Bind(R.id.power_alarm)
    AlarmSwitchView powerAlarm;

    private DeviceDetailBean.DataBean deviceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freezer_alarm_setting);
        ButterKnife.bind(this);

        // The device detail comes from the application singleton and is set outside this screen;
        // when it is null, initViews leaves the toggles in their default state.
        deviceData = MyApplication.getInstance().getDeviceDetail();

        initViews();
    }

    private void initViews() {
        tvTitle.setText("报警设置");
        // The title bar's right-hand text view is reused as the save button and is made visible
        // here.
        mTvSave.setText(getString(R.string.save));
        mTvSave.setVisibility(View.VISIBLE);

        if (deviceData != null) {
            tempAlarm.setAlarmState(deviceData.isTempAlarm());
            moveAlarm.setAlarmState(deviceData.isLocationAlarm());
            powerAlarm.setAlarmState(deviceData.isPowerAlarm());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                saveDevice();
                break;
        }
    }

    private void saveDevice() {
        showProgress();

        // Only token, id, type and the three alarm flags carry values; every other setting key is
        // put with a null value, and UrlUtil.toNameValuePairs decides how those are encoded.
        Map param = new HashMap<>(16);
        param.put("token", UserSession.getInstance().getToken());
        param.put("id", deviceData.getId());
        param.put("type", deviceData.getDeviceType());
        param.put("scene", null);
        param.put("storage", null);
        param.put("maxTemp1", null);
        param.put("minTemp1", null);

        param.put("maxHum", null);
        param.put("minHum", null);
        param.put("correctTemp1", null);
        param.put("intervals", null);
        param.put("locationIntervals", null);
        param.put("alarmValue", null);
        // Concatenating with an empty string turns the boolean into the text "true" or "false" for
        // the form.
        param.put("tempAlarm", tempAlarm.isAlarmOn() + "");
        param.put("humAlarm", null);
        param.put("locationAlarm", moveAlarm.isAlarmOn() + "");
        param.put("powerAlarm", powerAlarm.isAlarmOn() + "");

        try {
            HttpClient.postForm("https://service.example/api/device/setDevice", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        // Gson returns null for empty input, so an empty response body takes the
                        // parse-error branch below rather than throwing.
                        BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.showToast(activity, getString(R.string.parse_error));
                            return;
                        }

                        // When the parsed result reports failure, the server's error message is
                        // shown and the screen stays open so the user can try again.
                        if (!baseResult.isSuccess()) {
                            hideProgress();
                            ToastUtil.showToast(activity, baseResult.getErrorMsg());
                            return;
                        }

                        ToastUtil.showToast(activity, getString(R.string.save_success));
                        // RESULT_OK tells an activity that started this one for a result that the
                        // save succeeded.
                        setResult(RESULT_OK);
                        finish();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    // An expired session is handed to handleTokenExpired from BaseActivity.
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.showToast(activity, getString(R.string.request_error));
                }
            }, UrlUtil.toNameValuePairs(param));
        } catch (IOException e) {
            // An IOException thrown while sending the request is reported the same way as an
            // asynchronous failure: the progress indicator is hidden and a request-error toast is
            // shown.
            e.printStackTrace();
            hideProgress();
            ToastUtil.showToast(activity, getString(R.string.request_error));
        }
    }
}
