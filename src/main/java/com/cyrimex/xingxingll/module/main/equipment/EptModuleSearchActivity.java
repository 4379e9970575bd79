/*
 * Lets the user search devices by keyword and shows the matches in a pull-to-refresh list that
 * loads twenty rows per page. A search, a pull-down or a freezer-screen result calls refreshList,
 * which resets the list and sets the page back to one. Scrolling to the end increments pageNo and
 * calls requestDeviceList, which appends each page to the shared deviceList that the adapter
 * displays. Taps on a row's child views open the detail, report, map or freezer-control screens,
 * and a posted DeleteDeviceEvent removes the matching device while the activity is registered with
 * EventBus.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.DeleteDeviceEvent;
import com.cyrimex.xingxingll.bean.DeviceListBean;
import com.cyrimex.xingxingll.bean.FreezerControlBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.equipment.adapter.EptAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备搜索Activity
 */

public class EptModuleSearchActivity extends BaseActivity {

    @Bind(R.id.tv_search)
    EditText tvSearch;
    @Bind(R.id.pull_recycler_view)
    PullLoadMoreRecyclerView pullRecyclerView;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;

    private EptAdapter adapter;
    /**
     * This is the same instance handed to EptAdapter, so it is changed in place and never
     * reassigned after initView.
     */
    private List<DeviceListBean.DataBean> deviceList;
    private View emptyView;

    /**
     * A 1-based page number sent to the server. It is increased before each load-more request and
     * reset to 1 by refreshList.
     */
    private int pageNo = 1;//当前搜索页数
    /**
     * Holds the trimmed text from the last search, so later page loads reuse it even if the field
     * has been edited since.
     */
    private String searchKeyword;//搜索内容

    /**
     * The row opened in EptDetailActivity, read back in onActivityResult to patch that row. It
     * stays -1 until a detail screen has been opened.
     */
    private int selectedPosition = -1;//选中条目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ept_module_search);
        ButterKnife.bind(this);
        initView();
        initListener();
        // Registration comes after initView, so deviceList and adapter exist before any
        // DeleteDeviceEvent reaches onDeleteDevice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // the finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    //删除设备后移出该设备
    @Subscribe
    public void onDeleteDevice(DeleteDeviceEvent event) {
        // Matches by id with equals and removes only the first match. The loop stops there because
        // removal shifts the indexes after it.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getId().equals(event.getDeviceId())) {
                deviceList.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    private void initView() {
        deviceList = new ArrayList<>();
        adapter = new EptAdapter(this, deviceList);
        // Inflated with the list's parent for layout params but not attached. It is only handed to
        // the adapter after a successful response, so no empty state shows before any search.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) pullRecyclerView.getParent(), false);
        pullRecyclerView.getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_color);
        pullRecyclerView.setLinearLayout();
        pullRecyclerView.setAdapter(adapter);
    }

    private void initListener() {
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text, which also covers the
                // setText(null) in onViewClicked.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        pullRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. On failure it is stepped back when
                // above 1, so the next load-more asks for the same page again.
                pageNo++;
                requestDeviceList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.circle_imageView://跳转至EptDetailActivity
                        // Remembered only in this case, because only the detail screen's result
                        // (request code 1) patches a single row.
                        selectedPosition = position;
                        intent.setClass(activity, EptDetailActivity.class);
                        intent.putExtra("token", UserSession.getInstance().getToken());
                        intent.putExtra("id", deviceList.get(position).getId());
                        intent.putExtra("device_type", deviceList.get(position).getDeviceType());
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.rl_jump_to_table://记录表
                        intent.setClass(activity, EptReportActivity.class);
                        intent.putExtra("device_name", deviceList.get(position).getDeviceName());
                        intent.putExtra("id", deviceList.get(position).getId());
                        intent.putExtra("device_type", deviceList.get(position).getDeviceType());
                        intent.putExtra("table_type", "form_chart");
                        startActivity(intent);
                        break;
                    case R.id.tv_detail://趋势图
                        intent.setClass(activity, EptReportActivity.class);
                        intent.putExtra("device_name", deviceList.get(position).getDeviceName());
                        intent.putExtra("id", deviceList.get(position).getId());
                        intent.putExtra("device_type", deviceList.get(position).getDeviceType());
                        intent.putExtra("table_type", "line_chart");
                        startActivity(intent);
                        break;
                    case R.id.tv_freezer_control://跳转到冰箱控制界面
                        intent.setClass(activity, FreezerSettingActivity.class);
                        // The freezer screen gets its data through the application object rather
                        // than intent extras, so the copy must be stored before the screen starts.
                        saveFreezerControl(deviceList.get(position));
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.tv_location://地理位置
                        intent.setClass(activity, EptMapActivity.class);
                        intent.putExtra("locationAddress", deviceList.get(position).getLocationAddress());
                        intent.putExtra("longitude", deviceList.get(position).getLongitude());
                        intent.putExtra("latitude", deviceList.get(position).getLatitude());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    //保存设备信息
    private void saveFreezerControl(DeviceListBean.DataBean dataBean) {
        FreezerControlBean freezerControl = new FreezerControlBean();
        freezerControl.setLight(dataBean.getLight());
        freezerControl.setStatus(dataBean.getStatus());
        freezerControl.setTerminalSN(dataBean.getTerminalSN());
        List<FreezerControlBean.SettingBean> settingList = new ArrayList<>();
        // Copies each setting field by field into the application-level bean. The loop stops at
        // the first null entry, so settings after it are not copied.
        for (DeviceListBean.DataBean.SettingBean setting : dataBean.getSetting()) {
            if (setting == null) {
                break;
            }
            FreezerControlBean.SettingBean sb = new FreezerControlBean.SettingBean();
            sb.setName(setting.getName());
            sb.setNameCN(setting.getNameCN());
            sb.setUnit(setting.getUnit());
            sb.setValue(setting.getValue());
            sb.setMax(setting.getMax());
            sb.setMin(setting.getMin());
            sb.setVisible(setting.isVisible());
            settingList.add(sb);
        }
        freezerControl.setSetting(settingList);
        MyApplication.getInstance().setFreezerControl(freezerControl);
    }

    //搜索
    private void search() {
        // Stored in a field so that load-more pages use the same keyword. Input that is empty or
        // only whitespace shows a toast and leaves the current list untouched.
        searchKeyword = tvSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtil.show(this, "请输入搜索内容!");
        } else {
            refreshList();
        }
    }

