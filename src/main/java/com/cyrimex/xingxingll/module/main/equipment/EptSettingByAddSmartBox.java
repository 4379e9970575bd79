/*
 * Lets the user review and edit the parameters of a device being added. onCreate reads a
 * DeviceParamBean.DataBean plus the current scene and storage names from the starting Intent.
 * initView then decides which rows are visible and editable for that scene, and showDeviceParam
 * copies the bean's values into the row texts. Edits live only in the TextViews and the icons'
 * selected states; pickers are built from the shared pickerOptions list, and SceneActivity and
 * LocationLevelActivity return their choices through onActivityResult. saveParams finally copies
 * every row back into the same bean and returns it with RESULT_OK on the starting Intent.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.graphics.Color;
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
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.DeviceParamBean;
import com.cyrimex.xingxingll.bean.SceneBean;
import com.cyrimex.xingxingll.util.PickerDataUtil;
import com.cyrimex.xingxingll.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ButterKnife.bind in onCreate fills the fields below. Each must exist in
 * activity_ept_setting_by_add_smart_box, or binding fails.
 */
public class EptSettingByAddSmartBox extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_scene_value)
    TextView tvSceneValue;
    //  温度
    @Bind(R.id.tv_high_temp_value)
    TextView tvHighTempValue;
    @Bind(R.id.tv_high_temp_unit)
    TextView tvHighTempUnit;
    @Bind(R.id.iv_high_temp)
    ImageView ivHighTemp;
    @Bind(R.id.tv_low_temp_value)
    TextView tvLowTempValue;
    @Bind(R.id.tv_low_temp_unit)
    TextView tvLowTempUnit;
    @Bind(R.id.iv_low_temp)
    ImageView ivLowTemp;
    //  湿度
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
    @Bind(R.id.tv_min_hum_alarm_unit)
    TextView tvMinHumAlarmUnit;
    @Bind(R.id.iv_min_hum_alarm)
    ImageView ivMinHumAlarm;
    @Bind(R.id.ll_min_hum_alarm_container)
    LinearLayout llMinHumAlarmContainer;
    //  其他
    @Bind(R.id.tv_allowance_value)
    TextView tvAllowanceValue;
    @Bind(R.id.iv_allowance)
    ImageView ivAllowance;
    @Bind(R.id.tv_upload_frequency_value)
    TextView tvUploadFrequencyValue;
    @Bind(R.id.iv_upload_frequency)
    ImageView ivUploadFrequency;
    @Bind(R.id.tv_location_flush_value)
    TextView tvLocationFlushValue;
    @Bind(R.id.iv_location_flush)
    ImageView ivLocationFlush;
    @Bind(R.id.tv_location_level_value)
    TextView tvLocationLevelValue;
    @Bind(R.id.iv_location_level)
    ImageView ivLocationLevel;
    //  消息推送
    @Bind(R.id.iv_temp_alarm_push)
    ImageView ivTempAlarmPush;
    @Bind(R.id.iv_hum_alarm_push)
    ImageView ivHumAlarmPush;
    @Bind(R.id.ll_hum_alarm_push_container)
    LinearLayout llHumAlarmPushContainer;
    @Bind(R.id.iv_move_alarm_push)
    ImageView ivMoveAlarmPush;
    @Bind(R.id.iv_power_alarm_push)
    ImageView ivPowerAlarmPush;
    @Bind(R.id.tv_right)
    TextView tvRight;
    //    ---单位
    @Bind(R.id.tv_upload_frequency_unit)
    TextView tvUploadFrequencyUnit;
    @Bind(R.id.tv_location_flush_unit)
    TextView tvLocationFlushUnit;
    @Bind(R.id.tv_location_level_unit)
    TextView tvLocationLevelUnit;
    @Bind(R.id.tv_temp_alarm_delay_value)
    TextView mTvTempAlarmDelayValue;
    @Bind(R.id.ll_temp_alarm_delay)
    LinearLayout mLlTempAlarmDelay;
    @Bind(R.id.tv_humility_alarm_delay_value)
    TextView mTvHumilityAlarmDelayValue;
    @Bind(R.id.ll_humility_alarm_delay)
    LinearLayout mLlHumilityAlarmDelay;

    /**
     * Holds the picker currently on screen, so the custom cancel and confirm buttons created
     * inside its builder can dismiss it. Each showPicker call replaces it.
     */
    private OptionsPickerView pickerView;
    /**
     * The Intent that started this activity. saveParams puts the edited bean back into it and
     * returns it as the result.
     */
    private Intent intent;
    /**
     * showDeviceParam reads this bean on start, and saveParams edits the same object in place.
     */
    private DeviceParamBean.DataBean deviceParam;
    private String sceneName;
    private String storageName;
    /**
     * One option list shared by every picker. Each click handler clears and refills it before
     * showPicker, and the picker's select callback indexes into it, so it must not change while a
     * picker is open.
     */
    private ArrayList<String> pickerOptions = new ArrayList<>(16);

    /**
     * True only for the scene name tested first in initView and onActivityResult. It gates the
     * threshold and interval pickers, and it is reset on load and on every scene answer.
     */
    private boolean isPersonalized;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ept_setting_by_add_smart_box);
        // Must follow setContentView, since the views it looks up exist only after inflation.
        ButterKnife.bind(this);
        intent = getIntent();
        // Callers must pass "device_param", because showDeviceParam reads it without a null check.
        deviceParam = (DeviceParamBean.DataBean) intent.getSerializableExtra("device_param");
        // Scene and storage may be null. initView treats both being empty as "no scene chosen".
        sceneName = getIntent().getStringExtra("scene");
        storageName = getIntent().getStringExtra("storage");
        initView();
    }

    /**
     * Sets the header and the save button, then applies the scene rules. The personalised scene
     * shows every container and every row arrow, and it allows editing. Any other scene shows the
     * humidity containers only for the name tested second, hides the arrows and locks the pickers.
     */
    private void initView() {
        tvTitle.setText("设置");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        if ("个性化".equals(sceneName)) {
            tvSceneValue.setText(sceneName);
            setContainerVisibility(View.VISIBLE);
            setImageVisibility(View.VISIBLE);
            isPersonalized = true;
        } else {
            if ("医药柜".equals(sceneName)) {
                setContainerVisibility(View.VISIBLE);
            } else {
                setContainerVisibility(View.GONE);
            }
            // When neither name is set, the row shows a red prompt in place of a value.
            if (TextUtils.isEmpty(sceneName) && TextUtils.isEmpty(storageName)) {
                tvSceneValue.setText("点击选择使用场景");
                tvSceneValue.setTextColor(Color.RED);
            } else {
                tvSceneValue.setText(sceneName + "-" + storageName);
            }
            // INVISIBLE rather than GONE keeps the arrows' space, so the row texts stay in the
            // same place whichever scene is chosen.
            setImageVisibility(View.INVISIBLE);
            isPersonalized = false;
        }
        // Runs after the scene rules, so values fill their rows whether or not those rows are
        // visible.
        showDeviceParam();
    }

    /**
     * Copies the bean into the rows. A unit label is shown only when its value is non-empty, so an
     * empty temperature shows neither number nor unit.
     */
    private void showDeviceParam() {
        tvHighTempValue.setText(deviceParam.getMaxTemp1());
        tvLowTempValue.setText(deviceParam.getMinTemp1());
        tvHighTempUnit.setVisibility(TextUtils.isEmpty(deviceParam.getMaxTemp1()) ? View.INVISIBLE : View.VISIBLE);
        tvLowTempUnit.setVisibility(TextUtils.isEmpty(deviceParam.getMinTemp1()) ? View.INVISIBLE : View.VISIBLE);
        tvMaxHumAlarmValue.setText(deviceParam.getMaxHum());
        tvMinHumAlarmValue.setText(deviceParam.getMinHum());
        tvMinHumAlarmUnit.setVisibility(TextUtils.isEmpty(deviceParam.getMinHum()) ? View.INVISIBLE : View.VISIBLE);
        tvMaxHumAlarmUnit.setVisibility(TextUtils.isEmpty(deviceParam.getMaxHum()) ? View.INVISIBLE : View.VISIBLE);
        // An empty correction is shown as "0", so the allowance picker always has a current value
        // to match.
        tvAllowanceValue.setText(TextUtils.isEmpty(deviceParam.getCorrectTemp1()) ? "0" : deviceParam.getCorrectTemp1());
        // Concatenating with "" turns the delays into text for setText. saveParams parses these
        // strings back with Integer.parseInt.
        mTvTempAlarmDelayValue.setText(deviceParam.getTempAlarmDelay() + "");
        mTvHumilityAlarmDelayValue.setText(deviceParam.getHumAlarmDelay() + "");
        tvUploadFrequencyValue.setText(deviceParam.getIntervals());
        tvUploadFrequencyUnit.setVisibility(TextUtils.isEmpty(deviceParam.getIntervals()) ? View.INVISIBLE : View.VISIBLE);
        tvLocationFlushValue.setText(deviceParam.getLocationIntervals());
        tvLocationFlushUnit.setVisibility(TextUtils.isEmpty(deviceParam.getLocationIntervals()) ? View.INVISIBLE : View.VISIBLE);
        tvLocationLevelValue.setText(deviceParam.getAlarmValue());
        tvLocationLevelUnit.setVisibility(TextUtils.isEmpty(deviceParam.getAlarmValue()) ? View.INVISIBLE : View.VISIBLE);
        // An icon's selected state is its push flag. The toggle rows flip it and saveParams reads
        // it back.
        ivTempAlarmPush.setSelected(deviceParam.isTempAlarm());
        ivHumAlarmPush.setSelected(deviceParam.isHumAlarm());
        ivMoveAlarmPush.setSelected(deviceParam.isLocationAlarm());
        ivPowerAlarmPush.setSelected(deviceParam.isPowerAlarm());
    }

    /**
     * Arrows on the rows that only the personalised scene may edit. Allowance and location level
     * are not listed because those rows open for any chosen scene.
     */
    private void setImageVisibility(int visibility) {
        ivHighTemp.setVisibility(visibility);
        ivLowTemp.setVisibility(visibility);
        ivMaxHumAlarm.setVisibility(visibility);
        ivMinHumAlarm.setVisibility(visibility);
        ivUploadFrequency.setVisibility(visibility);
        ivLocationFlush.setVisibility(visibility);
    }

    /**
     * Humidity-related rows. GONE removes them from the layout for scenes other than the two names
     * tested in initView.
     */
    private void setContainerVisibility(int visibility) {
        llMaxHumAlarmContainer.setVisibility(visibility);
        llMinHumAlarmContainer.setVisibility(visibility);
        llHumAlarmPushContainer.setVisibility(visibility);
        mLlHumilityAlarmDelay.setVisibility(visibility);
    }

    /**
     * One handler for every clickable row. These ids match the listeners bound in
     * EptSettingByAddSmartBox$$ViewBinder, and the switch below picks the action by id.
     */
    @OnClick({R.id.iv_back, R.id.ll_scene, R.id.ll_high_temp, R.id.ll_low_temp,
            R.id.ll_max_hum_alarm, R.id.ll_min_hum_alarm, R.id.ll_allowance, R.id.ll_upload_frequency,
            R.id.ll_location_flush, R.id.ll_location_level, R.id.ll_hum_alarm_push, R.id.ll_move_alarm,
            R.id.ll_power_alarm, R.id.tv_right, R.id.ll_temp_alarm, R.id.ll_temp_alarm_delay, R.id.ll_humility_alarm_delay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_scene:
                // Passes the current choice so SceneActivity can start from it. Request code 0
                // routes its answer to the first case of onActivityResult.
                Intent intentScene = new Intent(this, SceneActivity.class);
                intentScene.putExtra("scene", sceneName);
                intentScene.putExtra("storage", storageName);
                startActivityForResult(intentScene, 0);
                break;
            case R.id.ll_high_temp:
                // Threshold rows do nothing unless the scene is personalised.
                if (isPersonalized) {
                    String high = tvHighTempValue.getText().toString().trim();
                    String low = tvLowTempValue.getText().toString().trim();
                    // Empty fields fall back to -40 and 50, the same ends the low-temperature
                    // picker uses.
                    if (TextUtils.isEmpty(low)) low = "-40";
                    if (TextUtils.isEmpty(high)) high = "50";
                    // The high picker's lower end is the current low, its upper end is 50, and it
                    // preselects the current high. For example, low -35 and high 12 give
                    // buildRange("-35", "50", 1.0, "12"). high was defaulted above, so the ternary
                    // always passes high.
                    ArrayList<String> options = PickerDataUtil.buildRange(low, "50", 1.0, TextUtils.isEmpty(high) ? "" : high);
                    // Clearing before addAll replaces the previous picker's options. The emptiness
                    // check only skips a clear that would have nothing to remove.
                    if (!pickerOptions.isEmpty()) {
                        pickerOptions.clear();
                    }
                    pickerOptions.addAll(options);
                    showPicker(tvHighTempValue);
                }
                break;
            case R.id.ll_low_temp:
                if (isPersonalized) {
                    String high = tvHighTempValue.getText().toString().trim();
                    String low = tvLowTempValue.getText().toString().trim();
                    if (TextUtils.isEmpty(low)) low = "-40";
                    // Mirror of the high picker: the range runs from -40 up to the current high
                    // (50 if empty) and preselects the current low. For example, high 12 and low
                    // -35 give buildRange("-40", "12", 1.0, "-35").
                    ArrayList<String> options = PickerDataUtil.buildRange("-40", TextUtils.isEmpty(high) ? "50" : high, 1.0, TextUtils.isEmpty(low) ? "" : low);
                    if (!pickerOptions.isEmpty()) {
                        pickerOptions.clear();
                    }
                    pickerOptions.addAll(options);
                    showPicker(tvLowTempValue);
                }
                break;
            case R.id.ll_max_hum_alarm:
                if (isPersonalized) {
                    String max = tvMaxHumAlarmValue.getText().toString().trim();
                    String min = tvMinHumAlarmValue.getText().toString().trim();
                    if (TextUtils.isEmpty(max)) max = "100";
                    // Maximum humidity runs from the current minimum (0 if empty) to 100. For
                    // example, min 0 and max 100 give buildRange("0", "100", 1.0, "100").
                    ArrayList<String> options = PickerDataUtil.buildRange(TextUtils.isEmpty(min) ? "0" : min, "100", 1.0, TextUtils.isEmpty(max) ? "" : max);
                    if (!pickerOptions.isEmpty()) {
                        pickerOptions.clear();
                    }
                    pickerOptions.addAll(options);
                    showPicker(tvMaxHumAlarmValue);
                }
                break;
            case R.id.ll_min_hum_alarm:
                if (isPersonalized) {
                    String max = tvMaxHumAlarmValue.getText().toString().trim();
                    String min = tvMinHumAlarmValue.getText().toString().trim();
                    if (TextUtils.isEmpty(max)) max = "100";
                    if (TextUtils.isEmpty(min)) min = "0";
                    // Minimum humidity runs from 0 to the current maximum and preselects the
                    // current minimum. min was defaulted to "0" above, so the ternary always
                    // passes min.
                    ArrayList<String> options = PickerDataUtil.buildRange("0", max, 1.0, TextUtils.isEmpty(min) ? "" : min);
                    if (!pickerOptions.isEmpty()) {
                        pickerOptions.clear();
                    }
                    pickerOptions.addAll(options);
                    showPicker(tvMinHumAlarmValue);
                }
                break;
            case R.id.ll_allowance:
                // Allowance opens for any chosen scene, personalised or not, but a scene must be
                // chosen first. The return leaves the method before any picker is built.
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtil.show(this, "请选择使用场景!");
                    return;
                }
                String pickValue = tvAllowanceValue.getText().toString().trim();
                // The correction runs from -10 to 10 in steps of 1.0 and preselects the shown
                // value, which showDeviceParam set to "0" when the bean had none.
                ArrayList<String> options = PickerDataUtil.buildRange("-10", "10", 1.0, TextUtils.isEmpty(pickValue) ? "" : pickValue);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(options);
                showPicker(tvAllowanceValue);
                break;
            case R.id.ll_upload_frequency:
                if (isPersonalized) {
                    String uploadFrequencyValue = tvUploadFrequencyValue.getText().toString().trim();
                    // The upload interval runs from 1 to 168 in steps of 1.0. Only the
                    // personalised scene may change it.
                    ArrayList<String> uploadPickerOptions = PickerDataUtil.buildRange("1", "168", 1.0, TextUtils.isEmpty(uploadFrequencyValue) ? "" : uploadFrequencyValue);
                    if (!pickerOptions.isEmpty()) {
                        pickerOptions.clear();
                    }
                    pickerOptions.addAll(uploadPickerOptions);
                    showPicker(tvUploadFrequencyValue);
                }
                break;
            case R.id.ll_location_flush:
                if (isPersonalized) {
                    String locationFlushValue = tvLocationFlushValue.getText().toString().trim();
                    // The location refresh interval uses the same 1-to-168 range as the upload
                    // interval.
                    ArrayList<String> locationPickerOptions = PickerDataUtil.buildRange("1", "168", 1.0, TextUtils.isEmpty(locationFlushValue) ? "" : locationFlushValue);
                    if (!pickerOptions.isEmpty()) {
                        pickerOptions.clear();
                    }
                    pickerOptions.addAll(locationPickerOptions);
                    showPicker(tvLocationFlushValue);
                }
                break;
            case R.id.ll_location_level:
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtil.show(this, "请选择使用场景!");
                    return;
                }
                // The location level is chosen in LocationLevelActivity rather than in a picker.
                // Request code 1 routes its answer back.
                Intent intent = new Intent(this, LocationLevelActivity.class);
                intent.putExtra("location_level", tvLocationLevelValue.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_temp_alarm:
                // Flips the icon's selected state, which is the stored on/off flag. Nothing else
                // changes until save.
                ivTempAlarmPush.setSelected(ivTempAlarmPush.isSelected() ? false : true);
                break;
            case R.id.ll_hum_alarm_push:
                ivHumAlarmPush.setSelected(ivHumAlarmPush.isSelected() ? false : true);
                break;
            case R.id.ll_move_alarm:
                ivMoveAlarmPush.setSelected(ivMoveAlarmPush.isSelected() ? false : true);
                break;
            case R.id.ll_power_alarm:
                ivPowerAlarmPush.setSelected(ivPowerAlarmPush.isSelected() ? false : true);
                break;
            case R.id.tv_right:
                // Saving needs a scene, the same rule as the allowance and location level rows.
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtil.show(this, "请选择使用场景!");
                    return;
                }
                saveParams();
                break;
            // Both alarm delay rows open for any scene, even none, with a range of 0 to 120. The
            // humidity one can only be clicked while its row is visible.
            case R.id.ll_temp_alarm_delay:
                String tempAlarmDelayVlaue = mTvTempAlarmDelayValue.getText().toString().trim();
                ArrayList<String> tempAlarmPickerOptions = PickerDataUtil.buildRange("0", "120", 1.0, TextUtils.isEmpty(tempAlarmDelayVlaue) ? "" : tempAlarmDelayVlaue);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(tempAlarmPickerOptions);
                showPicker(mTvTempAlarmDelayValue);
                break;
            case R.id.ll_humility_alarm_delay:
                String humAlarmDelayVlaue = mTvHumilityAlarmDelayValue.getText().toString().trim();
                ArrayList<String> humAlarmDelayOptions = PickerDataUtil.buildRange("0", "120", 1.0, TextUtils.isEmpty(humAlarmDelayVlaue) ? "" : humAlarmDelayVlaue);
                if (!pickerOptions.isEmpty()) {
                    pickerOptions.clear();
                }
                pickerOptions.addAll(humAlarmDelayOptions);
                showPicker(mTvHumilityAlarmDelayValue);
                break;
        }
    }

    /**
     * Does nothing when the starting Intent carried no bean. Otherwise it copies the scene, the
     * storage, every row text and every push flag into the bean, returns the bean with RESULT_OK
     * and closes.
     */
    private void saveParams() {
        if (deviceParam != null) {
            deviceParam.setScene(sceneName);
            deviceParam.setStorage(storageName);
            deviceParam.setMaxTemp1(tvHighTempValue.getText().toString().trim());
            deviceParam.setMinTemp1(tvLowTempValue.getText().toString().trim());
            deviceParam.setCorrectTemp1(tvAllowanceValue.getText().toString().trim());
            deviceParam.setMaxHum(tvMaxHumAlarmValue.getText().toString().trim());
            deviceParam.setMinHum(tvMinHumAlarmValue.getText().toString().trim());
            deviceParam.setIntervals(tvUploadFrequencyValue.getText().toString().trim());
            deviceParam.setLocationIntervals(tvLocationFlushValue.getText().toString().trim());
            deviceParam.setAlarmValue(tvLocationLevelValue.getText().toString().trim());
            deviceParam.setTempAlarm(ivTempAlarmPush.isSelected());
            // Integer.parseInt needs the delay texts to be whole numbers. They come from
            // showDeviceParam or from the delay pickers.
            deviceParam.setTempAlarmDelay(Integer.parseInt(mTvTempAlarmDelayValue.getText().toString().trim()));
            deviceParam.setHumAlarmDelay(Integer.parseInt(mTvHumilityAlarmDelayValue.getText().toString().trim()));
            deviceParam.setHumAlarm(ivHumAlarmPush.isSelected());
            deviceParam.setLocationAlarm(ivMoveAlarmPush.isSelected());
            deviceParam.setPowerAlarm(ivPowerAlarmPush.isSelected());
            // The result is the starting Intent itself, so it still carries the original scene and
            // storage extras alongside the updated bean.
            intent.putExtra("device_param", deviceParam);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds a fresh single-column picker over pickerOptions and preselects the row whose text
     * equals the field's current text. On confirm, the chosen row is written back into that same
     * field.
     */
    private void showPicker(final TextView textView) {
        // Stays 0 when the current text matches no option, so the wheel opens at the first row. If
        // the text equals the fourth option, for example, currentItem becomes 3.
        int currentItem = 0;
        for (int i = 0; i < pickerOptions.size(); i++) {
            String currentText = textView.getText().toString().trim();
            if (pickerOptions.get(i).equals(currentText)) {
                currentItem = i;
                break;
            }
        }
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen index in the single column and is looked up in the shared
                // list. This is why pickerOptions must not change while the picker is open.
                textView.setText(pickerOptions.get(options1));
            }
        }).setContentTextSize(28)
                .setSelectOptions(currentItem)
                .setLayoutRes(R.layout.option_pickview_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so the
                                // field keeps its old text.
                                pickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A unit label may start hidden because its value was empty, so the
                                // picked row's unit is shown on confirm.
                                if (!pickerOptions.isEmpty() && textView == tvLowTempValue)
                                    tvLowTempUnit.setVisibility(View.VISIBLE);
                                if (!pickerOptions.isEmpty() && textView == tvHighTempValue)
                                    tvHighTempUnit.setVisibility(View.VISIBLE);
                                if (!pickerOptions.isEmpty() && textView == tvMaxHumAlarmValue)
                                    tvMaxHumAlarmUnit.setVisibility(View.VISIBLE);
                                if (!pickerOptions.isEmpty() && textView == tvMinHumAlarmValue)
                                    tvMinHumAlarmUnit.setVisibility(View.VISIBLE);
                                if (!pickerOptions.isEmpty() && textView == tvUploadFrequencyValue)
                                    tvUploadFrequencyUnit.setVisibility(View.VISIBLE);
                                if (!pickerOptions.isEmpty() && textView == tvLocationFlushValue)
                                    tvLocationFlushUnit.setVisibility(View.VISIBLE);
                                // returnData passes the wheel's current row to the select listener
                                // above, which writes it into textView. dismiss then closes the
                                // picker.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });

                    }
                })
                .build();

        // The options are attached after build and before show, so the wheel and the select
        // callback use the list as refilled by the click handler.
        pickerView.setPicker(pickerOptions);
        pickerView.show();
    }


    /**
     * Handles answers from the two activities started here. A result other than RESULT_OK changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The answer from SceneActivity: the new scene and storage replace the old ones,
                // and the initView scene rules are applied again.
                case 0:
                    sceneName = data.getStringExtra("scene");
                    storageName = data.getStringExtra("storage");
                    if ("个性化".equals(sceneName)) {
                        tvSceneValue.setText(sceneName);
                        setContainerVisibility(View.VISIBLE);
                        // Resets the text colour, which initView may have set to red.
                        tvSceneValue.setTextColor(getResources().getColor(R.color.item_common_right_text_color));
                        setImageVisibility(View.VISIBLE);
                        isPersonalized = true;
                        // Switching to the personalised scene replaces the thresholds, intervals,
                        // allowance and location level with fixed defaults. The delays and push
                        // flags are kept.
                        fillDefaultValues();
                    } else {
                        if ("医药柜".equals(sceneName)) {
                            setContainerVisibility(View.VISIBLE);
                        } else {
                            setContainerVisibility(View.GONE);
                        }
                        tvSceneValue.setText(sceneName + "-" + storageName);
                        tvSceneValue.setTextColor(getResources().getColor(R.color.item_common_right_text_color));
                        setImageVisibility(View.INVISIBLE);
                        isPersonalized = false;
                        // For other scenes the thresholds come from the matching storage preset in
                        // the application's scene list. If the list is null, or no scene and
                        // storage match, the rows keep their previous values.
                        List<SceneBean.DataBean> scenes = MyApplication.getInstance().getSceneList();
                        if (scenes != null) {
                            int sceneSize = scenes.size();
                            for (int i = 0; i < sceneSize; i++) {
                                SceneBean.DataBean scene = scenes.get(i);
                                if (scene != null) {
                                    // These locals shadow the fields, so the comparisons use
                                    // this.sceneName and this.storageName for the values just
                                    // chosen.
                                    String sceneName = scene.getScene();
                                    if (!TextUtils.isEmpty(sceneName) && sceneName.equals(this.sceneName)) {
                                        List<SceneBean.DataBean.StorageListBean> storages = scene.getStorageList();
                                        if (storages != null) {
                                            int storageSize = storages.size();
                                            for (int j = 0; j < storageSize; j++) {
                                                SceneBean.DataBean.StorageListBean storage = storages.get(j);
                                                String storageName = storage.getStorage();
                                                // Only the first storage with a matching name is
                                                // used. Allowance and the delays are not taken from
                                                // the preset.
                                                if (!TextUtils.isEmpty(storageName)&&storageName.equals(this.storageName)) {
                                                    tvHighTempValue.setText(storage.getMaxTemp1());
                                                    tvLowTempValue.setText(storage.getMinTemp1());
                                                    tvHighTempUnit.setVisibility(TextUtils.isEmpty(storage.getMaxTemp1()) ? View.INVISIBLE : View.VISIBLE);
                                                    tvLowTempUnit.setVisibility(TextUtils.isEmpty(storage.getMinTemp1()) ? View.INVISIBLE : View.VISIBLE);
                                                    tvMaxHumAlarmValue.setText(storage.getMaxHum());
                                                    tvMinHumAlarmValue.setText(storage.getMinHum());
                                                    tvMinHumAlarmUnit.setVisibility(TextUtils.isEmpty(storage.getMinHum()) ? View.INVISIBLE : View.VISIBLE);
                                                    tvMaxHumAlarmUnit.setVisibility(TextUtils.isEmpty(storage.getMaxHum()) ? View.INVISIBLE : View.VISIBLE);
                                                    tvUploadFrequencyValue.setText(storage.getIntervals());
                                                    tvUploadFrequencyUnit.setVisibility(TextUtils.isEmpty(storage.getIntervals()) ? View.INVISIBLE : View.VISIBLE);
                                                    tvLocationFlushValue.setText(storage.getLocationIntervals());
                                                    tvLocationFlushUnit.setVisibility(TextUtils.isEmpty(storage.getLocationIntervals()) ? View.INVISIBLE : View.VISIBLE);
                                                    // The location level is cleared rather than copied
                                                    // from the preset, so the row shows nothing and its
                                                    // unit is hidden.
                                                    tvLocationLevelValue.setText(null);
                                                    tvLocationLevelUnit.setVisibility(View.INVISIBLE);
                                                    break;
                                                }
                                            }
                                            // Stops the scene search at the first matching scene
                                            // that has a storage list, even if none of its
                                            // storages matched. A matching scene with a null list
                                            // lets the search continue.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // The answer from LocationLevelActivity. The unit label shows only when the
                // returned level is non-empty.
                case 1:
                    String location = data.getStringExtra("location_level");
                    tvLocationLevelValue.setText(location);
                    tvLocationLevelUnit.setVisibility(TextUtils.isEmpty(location) ? View.INVISIBLE : View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Defaults for the personalised scene: 12 high and -35 low temperature, 0 to 100 humidity, 0
     * allowance, 24 for both intervals and 500 for the location level. Every unit is shown because
     * every value is non-empty.
     */
    private void fillDefaultValues() {
        tvHighTempValue.setText("12");
        tvLowTempValue.setText("-35");
        tvHighTempUnit.setVisibility(View.VISIBLE);
        tvLowTempUnit.setVisibility(View.VISIBLE);
        tvMaxHumAlarmValue.setText("100");
        tvMinHumAlarmValue.setText("0");
        tvMinHumAlarmUnit.setVisibility(View.VISIBLE);
        tvMaxHumAlarmUnit.setVisibility(View.VISIBLE);
        tvAllowanceValue.setText("0");
        tvUploadFrequencyValue.setText("24");
        tvUploadFrequencyUnit.setVisibility(View.VISIBLE);
        tvLocationFlushValue.setText("24");
        tvLocationFlushUnit.setVisibility(View.VISIBLE);
        tvLocationLevelValue.setText("500");
        tvLocationLevelUnit.setVisibility(View.VISIBLE);
    }
}
