/*
 * Shows one device fetched from the server by the launching intent's "id" extra, and lets the user
 * rename it, move it to a group, open its settings, link a terminal, replace its picture or delete
 * it. onCreate shapes the layout from the "device_type" extra, then loadDeviceDetail fills the
 * fields and chains into loadGroupName to turn groupId into a displayed group path. Edits happen
 * in child activities started for a result. onActivityResult maps each request code to a field
 * update, a reload, or the next step of the picture chain: capture or pick, then crop, then
 * upload. On leaving, onBackPressed returns the launching intent, with extras added, as the
 * result.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.DeleteDeviceEvent;
import com.cyrimex.xingxingll.bean.DeviceDetailBean;
import com.cyrimex.xingxingll.bean.FreezerControlBean;
import com.cyrimex.xingxingll.manager.FileHelper;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.FilePathResolver;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.util.permission.PermissionChecker;
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.widget.DeleteDevicePopup;
import com.cyrimex.xingxingll.widget.dialog.CameraPickDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class EptDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.circle_imageView)
    CircleImageView circleImageView;
    @Bind(R.id.tv_device_rename)
    TextView tvDeviceRename;
    @Bind(R.id.tv_group)
    TextView tvGroup;
    @Bind(R.id.tv_device_terminalSN)
    TextView tvDeviceTerminalSN;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_humidity)
    TextView tvHumidity;
    @Bind(R.id.tv_electric)
    TextView tvElectric;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_relevance)
    TextView tvRelevance;
    @Bind(R.id.rl_relevance_terminal_sn)
    LinearLayout relevanceTerminalSn;
    @Bind(R.id.tv_setting_title)
    TextView mTvSettingTitle;
    @Bind(R.id.alarm_container)
    LinearLayout alarmContainer;

    /**
     * The launching intent. Its "id" extra keys every request. It is also passed to setResult, so
     * any extra written to it, such as the delete flag, reaches the caller.
     */
    private Intent intent;
    private String deviceName;
    /**
     * Device group, set first from the loaded detail and later from the move-group result.
     * loadGroupName resolves it to a path, and the move-group screen receives it as "group_id".
     */
    private String groupId;
    /**
     * Camera output file, created on first use at a fixed name on external storage and reused
     * after that. cropCapturedImage crops from this same path.
     */
    private File imageFile;
    /**
     * Where the crop activity writes its output. startCrop sets it and loadCroppedImage reads it.
     */
    private Uri cropUri;
    private DeleteDevicePopup confirmPopup;

    /**
     * Temperature limits returned to the caller. They start from the intent extras and are
     * replaced when a detail load succeeds.
     */
    private String maxTemp;
    private String minTemp;
    /**
     * Only "02" and "03" change the layout, the field sources and the settings screen. Any other
     * value leaves layout defaults in place.
     */
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ept_detail);
        // Binding must come before applyDeviceType, which writes to the bound views.
        ButterKnife.bind(this);
        intent = getIntent();
        // applyDeviceType switches on this value, so the intent must carry it: a switch on a null
        // String throws NullPointerException.
        deviceType = intent.getStringExtra("device_type");
        applyDeviceType();
        // The popup must exist before setupDeleteListener attaches its listener and before any
        // delete tap or back press reads it.
        createConfirmPopup();
        loadDeviceDetail();
        setupDeleteListener();
    }

    private void setupDeleteListener() {
        confirmPopup.setDeleteConfirmListener(new DeleteDevicePopup.DeleteConfirmListener() {
            @Override
            public void onConfirm(boolean isConfirm) {
                // Only a confirmed choice sends the request; false does nothing here.
                if (isConfirm) {
                    deleteDevice();
                    // This dismissal matters for the success path. onBackPressed, which success
                    // calls, only closes the popup and does not finish while the popup is still
                    // showing.
                    confirmPopup.dismiss();
                }
            }
        });
    }

    /**
     * Posts the token and device id as form pairs. On success it announces the deletion over
     * EventBus with the id, flags the result intent, and leaves the screen. On a server error it
     * shows the server's message and stays.
     */
    private void deleteDevice() {

        showProgressWithMessage(getString(R.string.deleting_device));

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserSession.getInstance().getToken());
        paramsMap.put("id", intent.getStringExtra("id"));

        try {
            HttpClient.post("https://user.service.example/api/device/deleteDevice", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        BaseResult baseResult = new Gson().fromJson(jsonResult, BaseResult.class);
                        // Gson returns null for an empty body. Progress is hidden here because the
                        // return skips the shared hideProgress at the end.
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.delete_device_success));

                            EventBus.getDefault().post(new DeleteDeviceEvent(intent.getStringExtra("id")));

                            // Must be written before onBackPressed, since that is where setResult
                            // sends this same intent back.
                            intent.putExtra("delete_device_success", true);
                            onBackPressed();

                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }

                    // Reached after success, server error and parse error alike, so progress is
                    // hidden once on each of those paths.
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception exception) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String jsonResult) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(paramsMap));

        } catch (IOException e) {
            // The send can fail before any callback runs. Progress is cleared here because no
            // callback will do it.
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * GETs the detail with the token and id in the query string, then fills the views according to
     * deviceType. Before it finishes, it starts loadGroupName for the group path.
     */
    private void loadDeviceDetail() {
        showProgress();
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("token", UserSession.getInstance().getToken());
        paramsMap.put("id", intent.getStringExtra("id"));
        try {
            String url = UrlUtil.buildUrl("https://user.service.example/api/device/getDeviceDetail", paramsMap);
            HttpClient.get(url, new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        DeviceDetailBean deviceDetailBean = new Gson().fromJson(jsonResult, DeviceDetailBean.class);
                        if (deviceDetailBean == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (deviceDetailBean.isSuccess()) {

                            DeviceDetailBean.DataBean data = deviceDetailBean.getData();
                            // Stored application-wide before the null check, so a response without
                            // data stores null and replaces any earlier detail.
                            MyApplication.getInstance().setDeviceDetail(data);

                            if (data != null) {

                                String fileName = data.getFileName();
                                // The server image is loaded only when a file name is present.
                                // Otherwise the type icon set in applyDeviceType stays.
                                if (!TextUtils.isEmpty(fileName)) {
                                    Glide.with(activity)
                                            .load(UrlUtil.resolve("http://user.service.example/UploadedFile/" + fileName))
                                            .into(circleImageView);
                                }

                                // The SN source depends on type: "03" shows terminalSN and "02"
                                // shows codeX. For temp1 "4.5" both show "4.5℃". For an empty
                                // temp1, "03" shows "-℃" and "02" shows "E1". Other types leave
                                // both views unchanged.
                                if ("03".equals(deviceType)) {
                                    tvDeviceTerminalSN.setText(data.getTerminalSN());
                                    tvTemperature.setText(TextUtils.isEmpty(data.getTemp1()) ? "-℃" : data.getTemp1() + "℃");
                                } else if ("02".equals(deviceType)) {
                                    tvDeviceTerminalSN.setText(data.getCodeX());
                                    tvTemperature.setText(TextUtils.isEmpty(data.getTemp1()) ? "E1" : data.getTemp1() + "℃");
                                }

                                tvDeviceRename.setText(data.getDeviceName());
                                // Overwrites the limits taken from the intent, so onBackPressed
                                // returns the server's values.
                                maxTemp = data.getMaxTemp1();
                                minTemp = data.getMinTemp1();

                                if ("03".equals(deviceType)) {
                                    String humidity = data.getHumidity();
                                    tvHumidity.setText(TextUtils.isEmpty(humidity) ? "-%" : humidity + "%");
                                } else {
                                    // "02" hides humidity entirely. Types other than "02" and "03"
                                    // leave the humidity view as laid out.
                                    if ("02".equals(deviceType)) {
                                        tvHumidity.setVisibility(View.GONE);
                                    }
                                }

                                String voltage = data.getVoltage();
                                // A voltage of "87" shows "87%"; empty or null shows "-%".
                                tvElectric.setText(TextUtils.isEmpty(voltage) ? "-%" : voltage + "%");
                                tvLocation.setText(data.getLocationAddress());
                                tvRelevance.setText(data.getLink());

                                if ("02".equals(deviceType)) {
                                    // Only type "02" refreshes the application-wide control
                                    // snapshot, so every detail reload replaces it.
                                    cacheFreezerControl(data);
                                }

                                groupId = data.getGroupId();
                                // The group path needs a second request. It is started after
                                // groupId is assigned because its callback reads that field.
                                loadGroupName();
                            }
                        } else {
                            ToastUtil.show(activity, deviceDetailBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Hides progress while loadGroupName's request may still be running; that
                    // request calls hideProgress again when it ends.
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception exception) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String jsonResult) {
                    handleTokenExpired();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * Copies light, status, terminal SN and each setting row into a new FreezerControlBean and
     * stores it application-wide, replacing any earlier one.
     */
    private void cacheFreezerControl(DeviceDetailBean.DataBean data) {
        FreezerControlBean freezerControlBean = new FreezerControlBean();

        freezerControlBean.setLight(data.getLight());
        freezerControlBean.setStatus(data.getStatus());
        freezerControlBean.setTerminalSN(data.getTerminalSN());

        List<FreezerControlBean.SettingBean> settingBeanList = new ArrayList<>();
        FreezerControlBean.SettingBean settingBean;
        for (DeviceDetailBean.DataBean.SettingBean bean : data.getSetting()) {

            if (bean == null) {
                // break rather than continue: a null entry ends the copy. Rows before it are kept
                // and rows after it are dropped, so settings [A, null, B] keep only A.
                break;
            }

            settingBean = new FreezerControlBean.SettingBean();

            settingBean.setName(bean.getName());
            settingBean.setNameCN(bean.getNameCN());
            settingBean.setUnit(bean.getUnit());
            settingBean.setValue(bean.getValue());
            settingBean.setMax(bean.getMax());
            settingBean.setMin(bean.getMin());
            settingBean.setVisible(bean.isVisible());

            settingBeanList.add(settingBean);
        }
        freezerControlBean.setSetting(settingBeanList);

        MyApplication.getInstance().setFreezerControl(freezerControlBean);
    }

    /**
     * Fetches the whole group list with the token only. GroupParser then picks out the path for
     * the current groupId, and tvGroup shows it.
     */
    private void loadGroupName() {
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("token", UserSession.getInstance().getToken());

        try {
            String url = UrlUtil.buildUrl("https://user.service.example/api/user/getGroupList", paramsMap);
            HttpClient.get(url, new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    String path;
                    try {
                        path = GroupParser.getPathById(jsonResult, groupId);
                        // groupId is read when the response arrives, not when the request starts,
                        // so a move-group result that came in meanwhile is the one looked up.
                        tvGroup.setText(path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Runs on success and after a parse error, so progress is always hidden once
                    // the list response is handled.
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception exception) {
                    exception.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String jsonResult) {
                    handleTokenExpired();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void createConfirmPopup() {
        confirmPopup = new DeleteDevicePopup(this);
    }

    /**
     * Type "02" shows the alarm row and hides the terminal-link row; "03" does the reverse and
     * titles the settings row with a literal string. Any other type keeps the layout defaults and
     * no type icon.
     */
    private void applyDeviceType() {
        tvTitle.setText("设备详情");

        switch (deviceType) {
            case "02":
                Glide.with(activity).load(R.mipmap.freezer_icon).into(circleImageView);
                relevanceTerminalSn.setVisibility(View.GONE);
                alarmContainer.setVisibility(View.VISIBLE);
                mTvSettingTitle.setText(getString(R.string.freezer_control));
                break;

            case "03":
                Glide.with(activity).load(R.mipmap.smart_box_icon).into(circleImageView);
                relevanceTerminalSn.setVisibility(View.VISIBLE);
                alarmContainer.setVisibility(View.GONE);
                mTvSettingTitle.setText("设置");
                break;

            default:
                break;
        }

        // Defaults for the limits. loadDeviceDetail overwrites them if it succeeds, and
        // onBackPressed returns whichever values are current.
        maxTemp = intent.getStringExtra("maxTemp");
        minTemp = intent.getStringExtra("minTemp");
    }

    @OnClick({R.id.iv_back, R.id.rl_name, R.id.rl_belong_group, R.id.rl_setting, R.id.tv_delete, R.id.circle_imageView, R.id.rl_relevance_terminal_sn, R.id.alarm_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.rl_name:
                Intent renameIntent = new Intent(this, DeviceRenameActivity.class);
                renameIntent.putExtra("id", intent.getStringExtra("id"));
                // Passes the name currently shown, which may already be a name changed by an
                // earlier rename result.
                renameIntent.putExtra("device_name", tvDeviceRename.getText().toString().trim());
                startActivityForResult(renameIntent, 0);
                break;

            case R.id.circle_imageView:
                // The picker opens only when both checks return true; otherwise this tap does
                // nothing further here.
                if (PermissionChecker.getInstance().checkCameraPermission(this)
                        && PermissionChecker.getInstance().checkStoragePermission(this)) {
                    showImagePicker();
                }

                break;

            case R.id.rl_belong_group:
                Intent moveGroupIntent = new Intent(this, MoveGroupActivity.class);
                moveGroupIntent.putExtra("id", intent.getStringExtra("id"));
                moveGroupIntent.putExtra("group_id", groupId);

                startActivityForResult(moveGroupIntent, 1);
                break;

            case R.id.rl_relevance_terminal_sn:
                // This local intent shadows the field within this case. Its extras go to the
                // scanner and do not touch the launching intent.
                Intent intent = new Intent(this, ScanTerminalSNActivity.class);
                intent.putExtra("terminal_sn", tvDeviceTerminalSN.getText().toString().trim());
                intent.putExtra("relevance_terminal_sn", tvRelevance.getText().toString().trim());
                startActivityForResult(intent, 4);
                break;

            case R.id.rl_setting:
                Intent activityIntent = new Intent();
                switch (deviceType) {
                    case "02":
                        activityIntent.setClass(this, FreezerSettingActivity.class);
                        break;

                    case "03":
                        activityIntent.setClass(this, DeviceSettingActivity.class);
                        break;
                }

                // Settings and alarm share code 2, so returning OK from either one reloads the
                // whole detail.
                startActivityForResult(activityIntent, 2);
                break;

            case R.id.tv_delete:
                // Tapping delete toggles the popup: a second tap while it is showing closes it.
                if (confirmPopup.isPopupShowing()) {
                    confirmPopup.dismiss();
                } else {
                    confirmPopup.show();
                }

                break;

            case R.id.alarm_container:
                Intent alarmSettingIntent = new Intent(this, FreezerAlarmSettingActivity.class);
                startActivityForResult(alarmSettingIntent, 2);
        }
    }

    /**
     * Crops the photo the camera wrote to imageFile. If the field is null, it is rebuilt at the
     * same fixed path the camera was given, so the crop still reads the captured image.
     */
    private void cropCapturedImage() {
        if (imageFile == null) {
            imageFile = new File(Environment.getExternalStorageDirectory(), "app_image.jpg");
            if (imageFile == null) {
                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Uri uri = Uri.fromFile(imageFile);
        startCrop(uri);
    }

    /**
     * Asks the system crop activity for a square result: aspect 1:1, with width and height both
     * equal to the icon_size dimension, in JPEG. The result is written to a new file from
     * FileHelper rather than returned inline, because return-data is false. It comes back as code
     * 290. A null uri starts nothing.
     */
    private void startCrop(Uri uri) {
        if (uri != null) {
            cropUri = Uri.fromFile(FileHelper.getInstance().createImageFile());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int size = getResources().getDimensionPixelSize(R.dimen.icon_size);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("return-data", false);
            startActivityForResult(intent, 290);
        }
    }

    /**
     * Falls back to FileHelper's image file when cropUri is null, resolves the uri to a path and
     * decodes it. An empty path or an undecodable file ends the chain with no message and no
     * upload.
     */
    private void loadCroppedImage() {
        if (cropUri == null) {
            cropUri = Uri.fromFile(FileHelper.getInstance().getImageFile());
        }

        String path = FilePathResolver.getPath(this, cropUri);
        if (!TextUtils.isEmpty(path)) {

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                Log.i("EptDetailActivity", "图片尺寸 = " + bitmap.getWidth() + " , " + bitmap.getHeight() + " ,path = " + path);
                uploadImage(bitmap);
            }
        }
    }

    /**
     * Multipart POST with the token, id and a ".jpg" format, plus an "image" part read from
     * FileHelper.getImageFile(). The decoded bitmap is used only for display: it replaces the
     * avatar after the server reports success.
     */
    private void uploadImage(final Bitmap bitmap) {
        showProgressWithMessage(getString(R.string.device_detail_upload_image));

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserSession.getInstance().getToken());
        paramsMap.put("id", intent.getStringExtra("id"));
        paramsMap.put("imageFormat", ".jpg");

        try {
            HttpClient.postMultipart("https://user.service.example/api/device/updateImage", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        BaseResult baseResult = new Gson().fromJson(jsonResult, BaseResult.class);
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(activity, getString(R.string.device_detail_upload_image_success));
                            circleImageView.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception exception) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String jsonResult) {
                    handleTokenExpired();
                }
            }, UrlUtil.createFileParts("image", FileHelper.getInstance().getImageFile()), UrlUtil.toNameValuePairs(paramsMap));

        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * Gallery result: the picked content uri goes straight to cropping. A null intent ends the
     * picture chain.
     */
    private void cropPickedImage(Intent data) {
        if (data != null) {
            startCrop(data.getData());
        }
    }

    /**
     * While the delete popup is showing, back only closes it. Otherwise it adds the shown name
     * under "position" when it is not empty, adds both limits, and returns the launching intent as
     * RESULT_OK. The caller therefore gets every extra it passed plus these.
     */
    @Override
    public void onBackPressed() {
        if (confirmPopup.isPopupShowing()) {
            confirmPopup.dismiss();
        } else {
            String name = tvDeviceRename.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra("position", name);
            }

            intent.putExtra("maxTemp", maxTemp);
            intent.putExtra("minTemp", minTemp);

            setResult(RESULT_OK, intent);

            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child changes nothing, including a cancelled camera, gallery or crop step,
        // which stops the picture chain.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The settings screens report only OK, so the detail is fetched again to pick up
            // whatever they changed.
            case 2:
                loadDeviceDetail();
                break;

            case 0:
                // For codes 0, 1 and 4 an OK result is expected to carry data with the named
                // extras.
                deviceName = data.getStringExtra("device_name");
                tvDeviceRename.setText(deviceName);
                break;

            case 1:
                String groupName = data.getStringExtra("group_name");
                groupId = data.getStringExtra("group_id");

                Logger.log("EptDetailActivity", "mGroupName:" + groupName + ";mGroupId:" + groupId, null);

                // The group text is replaced directly from the result, with no new group-list
                // request.
                tvGroup.setText(groupName);
                break;

            case 4:
                String relevanceTerminalSN = data.getStringExtra("relevance_terminal_sn");
                tvRelevance.setText(relevanceTerminalSN);
                break;

            // 288, 289 and 290 are the codes this activity passes for camera capture, gallery pick
            // and crop, linking each step to the next.
            case 288:
                cropCapturedImage();
                break;

            case 289:
                cropPickedImage(data);
                break;

            case 290:
                loadCroppedImage();
                break;
        }
    }

    /**
     * Both options make sure imageFile exists. Only capture writes to it (code 288). A gallery
     * pick returns its own uri (code 289), and cropPickedImage uses that uri instead.
     */
    private void showImagePicker() {
        CameraPickDialog pickDialog = new CameraPickDialog(this);
        pickDialog.setOnAddPictureListener(new CameraPickDialog.AddPictureListener() {
            @Override
            public void onTakePicture() {
                if (imageFile == null) {
                    imageFile = new File(Environment.getExternalStorageDirectory(), "app_image.jpg");
                    if (imageFile == null) {
                        Toast.makeText(EptDetailActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(intent, 288);
            }

            @Override
            public void onChooseFromGallery() {
                if (imageFile == null) {
                    imageFile = new File(Environment.getExternalStorageDirectory(), "app_image.jpg");
                    if (imageFile == null) {
                        Toast.makeText(EptDetailActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 289);
            }
        });
        pickDialog.show();
    }
}
