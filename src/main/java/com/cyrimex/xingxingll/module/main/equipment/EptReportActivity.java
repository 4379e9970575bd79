/*
 * Shows a device's history data for a chosen date range as either a line chart or a table, held in
 * two fragments that share one observable list. onCreate reads the device id, type, name and
 * preferred table type from the launching intent, then fills the date labels with a default range.
 * It builds the two date pickers and the fragments, then loads data. Loading copies the labels
 * into startTime and endTime and requests the history, and a successful reply clears and refills
 * the shared list in place. A search tap also asks for the device's recent temperature and shows
 * it in a dialog, while the load-more callback reloads without that step.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.ReportBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.ToastUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EptReportActivity extends BaseActivity implements EptFormFragment.OnLoadMoreListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.chart_fragment_container)
    FrameLayout chartFragmentContainer;
    /**
     * Its selected state records which fragment is showing: selected means the form fragment is
     * visible and the icon offers the line chart; unselected is the reverse.
     */
    @Bind(R.id.tv_switch_chart)
    ImageView tvSwitchChart;
    @Bind(R.id.tv_ept_name)
    TextView tvEptName;

    /**
     * Today as yyyy-MM-dd, fixed when the screen opens; both pickers refuse any day after it.
     */
    private String today;
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * The range actually sent with the request, copied from the labels by loadReportData, so
     * picking dates changes nothing until the next load.
     */
    private String startTime;
    private String endTime;
    private String deviceId;
    /**
     * Index 0 is the line chart fragment and index 1 the form fragment; initChartFragments and the
     * switch case in onViewClicked both depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    private String tableType;
    /**
     * A single list instance handed to both fragments; loads clear and refill it in place rather
     * than replacing it, so the fragments keep referring to current data.
     */
    private ObservableArrayList<ReportBean.DataBean> dataList;
    /**
     * Set by the search button and cleared by onLoadMore; a non-empty history result calls
     * requestRecentTemp only while it is true.
     */
    private boolean searchRequested;
    private String deviceType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored from a saved state: initChartFragments builds both anew with this
        // screen's list.
        super.onCreate(null);
        setContentView(R.layout.activity_ept_report);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("id");
        dataList = new ObservableArrayList<>();
        deviceType = intent.getStringExtra("device_type");
        // Order matters here. initViews sets tableType before initChartFragments picks a fragment
        // with it, and dataList must exist before the fragments receive it. initDateRange must
        // fill the labels before loadReportData reads them.
        initViews();
        initDateRange();
        initTimePickers();
        initChartFragments();
        loadReportData();
    }

    private void initTimePickers() {
        // The start picker opens seven days back and the end picker on today; setType below limits
        // both to year, month and day.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = (Calendar) selectedDate.clone();
        startDate.add(Calendar.DATE, -7);
        startTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date, View v) {
                try {
                    String endTime = tvEndTime.getText().toString();
                    // Both checks compare yyyy-MM-dd strings through DateUtils.isBefore. A day
                    // later than today is refused, and so is a start later than the current end
                    // label; either way a toast is shown and the label keeps its value.
                    if (DateUtils.isBefore(today, formatDate(date))) {
                        ToastUtil.show(EptReportActivity.this, "所选时间不能超过今天!");
                        return;
                    }
                    if (DateUtils.isBefore(endTime, formatDate(date))) {
                        ToastUtil.show(EptReportActivity.this, "开始的时间不能晚于结束时间!");
                        return;
                    }
                    tvStartTime.setText(formatDate(date));
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date.getTime());
                    // Moving the picker to the accepted day makes it reopen there instead of at
                    // its initial date.
                    startTimePicker.setDate(cal);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.show(EptReportActivity.this, "时间格式不正确!");
                }
            }
        }).setDate(startDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // returnData reports the wheel's current date to the OnTimeSelectListener
                        // above, which validates it before the picker closes.
                        startTimePicker.returnData();
                        startTimePicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startTimePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[] { true, true, true, false, false, false }).isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
        endTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date, View v) {
                try {
                    if (DateUtils.isBefore(today, formatDate(date))) {
                        ToastUtil.show(EptReportActivity.this, "所选时间不能超过今天!");
                        return;
                    }
                    String startTime = tvStartTime.getText().toString();
                    if (DateUtils.isBefore(formatDate(date), startTime)) {
                        ToastUtil.show(EptReportActivity.this, "结束时间不能早于开始的时间!");
                        return;
                    }
                    tvEndTime.setText(formatDate(date));
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date.getTime());
                    endTimePicker.setDate(cal);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.show(EptReportActivity.this, "时间格式不正确!");
                }
            }
        }).setDate(selectedDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        endTimePicker.returnData();
                        endTimePicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        endTimePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[] { true, true, true, false, false, false }).isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * A fresh SimpleDateFormat per call means no formatter state is shared between callers; the
     * pattern matches the labels and the startTime and endTime request values.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private void initDateRange() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long currentTimeMillis = System.currentTimeMillis();
        // The start day comes from subtracting 518400000 ms, that is 6 × 86,400,000 ms, from the
        // same instant, so the default range covers seven calendar days counting today.
        today = sdf.format(new Date(currentTimeMillis));
        // default range starts six days before today
        String start = sdf.format(new Date(currentTimeMillis - 518400000L));
        tvEndTime.setText(today);
        tvStartTime.setText(start);
    }

    /**
     * Both fragments get the same deviceType and dataList, but only the one named by table_type is
     * added now; the other is added the first time the switch shows it. "form_chart" shows the
     * form fragment with the switch selected, and "line_chart" shows the line chart with it
     * unselected. Any other value, including a missing extra, adds nothing and leaves
     * currentFragment null.
     */
    private void initChartFragments() {
        fragments.add(EptLineChartFragment.newInstance(deviceType, dataList));
        fragments.add(EptFormFragment.newInstance(deviceType, dataList));
        if ("form_chart".equals(tableType)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chart_fragment_container, fragments.get(1), null)
                    .commit();
            currentFragment = fragments.get(1);
            tvSwitchChart.setSelected(true);
            tvSwitchChart.setImageDrawable(getResources().getDrawable(R.mipmap.line_chart));
        } else if ("line_chart".equals(tableType)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chart_fragment_container, fragments.get(0), null)
                    .commit();
            currentFragment = fragments.get(0);
            tvSwitchChart.setSelected(false);
            tvSwitchChart.setImageDrawable(getResources().getDrawable(R.mipmap.table_chart));
        }
    }

    /**
     * Reads table_type into tableType for initChartFragments; a missing device_name leaves the
     * name label empty.
     */
    private void initViews() {
        tvTitle.setText("数据统计");
        Intent intent = getIntent();
        tableType = intent.getStringExtra("table_type");
        String ept_name = intent.getStringExtra("device_name");
        tvEptName.setText(ept_name);
    }

    @OnClick({ R.id.iv_back, R.id.tv_end_time, R.id.tv_switch_chart, R.id.tv_search,
            R.id.tv_start_time }) public void onViewClicked(View view) {
        // All five ids arrive here through the debounced listeners. Tapping the switch while it is
        // selected (form visible) goes back to the line chart at index 0. Tapping it while
        // unselected moves to the form at index 1, and each case swaps the icon to offer the other
        // view.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_end_time: {
                endTimePicker.show();
            }
            break;
            case R.id.tv_search:
                // The flag is set before loading so that this reply, if it has rows, can go on to
                // requestRecentTemp.
                searchRequested = true;
                loadReportData();
                break;
            case R.id.tv_start_time: {
                startTimePicker.show();
            }
            break;
            case R.id.tv_switch_chart:
                if (tvSwitchChart.isSelected()) {
                    Log.e("EptReportActivity", "折线图");
                    tvSwitchChart.setSelected(false);
                    tvSwitchChart.setImageDrawable(
                            getResources().getDrawable(R.mipmap.table_chart));
                    showFragment(fragments.get(0));
                } else {
                    Log.e("EptReportActivity", "表格");
                    tvSwitchChart.setSelected(true);
                    tvSwitchChart.setImageDrawable(
                            getResources().getDrawable(R.mipmap.line_chart));
                    showFragment(fragments.get(1));
                }
                break;
        }
    }

    private void loadReportData() {
        // The labels are read here rather than in the pickers, so both a search and a load-more
        // send the range last accepted in the labels.
        startTime = tvStartTime.getText().toString();
        endTime = tvEndTime.getText().toString();
        requestHistoryData();
    }

    /**
     * Keeps both fragments alive once added: the first switch to a fragment adds it to the
     * container, and later switches only hide and show, so each fragment's state survives
     * toggling. Calling it with the fragment already showing does nothing.
     */
    private void showFragment(Fragment target) {
        if (currentFragment != target) {
            if (target.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(target)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.chart_fragment_container, target)
                        .commit();
            }
            currentFragment = target;
        }
    }

    /**
     * Asks for the device's recent temperature using the session token and deviceId, and shows the
     * reply's msg in a dialog. A reply with success false toasts its errorMsg, or the generic
     * request error text when that key is absent. Only requestHistoryData calls this, after a
     * search returns rows.
     */
    private void requestRecentTemp() {
        Map<String, String> param = new HashMap<>();
        UserSession session = UserSession.getInstance();
        param.put("token", session.getToken());
        param.put("id", deviceId);
        try {
            HttpClient.execute(UrlUtil.buildUrl("https://user.devicehub.example/api/device/getRecentTemp", param),
                    new HttpClient.ResultCallback() {
                        @Override public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optBoolean(
                                        "success")) { //=======成功==============
                                    String msg = jsonObject.optString("msg");

                                    // Any exception from building or showing the dialog is logged
                                    // here instead of being thrown out of the network callback.
                                    try {//====弹窗显示结果===
                                        new AlertDialog.Builder(EptReportActivity.this)
                                                .setMessage(msg)
                                                .setPositiveButton(R.string.confirm, null)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String errorMsg = jsonObject.has("errorMsg") ? jsonObject.optString("errorMsg") : getString(R.string.request_error);
                                    ToastUtil.show(EptReportActivity.this, errorMsg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show(EptReportActivity.this, getString(R.string.parse_error));
                            }
                        }

                        @Override public void onFailure(String request, Exception e) {
                            ToastUtil.show(EptReportActivity.this, getString(R.string.request_error));
                        }

                        @Override public void onSessionExpired(String response) {
                            handleTokenExpired();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.request_error));
        }
    }

    /**
     * Opens a progress dialog, then requests history for deviceId between startTime and endTime.
     * The progress is hidden on the null-bean return, at the end of onSuccess, in onFailure and
     * when execute throws IOException.
     */
    private void requestHistoryData() {
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> param = new HashMap<>();
        UserSession session = UserSession.getInstance();
        param.put("token", session.getToken());
        param.put("id", deviceId);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        try {
            HttpClient.execute(UrlUtil.buildUrl("https://user.devicehub.example/api/device/getHistoryData", param),
                    new HttpClient.ResultCallback() {
                        @Override public void onSuccess(String response) {
                            try {
                                // Gson returns null for an empty body, which is caught below
                                // before isSuccess is called; malformed JSON throws
                                // JsonSyntaxException instead.
                                ReportBean reportBean = new Gson().fromJson(response, ReportBean.class);
                                if (reportBean == null) {
                                    ToastUtil.show(EptReportActivity.this, getString(R.string.parse_error));
                                    hideProgress();
                                    return;
                                }
                                if (reportBean.isSuccess()) {
                                    List<ReportBean.DataBean> list = reportBean.getData();
                                    // A null data array leaves the previous rows in place, while
                                    // an empty array clears them and leaves the shared list empty.
                                    if (list != null) {
                                        if (!dataList.isEmpty()) {
                                            dataList.clear();
                                        }
                                        dataList.addAll(list);

                                        // Example: a search returning five rows sets off
                                        // requestRecentTemp; the same reply after onLoadMore, or a
                                        // search returning no rows, does not.
                                        if (dataList.size() > 0&&searchRequested) {
                                            // 搜索后请求最近温度
                                            requestRecentTemp();
                                        }

                                    }
                                } else {
                                    ToastUtil.show(EptReportActivity.this, reportBean.getErrorMsg());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtil.show(EptReportActivity.this, getString(R.string.parse_error));
                            }
                            hideProgress();
                        }

                        @Override public void onFailure(String request, Exception e) {
                            e.printStackTrace();
                            hideProgress();
                            ToastUtil.show(EptReportActivity.this, getString(R.string.request_error));
                        }

                        @Override public void onSessionExpired(String response) {
                            handleTokenExpired();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(this, getString(R.string.request_error));
        }
    }

    /**
     * Reloads the current label range without the recent temperature follow-up; the flag must be
     * cleared because an earlier search would otherwise leave it set.
     */
    @Override public void onLoadMore() {
        searchRequested = false;//重置搜索标记
        loadReportData();
    }
}