    //请求设备列表
    private void requestDeviceList() {
        showProgressWithMessage(getString(R.string.requesting));
        // Sends the token, the current pageNo, the saved keyword and a fixed page size of 20. For
        // example, after two load-mores pageNo is 3 and the request asks for rows 41 to 60.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("pageNo", pageNo + "");
        params.put("searchCon", searchKeyword);
        params.put("pageSize", "20");
        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.device-portal.example/api/device/getDeviceList", params), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    Log.d("EptModuleSearchActivity", "onError() called with: " + "request = [" + request + "], e = [" + e + "]");
                    // 加载更多失败时退回页码，下次重新请求该页
                    if (pageNo > 1) pageNo--;
                    pullRecyclerView.setPullLoadMoreCompleted();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("EptModuleSearchActivity", "onResponse() called with: " + "response = [" + response + "]");
                    try {
                        // A null result from Gson is handled apart from malformed JSON, which
                        // throws JsonSyntaxException and is caught below. Both paths end the pull
                        // state and show a parse error.
                        DeviceListBean deviceListBean = new Gson().fromJson(response, DeviceListBean.class);
                        if (deviceListBean == null) {
                            pullRecyclerView.setPullLoadMoreCompleted();
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (deviceListBean.isSuccess()) {
                            List<DeviceListBean.DataBean> dataBeanList = deviceListBean.getData();
                            if (dataBeanList != null) {
                                // Appends rather than replaces, so refreshList clears deviceList
                                // before page 1 is requested. A null data list leaves the shown
                                // rows as they were.
                                deviceList.addAll(dataBeanList);
                                // The empty view is attached only once a reply has succeeded, so
                                // an empty result shows it from then on.
                                adapter.setEmptyView(emptyView);
                                adapter.notifyDataSetChanged();
                            }
                            pullRecyclerView.setPullLoadMoreCompleted();
                        } else {
                            pullRecyclerView.setPullLoadMoreCompleted();
                            ToastUtil.show(activity, deviceListBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        pullRecyclerView.setPullLoadMoreCompleted();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Every path except the null-bean early return reaches this line, so the
                    // progress indicator closes after any parsed or unparsable reply.
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    // On this path the pull indicator and progress are not reset here; only
                    // handleTokenExpired is called.
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException raised while issuing the request ends the pull state and progress and
            // shows the request error toast, like onFailure.
            pullRecyclerView.setPullLoadMoreCompleted();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    @OnClick({R.id.iv_cancel, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel://取消
                finish();
                break;
            case R.id.iv_delete://清除搜索栏内容
                // Clearing the field does not clear the shown results or searchKeyword; only a new
                // search replaces them.
                tvSearch.setText(null);
                mIvDelete.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that was cancelled returns a result code other than RESULT_OK, so nothing
        // changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://如果删除该设备，onDeleteDevice已刷新界面;如果更改设备信息，刷新界面
                    // If the device was deleted, onDeleteDevice has already removed the row.
                    // Otherwise the edited name (sent under the key "position") and the
                    // temperature limits from the extras are written into the remembered row.
                    boolean deleteDevice = data.getBooleanExtra("delete_device_success", false);
                    if (!deleteDevice) {
                        deviceList.get(selectedPosition).setDeviceName(data.getStringExtra("position"));
                        // Limits are cut to their integer part before display, so "100.0" becomes
                        // "100".
                        deviceList.get(selectedPosition).setMaxTemp1(stripDecimals(data.getStringExtra("maxTemp")));
                        deviceList.get(selectedPosition).setMinTemp1(stripDecimals(data.getStringExtra("minTemp")));
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    break;
                case 2://冰箱控制，刷新界面
                    refreshList();
                    break;
            }
        }
    }

    //获取去掉尾数的数值，100.0->100
    private String stripDecimals(String str) {
        // Cuts at the first dot without rounding, so "-5.9" becomes "-5" and ".5" becomes an empty
        // string. Null, empty or dot-free input is returned unchanged.
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(".")) {
                return str.substring(0, str.indexOf("."));
            }
        }
        return str;
    }

    private void refreshList() {
        // The list is cleared and the adapter notified before the new request. Stale rows vanish
        // at once, and the appended first page does not mix with old results.
        deviceList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        pullRecyclerView.scrollToTop();
        requestDeviceList();
    }
}
