/*
 * Shows one device's alarm and reporting settings, lets the user change them and posts them to the
 * server. onCreate reads the device record from the MyApplication singleton; initView then decides
 * from the scene whether the threshold rows are shown and editable, and showDeviceSettings copies
 * the record into the views. After that the views hold the working state: picker rows write into a
 * TextView, toggles flip an ImageView's selected state, and the scene and location-level screens
 * return values through onActivityResult. saveSettings reads every value back from the views into
 * a form and finishes with RESULT_OK on success.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.DeviceDetailBean;
import com.cyrimex.xingxingll.bean.SceneBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.OptionListBuilder;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceSettingActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_scene_setting)
    TextView tvSceneSetting;
    @Bind(R.id.iv_scene_setting)
    ImageView ivSceneSetting;
    @Bind(R.id.tv_high_temp_level_setting)
    TextView tvHighTempSetting;
    @Bind(R.id.iv_high_temp_level_setting)
    ImageView ivHighTempLevelSetting;
    @Bind(R.id.tv_low_temp_level_setting)
    TextView tvLowTempSetting;
    @Bind(R.id.iv_low_temp_level_setting)
    ImageView ivLowTempLevelSetting;
    @Bind(R.id.iv_allowance_setting)
    ImageView ivAllowanceSetting;
    @Bind(R.id.tv_allowance_setting)
    TextView tvAllowanceSetting;
    @Bind(R.id.tv_upload_frequency_setting)
    TextView tvUploadFrequencySetting;
    @Bind(R.id.iv_upload_frequency)
    ImageView ivUploadFrequency;
    @Bind(R.id.tv_location_flush_frequency_setting)
    TextView tvLocationFlushSetting;
    @Bind(R.id.iv_location_flush_frequency)
    ImageView ivLocationFlushFrequency;
    @Bind(R.id.tv_location_level_setting)
    TextView tvLocationLevelSetting;
    @Bind(R.id.iv_location_level)
    ImageView ivLocationLevel;
    @Bind(R.id.iv_temp_push)
    ImageView ivTempPush;
    @Bind(R.id.iv_push)
    ImageView ivPush;
    @Bind(R.id.iv_low_power_push)
    ImageView ivLowPowerPush;
    @Bind(R.id.tv_low_temp_unit)
    TextView tvLowTempUnit;
    @Bind(R.id.tv_max_hum_alarm_value)
    TextView tvMaxHumAlarmValue;
    @Bind(R.id.tv_max_hum_alarm_unit)
    TextView tvMaxHumAlarmUnit;
    @Bind(R.id.iv_max_hum_alarm)
    ImageView ivMaxHumAlarm;
    @Bind(R.id.ll_max_hum_alarm_container)
    LinearLayout llMaxHumAlarmContainer;
    @Bind(R.id.tv_min_hum_alarm_value)
    TextView tvMinHumAlarmValue;
    @Bind(R.id.iv_min_hum_alarm)
    ImageView ivMinHumAlarm;
    @Bind(R.id.ll_min_hum_alarm_container)
    LinearLayout llMinHumAlarmContainer;
    @Bind(R.id.iv_hum_alarm_push)
    ImageView ivHumAlarmPush;
    @Bind(R.id.ll_hum_alarm_push_container)
    LinearLayout llHumAlarmPushContainer;
    @Bind(R.id.tv_min_hum_alarm_unit)
    TextView tvMinHumAlarmUnit;
    @Bind(R.id.tv_temp_alarm_delay_value)
    TextView mTvTempAlarmDelayValue;
    @Bind(R.id.ll_temp_alarm_delay)
    LinearLayout mLlTempAlarmDelay;
    @Bind(R.id.tv_humility_alarm_delay_value)
    TextView mTvHumilityAlarmDelayValue;
    @Bind(R.id.ll_humility_alarm_delay)
    LinearLayout mLlHumilityAlarmDelay;

    /**
     * Rebuilt on every showOptionPicker call; the cancel and confirm buttons act on whichever
     * picker this field holds when they are tapped.
     */
    private OptionsPickerView optionPicker;

    /**
     * Taken from MyApplication. This activity reads it for the initial view values and for the
     * device id sent on save, and never writes back to it.
     */
    private DeviceDetailBean.DataBean deviceData;
    /**
     * The current scene and storage choice: they start from the device record, are sent as extras
     * to the scene screen, are replaced by its result and are sent on save.
     */
    private String sceneName;
    private String storageName;

    /**
     * True only for the personal scene. While it is false, the temperature, humidity, upload and
     * location-flush pickers return early; the allowance, delay, location-level and toggle rows
     * stay usable.
     */
    private boolean editable;

    /**
     * One backing list serves every picker. Each click case clears and refills it before
     * showOptionPicker, and the picker's select callback indexes into it, so it must hold the
     * options of the picker currently shown.
     */
    private ArrayList<String> pickerOptions = new ArrayList<>(16);
    private String alarmValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        // Must come before any view access, including initView below, because it fills every @Bind
        // field.
        ButterKnife.bind(this);

        // 从单例中获取设备数据
        deviceData = MyApplication.getInstance().getDeviceDetail();
        sceneName = deviceData.getScene();
        storageName = deviceData.getStorage();
        alarmValue = deviceData.getAlarmValue();

        initView();
    }

    private void initView() {
        // The title and button text are fixed; the right-hand button is the one whose click runs
        // saveSettings.
        tvTitle.setText("设置");
        // 显示保存按钮
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        // Returning here leaves every setting view as the layout defines it, with editable still
        // false.
        if (deviceData == null) {
            return;
        }

        // The personal scene shows only its name. Any other scene shows scene and storage joined
        // by a dash, e.g. scene "A" with storage "B" shows "A-B".
        if (getString(R.string.personal_setting).equals(sceneName)) {
            tvSceneSetting.setText(deviceData.getScene());

            // 该 scene 的门限值可以设置
            setAlarmRowsVisible(View.VISIBLE);
            setLevelIconsVisible(View.VISIBLE);

            editable = true;
        } else {
            // For "医药柜" the humidity rows stay visible but read-only. Every other fixed scene
            // hides them with GONE, which also frees their layout space.
            if ("医药柜".equals(sceneName)) {
                setAlarmRowsVisible(View.VISIBLE);
            } else {
                setAlarmRowsVisible(View.GONE);
            }
            tvSceneSetting.setText(sceneName + "-" + storageName);

            // 该 scene 的门限值不可以设置
            setLevelIconsVisible(View.INVISIBLE);

            editable = false;
        }

        // Runs in both branches, so a fixed scene still displays its stored thresholds even though
        // they cannot be picked.
        showDeviceSettings();
    }

    /**
     * 设置湿度报警相关行的展示
     */
    private void setAlarmRowsVisible(int visibility) {
        // The four rows move together. saveSettings still sends maxHum, minHum, humAlarm and
        // humAlarmDelay from these views while they are hidden.
        llMaxHumAlarmContainer.setVisibility(visibility);
        llMinHumAlarmContainer.setVisibility(visibility);
        llHumAlarmPushContainer.setVisibility(visibility);
        mLlHumilityAlarmDelay.setVisibility(visibility);
    }

    private void showDeviceSettings() {
        // An empty minimum temperature or humidity hides its unit label. For example, minTemp1 ""
        // leaves a blank value with no unit beside it.
        tvHighTempSetting.setText(deviceData.getMaxTemp1());
        tvLowTempSetting.setText(deviceData.getMinTemp1());
        tvLowTempUnit.setVisibility(TextUtils.isEmpty(deviceData.getMinTemp1()) ?
                View.INVISIBLE : View.VISIBLE);

        tvMaxHumAlarmValue.setText(deviceData.getMaxHum());
        tvMinHumAlarmValue.setText(deviceData.getMinHum());
        tvMinHumAlarmUnit.setVisibility(TextUtils.isEmpty(deviceData.getMinHum()) ?
                View.INVISIBLE : View.VISIBLE);
        tvMaxHumAlarmUnit.setVisibility(TextUtils.isEmpty(deviceData.getMaxHum()) ?
                View.INVISIBLE : View.VISIBLE);

        tvAllowanceSetting.setText(deviceData.getCorrectTemp1());
        // Concatenating with "" turns the delays into text; the delay pickers later match this
        // text against their options to choose a start position.
        mTvTempAlarmDelayValue.setText("" + deviceData.getTempAlarmDelay());
        mTvHumilityAlarmDelayValue.setText("" + deviceData.getHumAlarmDelay());
        tvUploadFrequencySetting.setText(deviceData.getIntervals());
        tvLocationFlushSetting.setText(deviceData.getLocationIntervals());
        tvLocationLevelSetting.setText(deviceData.getAlarmValue());
        // Each push icon's selected state is the only place its toggle is kept: onViewClicked
        // flips it, and saveSettings reads it back as "true" or "false".
        ivTempPush.setSelected(deviceData.isTempAlarm());
        ivHumAlarmPush.setSelected(deviceData.isHumAlarm());
        ivPush.setSelected(deviceData.isLocationAlarm());
        ivLowPowerPush.setSelected(deviceData.isPowerAlarm());
    }

    /**
     * The six icons follow editable. Using INVISIBLE in the fixed branch keeps their space, so the
     * rows do not shift when the scene changes.
     */
    private void setLevelIconsVisible(int visibility) {
        ivHighTempLevelSetting.setVisibility(visibility);
        ivLowTempLevelSetting.setVisibility(visibility);
        ivMaxHumAlarm.setVisibility(visibility);
        ivMinHumAlarm.setVisibility(visibility);
        ivUploadFrequency.setVisibility(visibility);
        ivLocationFlushFrequency.setVisibility(visibility);
    }

    /**
     * Each ID here is also bound to a click listener by the view binder. The switch below has no
     * default, so an ID without a case does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.rl_scene, R.id.rl_high_temp_level, R.id.rl_low_temp_level,
            R.id.rl_allowance, R.id.rl_upload_frequency, R.id.rl_location_flush_frequency, R.id.ll_location_level,
            R.id.rl_temp_warning, R.id.rl_move_warning, R.id.rl_low_power_warning,
            R.id.ll_max_hum_alarm, R.id.ll_min_hum_alarm,
            R.id.ll_hum_alarm_push_container, R.id.ll_temp_alarm_delay, R.id.ll_humility_alarm_delay
    })
    public void onViewClicked(View view) {
        // Scratch value for rows that need only their own current text to build a picker list.
        String value;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                saveSettings();
                break;
            // Request code 0 is matched in onActivityResult, where the returned scene and storage
            // replace the current ones.
            case R.id.rl_scene:
                Intent sceneIntent = new Intent(this, SceneActivity.class);
                sceneIntent.putExtra("scene", sceneName);
                sceneIntent.putExtra("storage", storageName);
                startActivityForResult(sceneIntent, 0);
                break;
            case R.id.rl_high_temp_level:
                // Fixed scenes ignore the click, so their stored thresholds cannot be changed
                // here.
                if (!editable) {
                    return;
                }

                highTemp = tvHighTempSetting.getText().toString().trim();
                lowTemp = tvLowTempSetting.getText().toString().trim();
                // Empty values default to "-40" and "50" before use, so the isEmpty checks that
                // follow always pass the value through. Example: low shows "-10" and high is
                // empty, so the build call gets "-10", "50" and current value "50". The high
                // picker's first argument therefore follows the displayed low value.
                lowTemp = TextUtils.isEmpty(lowTemp) ? "-40" : lowTemp;
                highTemp = TextUtils.isEmpty(highTemp) ? "50" : highTemp;
                ArrayList<String> hightTempList = OptionListBuilder.build(lowTemp, "50",
                        1.0, TextUtils.isEmpty(highTemp) ? "" : highTemp);
                // The isEmpty check is only a shortcut: clear then addAll replaces the shared
                // list's contents in place, and that list is what the picker and its select
                // callback read.
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(hightTempList);
                showOptionPicker(tvHighTempSetting);
                break;
            case R.id.rl_low_temp_level:
                if (!editable) {
                    return;
                }

                highTemp = tvHighTempSetting.getText().toString().trim();
                lowTemp = tvLowTempSetting.getText().toString().trim();
                lowTemp = TextUtils.isEmpty(lowTemp) ? "-40" : lowTemp;
                highTemp = TextUtils.isEmpty(highTemp) ? "50" : highTemp;
                // The mirror of the high case: "-40" is fixed and the current high value is the
                // second argument. Example: high "20" and low empty give "-40", "20" and current
                // value "-40".
                ArrayList<String> lowTempList = OptionListBuilder.build("-40", highTemp, 1.0,
                        TextUtils.isEmpty(lowTemp) ? "" : lowTemp);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(lowTempList);
                showOptionPicker(tvLowTempSetting);
                break;
            case R.id.rl_allowance:
                // This row has no editable check, so the allowance can be picked in every scene;
                // its bounds are fixed at "-10" and "10".
                value = tvAllowanceSetting.getText().toString().trim();
                ArrayList<String> allowanceList = OptionListBuilder.build("-10", "10", 1.0,
                        TextUtils.isEmpty(value) ? "" : value);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(allowanceList);
                showOptionPicker(tvAllowanceSetting);
                break;
            case R.id.rl_upload_frequency:
                if (!editable) {
                    return;
                }

                // The upload and location-flush intervals share the fixed arguments "1" and "168";
                // an empty current value is passed as "".
                value = tvUploadFrequencySetting.getText().toString().trim();
                ArrayList<String> uploadFrequencyList = OptionListBuilder.build("1",
                        "168", 1.0, TextUtils.isEmpty(value) ? "" : value);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(uploadFrequencyList);
                showOptionPicker(tvUploadFrequencySetting);
                break;
            case R.id.rl_location_flush_frequency:
                if (!editable) {
                    return;
                }

                value = tvLocationFlushSetting.getText().toString().trim();
                ArrayList<String> locationFlushFrequencyList = OptionListBuilder.build("1",
                        "168", 1.0, TextUtils.isEmpty(value) ? "" : value);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(locationFlushFrequencyList);
                showOptionPicker(tvLocationFlushSetting);
                break;
            case R.id.ll_location_level:
                // The displayed level goes out as the "location_level" extra, and request code 1
                // brings the chosen level back.
                Intent locationLevelIntent = new Intent(this, LocationLevelActivity.class);
                locationLevelIntent.putExtra("location_level", tvLocationLevelSetting.getText().toString().trim());
                startActivityForResult(locationLevelIntent, 1);
                break;
            case R.id.rl_temp_warning:
                // Toggles change only the icon state; nothing is sent until save.
                ivTempPush.setSelected(!ivTempPush.isSelected());
                break;
            case R.id.rl_move_warning:
                ivPush.setSelected(!ivPush.isSelected());
                break;
            case R.id.rl_low_power_warning:
                ivLowPowerPush.setSelected(!ivLowPowerPush.isSelected());
                break;
            case R.id.ll_max_hum_alarm:
                if (!editable) {
                    return;
                }

                String humi = tvMaxHumAlarmValue.getText().toString().trim();
                String minValue = tvMinHumAlarmValue.getText().toString().trim();
                // An empty maximum defaults to "100", and the first argument comes from the
                // current minimum, or "0" when that is empty. Example: min "30" and max "" give
                // "30", "100" and current value "100".
                humi = TextUtils.isEmpty(humi) ? "100" : humi;
                ArrayList<String> maxHumidityList = OptionListBuilder.build(TextUtils.isEmpty(minValue) ? "0" : minValue,
                        "100", 1.0, TextUtils.isEmpty(humi) ? "" : humi);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(maxHumidityList);
                showOptionPicker(tvMaxHumAlarmValue);
                break;
            case R.id.ll_min_hum_alarm:
                if (!editable) {
                    return;
                }

                // humi is the variable declared in the max case, since all switch cases share one
                // scope; it is assigned here before use. Example: max "80" and min "" give "0",
                // "80" and current value "0".
                humi = tvMaxHumAlarmValue.getText().toString().trim();
                String min = tvMinHumAlarmValue.getText().toString().trim();
                humi = TextUtils.isEmpty(humi) ? "100" : humi;
                min = TextUtils.isEmpty(min) ? "0" : min;
                ArrayList<String> minHumidityList = OptionListBuilder.build("0", humi,
                        1.0, TextUtils.isEmpty(min) ? "" : min);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(minHumidityList);
                showOptionPicker(tvMinHumAlarmValue);
                break;
            case R.id.ll_hum_alarm_push_container:
                // The whole container toggles the humidity push icon.
                ivHumAlarmPush.setSelected(!ivHumAlarmPush.isSelected());
                break;
            case R.id.ll_temp_alarm_delay:
                value = mTvTempAlarmDelayValue.getText().toString().trim();
                // Both delay pickers use the fixed arguments "0" and "120" and are open in every
                // scene.
                ArrayList<String> tempAlarmDelayList = OptionListBuilder.build("0", "120",
                        1.0, TextUtils.isEmpty(value) ? "" : value);

                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(tempAlarmDelayList);
                showOptionPicker(mTvTempAlarmDelayValue);
                break;
            case R.id.ll_humility_alarm_delay:
                value = mTvHumilityAlarmDelayValue.getText().toString().trim();
                ArrayList<String> humilityAlarmDelayList = OptionListBuilder.build("0", "120",
                        1.0, TextUtils.isEmpty(value) ? "" : value);

                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(humilityAlarmDelayList);
                showOptionPicker(mTvHumilityAlarmDelayValue);
                break;

        }
    }

    /**
     * Builds the request from the current view text, not from deviceData, so what the screen shows
     * is what gets sent.
     */
    private void saveSettings() {
        // Every path below ends in hideProgress except the session-expired callback, which leaves
        // that to handleTokenExpired.
        showProgress();

        // Every value goes as a string; the four toggles become "true" or "false" through string
        // concatenation.
        Map<String, String> settings = new HashMap<>(16);
        settings.put("token", UserSession.getInstance().getToken());
        settings.put("id", deviceData.getId());
        settings.put("scene", sceneName);

        // Storage is sent only for a non-empty scene other than the personal one. Scene "A" with
        // storage "B" sends both; the personal scene sends only the scene.
        if (!TextUtils.isEmpty(sceneName) && !sceneName.equals(getString(R.string.personal_setting))) {
            settings.put("storage", storageName);
        }

        // These texts are sent untrimmed, unlike the two delays below, and an empty view sends an
        // empty string.
        settings.put("maxTemp1", tvHighTempSetting.getText().toString());
        settings.put("minTemp1", tvLowTempSetting.getText().toString());
        settings.put("maxHum", tvMaxHumAlarmValue.getText().toString());
        settings.put("minHum", tvMinHumAlarmValue.getText().toString());
        settings.put("correctTemp1", tvAllowanceSetting.getText().toString());
        settings.put("intervals", tvUploadFrequencySetting.getText().toString());
        settings.put("locationIntervals", tvLocationFlushSetting.getText().toString());
        settings.put("alarmValue", tvLocationLevelSetting.getText().toString());
        settings.put("tempAlarmDelay", mTvTempAlarmDelayValue.getText().toString().trim());
        settings.put("humAlarmDelay", mTvHumilityAlarmDelayValue.getText().toString().trim());
        settings.put("tempAlarm", ivTempPush.isSelected() + "");
        settings.put("humAlarm", ivHumAlarmPush.isSelected() + "");
        settings.put("locationAlarm", ivPush.isSelected() + "");
        settings.put("powerAlarm", ivLowPowerPush.isSelected() + "");

        try {
            // postForm can throw IOException before any callback runs; the outer catch handles
            // that case.
            HttpClient.postForm("https://api.sensor-platform.example/api/device/setDevice", new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        // Gson returns null for an empty response body, which the first branch
                        // handles; malformed JSON throws JsonSyntaxException, caught below.
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);
                        if (result == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        } else if (result.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.save_success));
                            // Hands back the launching intent with RESULT_OK so the caller can
                            // tell that a save happened.
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            ToastUtil.show(activity, result.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Reached after success, a server error or a parse failure, but not after the
                    // null-result branch, which has already hidden the progress and returned.
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    // No progress hiding or toast happens here; the expired session is left
                    // entirely to handleTokenExpired.
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(settings));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * Scratch copies of the temperature texts, written by the two temperature cases of
     * onViewClicked before they build their lists.
     */
    private String highTemp;
    private String lowTemp;

    /**
     * Opens a picker over pickerOptions with the target's current text preselected, and writes the
     * confirmed option back into the target.
     */
    private void showOptionPicker(final TextView target) {
        String currentText;
        int position = 0;

        // Finds the first option equal to the target's trimmed text. If none matches, position
        // stays 0 and the first option is preselected; e.g. options "0" to "120" with text "15"
        // give position 15.
        for (int i = 0, listSize = pickerOptions.size(); i < listSize; i++) {
            currentText = target.getText().toString().trim();
            if (pickerOptions.get(i).equals(currentText)) {
                position = i;
                break;
            }
        }
        // Text size 28 and the custom layout replace the library's default header, which is why
        // the cancel and confirm buttons are wired by hand below.
        optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes pickerOptions as it stands when the user confirms, so refilling
                // the list while the picker is open would write a different entry.
                target.setText(pickerOptions.get(options1));
            }
        }).setContentTextSize(28).setSelectOptions(position).setLayoutRes(R.layout.option_pickview_layout, new CustomListener() {
            @Override
            public void customLayout(View view) {
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only dismisses, so the target keeps its previous text.
                        optionPicker.dismiss();
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A picked value is never empty, so its unit label is shown here in case it
                        // was hidden for an empty value.
                        if (!pickerOptions.isEmpty() && target == tvLowTempSetting) {
                            tvLowTempUnit.setVisibility(View.VISIBLE);
                        }
                        if (!pickerOptions.isEmpty() && target == tvMaxHumAlarmValue) {
                            tvMaxHumAlarmUnit.setVisibility(View.VISIBLE);
                        }
                        if (!pickerOptions.isEmpty() && target == tvMinHumAlarmValue) {
                            tvMinHumAlarmUnit.setVisibility(View.VISIBLE);
                        }
                        // returnData passes the selected index to the select listener above, which
                        // writes the text into the target; it runs before dismiss.
                        optionPicker.returnData();
                        optionPicker.dismiss();
                    }
                });
            }
        }).build();

        // Options are attached after build and before show, so the preselected position refers to
        // this list.
        optionPicker.setPicker(pickerOptions);
        optionPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled return leaves the current scene and views unchanged; data is read only after
        // this check.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                // Both extras replace the current values, whatever the scene screen returned.
                sceneName = data.getStringExtra("scene");
                storageName = data.getStringExtra("storage");

                // This literal decides editability after a scene change, whereas initView compares
                // against R.string.personal_setting. The personal branch also resets every
                // threshold to fixed defaults through fillDefaultValues.
                if ("个性化".equals(sceneName)) {
                    tvSceneSetting.setText(sceneName);

                    setAlarmRowsVisible(View.VISIBLE);
                    // 该 scene 的门限值可以设置
                    setLevelIconsVisible(View.VISIBLE);
                    editable = true;
                    fillDefaultValues();
                } else {
                    if ("医药柜".equals(sceneName)) {
                        setAlarmRowsVisible(View.VISIBLE);
                    } else {
                        setAlarmRowsVisible(View.GONE);
                    }
                    tvSceneSetting.setText(sceneName + "-" + storageName);

                    // 该 scene 的门限值不可以设置
                    setLevelIconsVisible(View.INVISIBLE);
                    editable = false;

                    // A fixed scene's thresholds come from the cached scene list; without that
                    // list the scene text changes but the previous values stay on screen.
                    List<SceneBean.DataBean> scenes = MyApplication.getInstance().getSceneList();
                    if (scenes == null) {
                        return;
                    }

                    // Null items and items with empty names are skipped, as is a matching scene
                    // with no storage list. The first matching scene that has a storage list ends
                    // the outer loop after its storages are searched, whether or not one matched.
                    for (int i = 0, sceneCount = scenes.size(); i < sceneCount; i++) {
                        SceneBean.DataBean sceneItem = scenes.get(i);
                        if (sceneItem == null) {
                            continue;
                        }

                        String sceneItemName = sceneItem.getScene();
                        if (TextUtils.isEmpty(sceneItemName)) {
                            continue;
                        }

                        if (sceneItemName.equals(sceneName)) {
                            List<SceneBean.DataBean.StorageListBean> storageItems = sceneItem.getStorageList();
                            if (storageItems == null) {
                                continue;
                            }

                            for (int j = 0, storageCount = storageItems.size(); j < storageCount; j++) {
                                SceneBean.DataBean.StorageListBean storageItem = storageItems.get(j);

                                String itemName = storageItem.getStorage();

                                if (TextUtils.isEmpty(itemName)) {
                                    continue;
                                }
                                // Copies only the temperature, humidity and interval values; the
                                // allowance, alarm delays, location level and toggles keep what
                                // the screen showed. A storage with minHum "" hides the min
                                // humidity unit.
                                if (itemName.equals(storageName)) {
                                    tvHighTempSetting.setText(storageItem.getMaxTemp1());
                                    tvLowTempSetting.setText(storageItem.getMinTemp1());
                                    tvLowTempUnit.setVisibility(TextUtils.isEmpty(storageItem.getMinTemp1()) ?
                                            View.INVISIBLE : View.VISIBLE);

                                    tvMaxHumAlarmValue.setText(storageItem.getMaxHum());
                                    tvMinHumAlarmValue.setText(storageItem.getMinHum());
                                    tvMinHumAlarmUnit.setVisibility(TextUtils.isEmpty(storageItem.getMinHum()) ?
                                            View.INVISIBLE : View.VISIBLE);
                                    tvMaxHumAlarmUnit.setVisibility(TextUtils.isEmpty(storageItem.getMaxHum()) ?
                                            View.INVISIBLE : View.VISIBLE);
                                    tvUploadFrequencySetting.setText(storageItem.getIntervals());
                                    tvLocationFlushSetting.setText(storageItem.getLocationIntervals());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case 1:
                // The chosen level becomes both alarmValue and the displayed text, and
                // saveSettings sends the displayed text.
                alarmValue = data.getStringExtra("location_level");
                tvLocationLevelSetting.setText(alarmValue);
                break;
        }
    }

    /**
     * Fixed starting values for the personal scene; none is empty, so all three unit labels are
     * shown.
     */
    private void fillDefaultValues() {
        tvHighTempSetting.setText("12");
        tvLowTempSetting.setText("-35");
        tvLowTempUnit.setVisibility(View.VISIBLE);

        tvMaxHumAlarmValue.setText("100");
        tvMinHumAlarmValue.setText("0");
        tvMinHumAlarmUnit.setVisibility(View.VISIBLE);
        tvMaxHumAlarmUnit.setVisibility(View.VISIBLE);

        tvAllowanceSetting.setText("0");
        tvUploadFrequencySetting.setText("24");
        tvLocationFlushSetting.setText("24");
        tvLocationLevelSetting.setText("500");
    }
}
