/*
 * Collects the basic settings for a newly scanned butler box ("smart_box") or freezer
 * ("freezer_ept") and submits them to add the device. onCreate reads the device type and scanned
 * code from the launching intent, fills in the titles and a default name, then loads the device
 * parameters held by the application instance. The group choice and the usage and alarm settings
 * come back through onActivityResult with request codes 0 and 1, where they update groupId,
 * deviceParam, scene and storage. submitDevice later turns these fields into form fields. A
 * successful add posts a DeleteDeviceEvent and finishes with RESULT_OK.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.AddDeviceResponse;
import com.cyrimex.xingxingll.bean.DeleteDeviceEvent;
import com.cyrimex.xingxingll.bean.DeviceParamBean;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.widget.dialog.AddDeviceHelpDialog;
import com.cyrimex.xingxingll.widget.dialog.AddDeviceTipDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加管家箱或冷柜时的基本设置页面
 */
public class SmartBoxSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_scan_code)
    TextView tvScanCode;
    @Bind(R.id.et_edit)
    EditText etEdit;
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.tv_add_group)
    TextView tvAddGroup;
    @Bind(R.id.tv_setting_title)
    TextView mTvSettingTitle;
    @Bind(R.id.tv_setting_desc)
    TextView mTvSettingDesc;
    @Bind(R.id.tv_ept_name)
    TextView mTvEptName;
    @Bind(R.id.tv_usage_mode)
    TextView tvUsageMode;
    @Bind(R.id.iv_help)
    ImageView ivHelp;
    @Bind(R.id.circle_imageView)
    CircleImageView mCircleImageView;

    //扫描得到的code
    private String scanResultCode;
    //添加成功后需要提示时显示的弹框
    private AddDeviceTipDialog tipDialog;
    /**
     * Starts as the "my device" string set in initView and is replaced by the name returned from
     * SelectGroupActivity. It is only shown and logged; submitDevice sends groupId, not this name.
     */
    private String groupName;
    //选择的群组id
    private String groupId;
    //储存参数的实体类的对象
    private DeviceParamBean.DataBean deviceParam;
    /**
     * Read from the "device_type" extra. Only "smart_box" and "freezer_ept" are handled; any other
     * value leaves the titles unset and adds no "type" form field.
     */
    private String deviceType;
    //场景和储存方式
    private String scene, storage;
    //帮助弹框
    private AddDeviceHelpDialog helpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_box_setting);
        ButterKnife.bind(this);

        // initView must run first, because initDeviceParam checks deviceType, which initView reads
        // from the intent.
        initView();
        initDeviceParam();

    }

    /**
     * Uses the parameter object held by the application instance, so forcing tempAlarm to true
     * here changes that shared object. Example: scene "A" with storage "B" shows "A-B"; the
     * personal setting scene shows only its own label; an empty scene clears the label.
     */
    private void initDeviceParam() {
        deviceParam = MyApplication.getInstance().getDeviceParam();
        if (deviceParam != null) {
            //默认开启温度报警
            deviceParam.setTempAlarm(true);
            // Only the butler box has a usage mode row to fill; for a freezer, scene and storage
            // stay null.
            if ("smart_box".equals(deviceType)) {

                scene = deviceParam.getScene();
                storage = deviceParam.getStorage();
                if (!TextUtils.isEmpty(scene)) {
                    if (getString(R.string.personal_setting).equals(scene)) {
                        tvUsageMode.setText(getString(R.string.personal_setting));
                    } else {
                        // If storage is empty, the label keeps its layout text instead of showing
                        // a half-filled "scene-" value.
                        if (!TextUtils.isEmpty(scene) && !TextUtils.isEmpty(storage)) {
                            tvUsageMode.setText(scene + "-" + storage);
                        }
                    }
                }else {
                    // A cleared label makes the finish check ask the user to set a usage scene
                    // before submitting.
                    tvUsageMode.setText(null);
                }

            }

        }
    }

    private void initView() {
        deviceType = getIntent().getStringExtra("device_type");
        scanResultCode = getIntent().getStringExtra("scan_result_code");

        switch (deviceType) {
            case "smart_box":
                tvTitle.setText(getString(R.string.add_butler_box));
                mCircleImageView.setImageResource(R.mipmap.smart_box_icon);
                // The default device name is the type label plus the code's last four characters;
                // for example, code "AB12345678" gives the suffix "5678".
                etEdit.setText(getString(R.string.butler_box) + lastFourChars(scanResultCode));

                mTvEptName.setText(getString(R.string.butler_box));
                mTvSettingTitle.setText(getString(R.string.add_smart_box_use_scene));
                mTvSettingDesc.setText("使用场景");

                break;
            case "freezer_ept":
                tvTitle.setText(getString(R.string.add_freezer_ept));
                mCircleImageView.setImageResource(R.mipmap.freezer_icon);
                etEdit.setText("冷柜" + lastFourChars(scanResultCode));
                mTvEptName.setText("冷柜");
                mTvSettingTitle.setText("设置");
                mTvSettingDesc.setText("报警设置");
                break;
        }
        // The help dialog is built once per screen for this device type; the help icon toggles it.
        helpDialog = new AddDeviceHelpDialog(this, deviceType);
        ivHelp.setVisibility(View.VISIBLE);
        tvScanCode.setText(scanResultCode);
        // This default is overwritten only when a group is picked through request code 0.
        groupName = getString(R.string.add_smart_box_my_device);

    }

    /**
     * 得到字符串的后四位，字符串为空或长度小于4时返回null
     */
    private String lastFourChars(String string) {
        // Example: "ABC1234" has length 7, so the result is substring(3, 7), which is "1234". A
        // null, empty or three-character string returns null.
        return TextUtils.isEmpty(string) || string.length() < 4 ? null :
                string.substring(string.length() - 4, string.length());
    }


    @OnClick({R.id.iv_back, R.id.iv_help, R.id.add_group_container, R.id.finish, R.id.usage_mode_container})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick is handled here; both ButterKnife listeners and the generated
        // binder funnel into this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                // A second tap on the help icon while the dialog is open closes it.
                if (!helpDialog.isShowing()) {
                    helpDialog.show();
                } else {
                    helpDialog.dismiss();
                }
                break;
            case R.id.add_group_container:
                Intent groupIntent = new Intent(this, SelectGroupActivity.class);
                // The current groupId (null until one is picked) is passed along, and request code
                // 0 is matched by case 0 in onActivityResult.
                groupIntent.putExtra("group_id", groupId);
                Logger.log("SmartBoxSettingActivity", "传过去的mGroupId" + groupId, null);
                startActivityForResult(groupIntent, 0);

                break;
            case R.id.usage_mode_container:
                //如果已经设置过了使用场景，就弹框提示是否重新设置
                if (isSceneSet()) {
                    // When a scene already exists, the user must confirm before re-editing it. The
                    // positive button opens the setting page and the negative button only
                    // dismisses the dialog.
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("使用场景已被设置过，可跳过此步骤")
                            .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openSettingPage();
                                    dialog.dismiss();

                                }
                            })
                            .create()
                            .show();
                    // This return stops the unconditional openSettingPage call below from running
                    // as well when the dialog is shown.
                    return;
                }
                openSettingPage();

                break;

            case R.id.finish:
                Logger.log("SmartBoxSettingActivity", "点击跳转。。。", null);
                //提交前先检查设备名称和使用场景
                if (TextUtils.isEmpty(etEdit.getText().toString().trim())) {
                    ToastUtil.show(this, "设备名称不可为空!");
                    return;
                }
                // Only the butler box requires a usage mode; a freezer can be submitted with just
                // a name.
                if ("smart_box".equals(deviceType) && TextUtils.isEmpty(tvUsageMode.getText())) {
                    ToastUtil.show(this, "请设置使用场景");
                    return;
                }
                submitDevice();
                break;
        }
    }

    private void openSettingPage() {
        // The target screen is chosen by device type. For any other type, the intent has no
        // component set.
        Intent intent = new Intent();

        //根据设备类型，来判断进入哪个页面
        if ("smart_box".equals(deviceType)) {
            // The butler box settings page receives the current scene and storage so it can start
            // from them.
            intent.setClass(this, EptSettingByAddSmartBox.class);
            intent.putExtra("scene", scene);
            intent.putExtra("storage", storage);

        } else if ("freezer_ept".equals(deviceType)) {
            intent.setClass(this, EptSettingByAddFreezer.class);
        }
        //设置好的参数会回传给本页面，由本页面提交
        if (deviceParam == null) {
            // A fresh parameter object starts with the temperature alarm on, matching the default
            // set in initDeviceParam.
            deviceParam = new DeviceParamBean.DataBean();
            deviceParam.setTempAlarm(true);
        }
        // Passed as "device_param" with request code 1. The edited object comes back under the
        // same key and replaces deviceParam in onActivityResult.
        intent.putExtra("device_param", deviceParam);
        startActivityForResult(intent, 1);
    }

    private boolean isSceneSet() {
        // A freezer always returns false here, so its alarm settings page opens without the
        // confirmation dialog.
        if ("smart_box".equals(deviceType)) {
            if (!TextUtils.isEmpty(deviceParam.getScene())) {
                return true;
            }
        }
        return false;
    }

    private void submitDevice() {
        // The progress indicator is hidden on every path except session expiry, which goes to
        // handleTokenExpired.
        showProgress();
        final Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());

        if ("smart_box".equals(deviceType)) {
            // The device type is sent as a code: "03" for a butler box and "02" for a freezer.
            params.put("type", "03");
        } else if ("freezer_ept".equals(deviceType)) {
            params.put("type", "02");
        }
        // The scanned code is read again from the intent rather than from scanResultCode; both
        // come from the same "scan_result_code" extra.
        params.put("code", getIntent().getStringExtra("scan_result_code"));
        //获取到设备终端码
        params.put("terminalSN", deviceParam.getTerminalSN());
        
        // The trimmed name is sent, with a fixed fallback name if it is blank.
        params.put("deviceName", TextUtils.isEmpty(etEdit.getText().toString().trim()) ? "新增的设备" : etEdit.getText().toString().trim());

        //群组id
        if (!TextUtils.isEmpty(groupId)) {
            // Group, scene and storage keys are left out entirely when they are empty, instead of
            // being sent as empty strings.
            params.put("groupId", groupId);
        }
        //场景
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        //储存方式
        if (!TextUtils.isEmpty(storage)) {
            params.put("storage", storage);
        }
        // A missing threshold is sent as an empty string. The correction offset defaults to "0"
        // and alarmValue defaults to "200".
        params.put("maxTemp1", TextUtils.isEmpty(deviceParam.getMaxTemp1()) ? "" : deviceParam.getMaxTemp1());
        params.put("minTemp1", TextUtils.isEmpty(deviceParam.getMinTemp1()) ? "" : deviceParam.getMinTemp1());
        params.put("correctTemp1", TextUtils.isEmpty(deviceParam.getCorrectTemp1()) ? "0" : deviceParam.getCorrectTemp1());
        params.put("maxHum", TextUtils.isEmpty(deviceParam.getMaxHum()) ? "" : deviceParam.getMaxHum());
        params.put("minHum", TextUtils.isEmpty(deviceParam.getMinHum()) ? "" : deviceParam.getMinHum());
        //间隔时长
        params.put("intervals", TextUtils.isEmpty(deviceParam.getIntervals()) ? "" : deviceParam.getIntervals());
        //定位间隔
        params.put("locationIntervals", TextUtils.isEmpty(deviceParam.getLocationIntervals()) ? "" : deviceParam.getLocationIntervals());
        params.put("alarmValue", TextUtils.isEmpty(deviceParam.getAlarmValue()) ? "200" : deviceParam.getAlarmValue());

        // String concatenation turns each delay value into its text form, whatever its stored
        // type.
        params.put("tempAlarmDelay", deviceParam.getTempAlarmDelay() + "");
        params.put("humAlarmDelay", deviceParam.getHumAlarmDelay() + "");

        // Each boolean becomes "true" or "false".
        params.put("tempAlarm", deviceParam.isTempAlarm() + "");
        params.put("humAlarm", deviceParam.isHumAlarm() + "");
        params.put("locationAlarm", deviceParam.isLocationAlarm() + "");
        params.put("powerAlarm", deviceParam.isPowerAlarm() + "");

        try {
            // IOException from postForm is caught below, and the same request error toast is shown
            // as in onFailure.
            HttpClient.postForm("https://user.service.example/api/device/addDevice", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String returnStr) {
                    try {
                        // Gson returns null for an empty body, which is reported as a parse error;
                        // malformed JSON ends in the catch below.
                        AddDeviceResponse response = new Gson().fromJson(returnStr, AddDeviceResponse.class);
                        if (response == null) {
                            ToastUtil.show(activity, getString(R.string.parse_error));
                        } else {
                            if (response.isSuccess()) {

                                // When the server asks for a tip, finishing waits until the
                                // dialog's button is tapped; otherwise the screen finishes at
                                // once.
                                if (response.isTip()) {
                                    tipDialog = new AddDeviceTipDialog(activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishAddDevice();

                                            tipDialog.dismiss();

                                        }
                                    });
                                    tipDialog.show();

                                } else {
                                    finishAddDevice();

                                }
                            } else {
                                ToastUtil.show(activity, response.getErrorMsg());

                            }

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Runs after every outcome of the success callback, including the parse error
                    // path.
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String result) {
                    // Session expiry is left to the base activity's handler.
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
     * 完成添加设备后的操作，发送一个DeleteDeviceEvent并结束本页面
     */
    private void finishAddDevice() {
        // Any EventBus subscriber to DeleteDeviceEvent is notified before this screen closes.
        EventBus.getDefault().post(new DeleteDeviceEvent());
        //返回成功结果
        setResult(RESULT_OK, getIntent());
        finish();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves every field unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    // Case 0 is the result of SelectGroupActivity. Its name is shown, and its id
                    // is sent later as "groupId".
                    groupName = data.getStringExtra("group_name");
                    groupId = data.getStringExtra("group_id");
                    Logger.log("SmartBoxSettingActivity", "传过来的,mGroupName:" + groupName + ";mGroupId:" + groupId, null);
                    tvAddGroup.setText(groupName);
                    break;
                case 1:
                    // The whole parameter object is replaced, so every alarm value that
                    // submitDevice sends now comes from the settings page.
                    deviceParam = (DeviceParamBean.DataBean) data.getSerializableExtra("device_param");
                    if ("smart_box".equals(deviceType)) {

                        scene = deviceParam.getScene();
                        storage = deviceParam.getStorage();
                        Logger.log("SmartBoxSettingActivity", "mScene:" + scene + ";mStorage:" + storage, null);
                        if (!TextUtils.isEmpty(scene)) {
                            // Uses the same label rule as initDeviceParam: the personal setting
                            // scene alone, otherwise "scene-storage".
                            if (scene.equals(getString(R.string.personal_setting))) {
                                tvUsageMode.setText(scene);
                            } else {
                                tvUsageMode.setText(scene + "-" + storage);
                            }
                        }else {
                            tvUsageMode.setText(null);
                        }

                    }
                    break;
            }
        }

    }
}
