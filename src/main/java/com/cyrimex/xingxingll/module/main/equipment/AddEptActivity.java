/*
 * Screen for registering a device by a code that is either typed or scanned. The launching
 * intent's device_type picks the title, the input limits and the numeric type code. A text watcher
 * and the scan results keep nextEnabled in step with the input. Pressing next validates the code,
 * requests device parameters with it, stores the returned data on the application object and opens
 * SmartBoxSettingActivity. When that screen returns RESULT_OK, this one returns RESULT_OK to its
 * own caller and closes.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.DeviceParamBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.zxing.MipcaActivityCapture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加设备
 */
public class AddEptActivity extends BaseActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.et_edit)
	EditText etEdit;
	@Bind(R.id.tv_next)
	TextView tvNext;

	//扫描二维码请求码
	private static final int SCAN_CODE = 0;
	//设备设置请求码
	private static final int SETTING_CODE = 1;

	/**
	 * Gate for the next button: it is true only while the field holds text or after a scan was
	 * accepted, and clicks on next are ignored while it is false.
	 */
	private boolean nextEnabled = false;
	private String deviceType;
	/**
	 * Numeric type code sent as the type parameter: 03 for smart_box, 02 for freezer_ept.
	 */
	private String deviceCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ept);
		ButterKnife.bind(this);
		initByDeviceType();
		initTextWatcher();
	}

	private void initTextWatcher() {
		etEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text enables next; the length and digit rules are only checked
				// when next is pressed.
				if (TextUtils.isEmpty(s.toString()))
					disableNextButton();
				else
					enableNextButton();
			}
		});
	}

	private void enableNextButton() {
		nextEnabled = true;
		tvNext.setBackground(getResources().getDrawable(R.drawable.btn_can_pressed_blue_bg));
	}

	private void disableNextButton() {
		nextEnabled = false;
		tvNext.setBackground(getResources().getDrawable(R.drawable.btn_can_not_pressed_blue_bg));
	}

	private void initByDeviceType() {
		deviceType = getIntent().getStringExtra("device_type");
		// A device type that matches no case keeps the layout's own title, hint and input settings
		// and leaves deviceCode null.
		switch (deviceType) {
			case "smart_box":
				tvTitle.setText(getString(R.string.add_butler_box));
				deviceCode = "03";
				//输入型,智能管家条码只能为15位数字
				etEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
				etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case "freezer_ept":
				tvTitle.setText(getString(R.string.add_freezer_ept));
				etEdit.setHint("输入资产编号/条形码");
				// Freezer codes are free text capped at 20 characters, with no digit-only input
				// type.
				etEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				deviceCode = "02";
				break;
		}
	}

	@OnClick({R.id.iv_back, R.id.iv_scan, R.id.tv_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_scan:
				startActivityForResult(new Intent(this, MipcaActivityCapture.class), SCAN_CODE);
				break;
			case R.id.tv_next:
				// nextEnabled can be false while text remains in the field after a rejected scan,
				// so this check comes first; typing again re-enables it.
				if (!nextEnabled)
					return;
				String inputCode = etEdit.getText().toString().trim();
				if (TextUtils.isEmpty(inputCode)) {
					ToastUtil.show(this, getString(R.string.input_barcode_tip));
					return;
				}
				// Only smart_box codes get the full serial check; a freezer code passes with any
				// non-empty text within its 20-character filter.
				if ("smart_box".equals(deviceType) && !isValidSerial(inputCode)) {
					ToastUtil.show(this, getString(R.string.serial_number_error));
					return;
				}
				requestDeviceParam();
				break;
		}
	}

	/**
	 * 设备参数请求
	 */
	private void requestDeviceParam() {
		showProgress();
		Map<String, String> params = new HashMap<>(16);
		params.put("token", UserSession.getInstance().getToken());
		params.put("code", etEdit.getText().toString().trim());
		params.put("type", deviceCode);
		try {
			// The query carries the token, the trimmed code and deviceCode, and the response is
			// handled in the callback below.
			HttpClient.get(UrlUtil.buildUrl("https://service.example/api/device/getDeviceParam", params), new HttpClient.ResultCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						DeviceParamBean bean = new Gson().fromJson(response, DeviceParamBean.class);
						// Each early return hides the progress itself, because it skips the
						// hideProgress at the end of onSuccess.
						if (bean == null) {
							hideProgress();
							ToastUtil.show(activity, getString(R.string.parse_error));
							return;
						}
						if (!bean.isSuccess()) {
							hideProgress();
							ToastUtil.show(activity, bean.getErrorMsg());
							return;
						}
						DeviceParamBean.DataBean data = bean.getData();
						if (data == null) {
							hideProgress();
							ToastUtil.show(activity, getString(R.string.parse_error));
							return;
						}
						// The parameters travel through the application object rather than the
						// intent, and they are stored before the settings screen is started.
						MyApplication.getInstance().setDeviceParam(data);
						Intent intent = new Intent(activity, SmartBoxSettingActivity.class);
						//条码
						intent.putExtra("scan_result_code", etEdit.getText().toString().trim());
						intent.putExtra("device_type", deviceType);
						startActivityForResult(intent, SETTING_CODE);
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
				public void onSessionExpired(String message) {
					hideProgress();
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
	 * 校验智能管家条码
	 *
	 * @param code 输入的条码
	 * @return true:条码有效;false:条码无效
	 */
	private boolean isValidSerial(String code) {
		// All three conditions must hold: the code is non-empty, DateUtils.isDigits accepts it,
		// and it is exactly 15 characters long; a 14-character code fails on length alone.
		return !TextUtils.isEmpty(code) && DateUtils.isDigits(code) && code.length() == 15;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or settings screen returns here and leaves the input as it was.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			//扫一扫
			case SCAN_CODE:
				if (data != null) {
					String result = data.getStringExtra("result");
					Logger.log(AddEptActivity.class.getSimpleName(), "扫描结果:" + result, null);
					//如果扫描结果为空,则提示错误,清除按钮按钮点击事件
					if (TextUtils.isEmpty(result)) {
						ToastUtil.showLong(this, result + getString(R.string.serial_number_error));
						disableNextButton();
					} else {
						// A scanned value is checked against the current device type's rule before
						// it is written into the field. smart_box needs a valid serial, while
						// freezer_ept only needs a length of at most 20, so a 21-character scan is
						// rejected and the break leaves the field untouched.
						if ("smart_box".equals(deviceType)) {
							if (!isValidSerial(result)) {
								ToastUtil.showLong(this, result + getString(R.string.serial_number_error));
								disableNextButton();
								break;
							}
						} else if ("freezer_ept".equals(deviceType)) {
							if (result.length() > 20) {
								ToastUtil.showLong(this, result + getString(R.string.serial_number_error));
								disableNextButton();
								break;
							}
						}
						// setText also fires the text watcher, which enables next by itself; the
						// explicit call below gives the same result.
						etEdit.setText(result);
						//如果扫描结果有效,光标自动调到末尾,设置按钮可点击
						etEdit.setSelection(result.length());
						enableNextButton();
					}
				}
				break;

			case SETTING_CODE:
				// Returns the intent this screen was started with, unchanged, as the success
				// result.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
		}
	}

}
