/*
 * Lets the user edit three alarm flags of a device and hands the result back to the screen that
 * opened it. onCreate takes a serializable DeviceParamBean.DataBean from the device_param extra
 * and sets the temperature, movement and power switches from it. Tapping save copies the switch
 * states back into that bean, puts it into the launching intent and finishes with RESULT_OK. Back
 * finishes without setting a result.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.DeviceParamBean;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

public class EptSettingByAddFreezer extends BaseActivity {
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

    /**
     * The launching intent is kept so it can be returned as the result, carrying its other extras
     * along with the updated device_param.
     */
    private Intent intent;
    private DeviceParamBean.DataBean deviceParam;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ept_setting_by_add_freezer);
        ButterKnife.bind(this);
        intent = getIntent();
        deviceParam =
                (DeviceParamBean.DataBean) intent.getSerializableExtra("device_param");
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.alarm_setting));
        mTvSave.setText(getString(R.string.save));
        mTvSave.setVisibility(View.VISIBLE);
        // Without a device_param extra the switches keep their initial state.
        if (deviceParam!=null) {
            tempAlarm.setAlarmState(deviceParam.isTempAlarm());
            moveAlarm.setAlarmState(deviceParam.isLocationAlarm());
            powerAlarm.setAlarmState(deviceParam.isPowerAlarm());
        }
    }

    @OnClick({ R.id.iv_back, R.id.tv_right }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // With no bean the save still returns RESULT_OK, carrying the launching intent as
                // it arrived.
                if (deviceParam!=null) {
                    deviceParam.setTempAlarm(tempAlarm.isAlarmOn());
                    deviceParam.setLocationAlarm(moveAlarm.isAlarmOn());
                    deviceParam.setPowerAlarm(powerAlarm.isAlarmOn());
                    intent.putExtra("device_param",deviceParam);
                }
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
