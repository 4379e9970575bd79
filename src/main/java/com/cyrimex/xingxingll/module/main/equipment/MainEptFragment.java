/*
 * Shows the user's devices in a paged pull-to-refresh list that can be narrowed by group, type,
 * city and a temperature state. Each filter header stores the chosen option index in its view tag.
 * The getXFilter helpers turn those tags into request parameters in loadDeviceList, which appends
 * each page of rows into the list the adapter shares. Group, type and city options are fetched
 * from the server each time their header is tapped and then shown in one shared FilterPopup;
 * picking an option updates the tag, label and filterActive, then reloads from page 1. Results
 * from detail, settings and add screens, plus DeleteDeviceEvent, patch or reload the list.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyrimex.xingxingll.base.BaseFragment;
import com.cyrimex.xingxingll.bean.CityInfo;
import com.cyrimex.xingxingll.bean.DeleteDeviceEvent;
import com.cyrimex.xingxingll.bean.DeviceListBean;
import com.cyrimex.xingxingll.bean.DeviceType;
import com.cyrimex.xingxingll.bean.FreezerControlBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.equipment.adapter.EptAdapter;
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.widget.FilterPopup;
import com.cyrimex.xingxingll.widget.dialog.AddDevicePopup;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Implements the pull listener so a pull-down calls onRefresh and a scroll to the end calls
 * onLoadMore.
 */
public class MainEptFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @Bind(R.id.pull_recycler_view)
    PullLoadMoreRecyclerView pullRecyclerView;
    @Bind(R.id.iv_add_device)
    ImageView ivAddDevice;
    @Bind(R.id.tv_divide_group)
    TextView tvDivideGroup;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_filtrate)
    TextView tvFiltrate;

    private EptAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews, so every clear, addAll or
     * remove here must be followed by an adapter notify call for the rows to update.
     */
    private List<DeviceListBean.DataBean> deviceList;
    private FilterPopup filterPopup;
    /**
     * Page numbers start at 1; loadDeviceList requests 20 rows per page, and onLoadMore bumps this
     * before each fetch.
     */
    private int pageNo = 1;
    /**
     * Each of the four option lists keeps a placeholder at index 0 that means no filter; fetches
     * remove entries from index 1 onward and append the fresh ones.
     */
    private List<DeviceType.DataBean> deviceTypes = new ArrayList<>(16);
    private List<String> cityList = new ArrayList<>(16);
    private List<String> groupNames = new ArrayList<>(16); //分组list
    private Map<String, String> groupMap; // 分组名称 -> 分组id
    /**
     * Fixed at four entries in initViews: the placeholder, then normal, warning and offline at
     * indices 1, 2 and 3. loadDeviceList and applyDefaultFilter rely on these positions.
     */
    private List<String> filtrateNames = new ArrayList<>(16);
    /**
     * 1 is group, 2 is type, 3 is location and 4 is temperature. It is set just before the popup
     * is shown and tells onChange which list the selected position indexes.
     */
    private int currentFilterType;
    /**
     * The header currently drawn in the selected style; it is reset whenever another menu opens or
     * a choice is made.
     */
    private TextView currentFilterView;
    /**
     * Index of the row whose detail screen is open; onActivityResult for request 1 updates this
     * row.
     */
    private int selectedPosition = -1; // 进入设备详情的列表位置
    private AddDevicePopup addDevicePopup;
    /**
     * updateEmptyView reads this array to choose between the add-device empty layout and the
     * no-results layout.
     */
    private boolean[] filterActive = {false, false, false, false}; // 是否有筛选，分别对应：分组/类型/地址/温度
    /**
     * Set at the end of view setup; applyDefaultFilter and clearFilters do nothing until it is
     * true, because the headers and lists do not exist before then.
     */
    private boolean initialized;
    /**
     * Read once in onCreateView; when true, the first load already asks only for devices in the
     * normal state.
     */
    public boolean showDefaultFilter;

    public MainEptFragment() {
    }

    public static MainEptFragment newInstance() {
        return new MainEptFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_equipment, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // Tag 1 selects the normal entry, which getTempFilter returns and loadDeviceList turns
        // into tempAlarm=false and online=true.
        if (showDefaultFilter) tvFiltrate.setTag(1);
        if (showDefaultFilter) tvFiltrate.setText(filtrateNames.get(1));
        if (showDefaultFilter) filterActive[3] = true;
        initialized = true;
        // The other headers have no tag yet, so their getXFilter helpers return null and only the
        // temperature filter, if set, goes into the first request.
        refreshList();
        setupListeners();
        EventBus.getDefault().register(this);
        return view;
    }

    private void setupListeners() {
        pullRecyclerView.setOnPullLoadMoreListener(this);
        filterPopup.setOnChangeListener(new FilterPopup.OnFilterSelectListener() {
            @Override
            public void onChange(int position) {
                // position indexes the list that was passed to showFilterMenu for this filter
                // type, so each case reads from the same list the popup was built from.
                switch (currentFilterType) {
                    case 1:
                        tvDivideGroup.setTag(position);
                        String s = groupNames.get(position);
                        // Position 0 holding the empty placeholder restores the default label and
                        // clears the flag; for example, choosing position 2 shows that group's
                        // name and marks the group filter active.
                        if (s != null)
                            if ("".equals(s) && position == 0) {
                                tvDivideGroup.setText(getString(R.string.divide_group));
                                filterActive[0] = false;
                            } else {
                                tvDivideGroup.setText(s);
                                filterActive[0] = true;
                            }
                        break;
                    case 2:
                        tvType.setTag(position);
                        DeviceType.DataBean dataBean = deviceTypes.get(position);
                        if (dataBean != null)
                            if ("".equals(dataBean.getName()) && position == 0) {
                                tvType.setText(getString(R.string.filtrate_type));
                                filterActive[1] = false;
                            } else {
                                tvType.setText(dataBean.getName());
                                filterActive[1] = true;
                            }
                        break;
                    case 3:
                        tvLocation.setTag(position);
                        String city = cityList.get(position);
                        if (city != null)
                            if ("".equals(city) && position == 0) {
                                tvLocation.setText(getString(R.string.filtrate_location));
                                filterActive[2] = false;
                            } else {
                                tvLocation.setText(city);
                                filterActive[2] = true;
                            }
                        break;
                    case 4:
                        tvFiltrate.setTag(position);
                        // No null check is needed here because filtrateNames only ever holds the
                        // four strings added in initViews.
                        if ("".equals(filtrateNames.get(position)) && position == 0) {
                            tvFiltrate.setText(getString(R.string.filtrate_temp));
                            filterActive[3] = false;
                        } else {
                            tvFiltrate.setText(filtrateNames.get(position));
                            filterActive[3] = true;
                        }
                        break;
                }
                if (currentFilterView != null) {
                    resetFilterStyle(currentFilterView);
                }
                // Any change, including choosing the placeholder, clears the rows and reloads from
                // page 1 with the new tags.
                refreshList();
            }
        });
        addDevicePopup.setAddDeviceListener(new AddDevicePopup.AddDeviceListener() {
            @Override
            public void onAddSmartBox() {
                Intent intent = new Intent(getContext(), AddEptActivity.class);
                intent.putExtra("device_type", "smart_box");
                // Both add flows share request code 5; an OK result reloads the list so the new
                // device appears.
                startActivityForResult(intent, 5);
            }

            @Override
            public void onAddFreezer() {
                Intent intent = new Intent(getContext(), AddEptActivity.class);
                intent.putExtra("device_type", "freezer_ept");
                startActivityForResult(intent, 5);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.tv_detail:
                        intent.setClass(getContext(), EptReportActivity.class);
                        intent.putExtra("device_name", deviceList.get(position).getDeviceName());
                        intent.putExtra("id", deviceList.get(position).getId());
                        intent.putExtra("device_type", deviceList.get(position).getDeviceType());
                        // The two report entries differ only in this table_type extra: line_chart
                        // here, form_chart for the table row.
                        intent.putExtra("table_type", "line_chart");
                        startActivity(intent);
                        break;
                    case R.id.rl_jump_to_table:
                        intent.setClass(getContext(), EptReportActivity.class);
                        intent.putExtra("device_name", deviceList.get(position).getDeviceName());
                        intent.putExtra("id", deviceList.get(position).getId());
                        intent.putExtra("device_type", deviceList.get(position).getDeviceType());
                        intent.putExtra("table_type", "form_chart");
                        startActivity(intent);
                        break;
                    case R.id.circle_imageView:
                        // Saved before launch so the result for request 1 can find the row to
                        // update.
                        selectedPosition = position;
                        intent.setClass(getContext(), EptDetailActivity.class);
                        intent.putExtra("token", UserSession.getInstance().getToken());
                        intent.putExtra("id", deviceList.get(position).getId());
                        intent.putExtra("maxTemp", deviceList.get(position).getMaxTemp1());
                        intent.putExtra("minTemp", deviceList.get(position).getMinTemp1());
                        intent.putExtra("device_type", deviceList.get(position).getDeviceType());
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.tv_freezer_control:
                        intent.setClass(getContext(), FreezerSettingActivity.class);
                        // The freezer's settings travel through the application-wide holder rather
                        // than Intent extras, so they must be cached before the settings screen
                        // starts; an OK result for request 6 reloads the list.
                        cacheFreezerSetting(deviceList.get(position));
                        startActivityForResult(intent, 6);
                        break;
                    case R.id.tv_location:
                        intent.setClass(getContext(), EptMapActivity.class);
                        intent.putExtra("locationAddress", deviceList.get(position).getLocationAddress());
                        intent.putExtra("longitude", deviceList.get(position).getLongitude());
                        intent.putExtra("latitude", deviceList.get(position).getLatitude());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Copies light, status, terminal number and each setting entry from a list row into a new
     * FreezerControlBean, then stores it on MyApplication for the settings screen to read.
     */
    private void cacheFreezerSetting(DeviceListBean.DataBean dataBean) {
        FreezerControlBean freezerControlBean = new FreezerControlBean();
        freezerControlBean.setLight(dataBean.getLight());
        freezerControlBean.setStatus(dataBean.getStatus());
        freezerControlBean.setTerminalSN(dataBean.getTerminalSN());
        List<FreezerControlBean.SettingBean> settingBeans = new ArrayList<>();
        for (DeviceListBean.DataBean.SettingBean settingBean : dataBean.getSetting()) {
            // Copying stops at the first null entry; any settings after it are left out of the
            // cached bean.
            if (settingBean == null) break;
            FreezerControlBean.SettingBean setting = new FreezerControlBean.SettingBean();
            setting.setName(settingBean.getName());
            setting.setNameCN(settingBean.getNameCN());
            setting.setUnit(settingBean.getUnit());
            setting.setValue(settingBean.getValue());
            setting.setMax(settingBean.getMax());
            setting.setMin(settingBean.getMin());
            setting.setVisible(settingBean.isVisible());
            settingBeans.add(setting);
        }
        freezerControlBean.setSetting(settingBeans);
        MyApplication.getInstance().setFreezerControl(freezerControlBean);
    }

    /**
     * Sets the group, type and location tags to the placeholder and the temperature tag to 1
     * (normal), leaves only filterActive[3] set, then reloads from page 1.
     */
    public void applyDefaultFilter() {
        if (initialized) {
            tvDivideGroup.setTag(0);
            tvDivideGroup.setText("");
            tvType.setTag(0);
            tvType.setText("");
            tvLocation.setTag(0);
            tvLocation.setText("");
            tvFiltrate.setTag(1);
            tvFiltrate.setText(filtrateNames.get(1));
            for (int index = 0; index < filterActive.length; index++) {
                if (index == 3)
                    filterActive[index] = true;
                else
                    filterActive[index] = false;
            }
            refreshList();
        }
    }

    /**
     * With every tag at 0, all getXFilter helpers return null, so the reload sends only token,
     * page and page size.
     */
    public void clearFilters() {
        if (initialized) {
            tvDivideGroup.setTag(0);
            tvDivideGroup.setText("");
            tvType.setTag(0);
            tvType.setText("");
            tvLocation.setTag(0);
            tvLocation.setText("");
            tvFiltrate.setTag(0);
            tvFiltrate.setText("");
            for (int index = 0; index < filterActive.length; index++) {
                filterActive[index] = false;
            }
            refreshList();
        }
    }

    /**
     * Appends the requested page to deviceList and never clears it; refreshList, reloadList and
     * onRefresh clear it and reset the page first. Filters that resolve to empty or null are left
     * out of the request.
     */
    private void loadDeviceList() {
        showProgress();
        Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "20");
        String city = getCityFilter();
        String type = getTypeFilter();
        String groupId = getGroupFilter();
        String temp = getTempFilter();
        if (!TextUtils.isEmpty(city))
            params.put("city", city);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        if (!TextUtils.isEmpty(groupId))
            params.put("groupId", groupId);
        // The chosen label is matched against filtrateNames: normal sends tempAlarm=false and
        // online=true, warning sends tempAlarm=true and online=true, and offline sends only
        // online=false.
        if (!TextUtils.isEmpty(temp)) {
            if (filtrateNames.get(1).equals(temp)) { // 正常
                params.put("tempAlarm", "false");
                params.put("online", "true");
            } else if (filtrateNames.get(2).equals(temp)) { // 警告
                params.put("tempAlarm", "true");
                params.put("online", "true");
            } else if (filtrateNames.get(3).equals(temp)) { // 离线
                params.put("online", "false");
            }
        }
        try {
            String getDeviceListUrl = UrlUtil.buildUrl("https://app-server.example/api/device/getDeviceList", params);
            HttpClient.execute(getDeviceListUrl, new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    Log.d("MainEptFragment", "onError() called with: request = [" + request + "" + e + "]");
                    // Ends the pull animation and shows the empty layout that fits the current
                    // filters, since callers clear the list before a first-page load.
                    pullRecyclerView.setPullLoadMoreCompleted();
                    updateEmptyView();
                    adapter.notifyDataSetChanged();
                    hideProgress();
                    ToastUtil.showToast(getActivity(), getString(R.string.request_error));
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("MainEptFragment", "onResponse() called with: response = [" + response + "]");
                    try {
                        DeviceListBean deviceListBean = new Gson().fromJson(response, DeviceListBean.class);
                        // Gson returns null for an empty response body, so this branch covers a
                        // blank reply.
                        if (deviceListBean == null) {
                            hideProgress();
                            ToastUtil.showToast(getActivity(), getString(R.string.parse_error));
                            return;
                        }
                        if (deviceListBean.isSuccess()) {
                            List<DeviceListBean.DataBean> data = deviceListBean.getData();
                            if (data != null) {
                                // Rows are appended, so on page 3 the new 20 rows follow the first
                                // 40; the empty layout is set only when the combined list is still
                                // empty.
                                deviceList.addAll(data);
                                if (deviceList.size() == 0) {
                                    updateEmptyView();
                                }
                                adapter.notifyDataSetChanged();
                                pullRecyclerView.setPullLoadMoreCompleted();
                            }
                        } else {
                            // A server-side failure leaves the shown rows unchanged and displays
                            // the server's error message.
                            pullRecyclerView.setPullLoadMoreCompleted();
                            ToastUtil.showToast(getActivity(), deviceListBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        pullRecyclerView.setPullLoadMoreCompleted();
                        ToastUtil.showToast(getActivity(), getString(R.string.parse_error));
                    }
                    // Hides the spinner on both the success and parse-error paths; the null branch
                    // above returns early and hides it itself.
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    // Token expiry is handed to BaseFragment's handleTokenExpired.
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            // An IOException from building or executing the request is handled the same way as
            // onFailure.
            Log.d("MainEptFragment", "getDeviceList() called");
            e.printStackTrace();
            pullRecyclerView.setPullLoadMoreCompleted();
            updateEmptyView();
            adapter.notifyDataSetChanged();
            hideProgress();
            ToastUtil.showToast(getActivity(), getString(R.string.request_error));
        }
    }

    private void updateEmptyView() {
        // 没有任何筛选时显示添加设备的空布局，否则显示筛选无结果的空布局
        if (!filterActive[0] && !filterActive[1] && !filterActive[2] && !filterActive[3]) {
            showDeviceEmptyView();
        } else {
            // With any filter active, a plain no-results layout is shown instead of the add-device
            // prompt.
            adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.filter_empty_layout, (ViewGroup) pullRecyclerView.getParent(), false));
        }
    }

    private void showDeviceEmptyView() {
        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.device_empty_layout, (ViewGroup) pullRecyclerView.getParent(), false);
        // The empty layout's add button opens the same add menu as the header icon.
        emptyLayout.findViewById(R.id.tv_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAddMenu();
            }
        });
        adapter.setEmptyView(emptyLayout);
    }

    private void initViews() {
        // deviceList must exist before the adapter is built because the adapter is given this
        // exact list.
        deviceList = new ArrayList<>();
        adapter = new EptAdapter(getActivity(), deviceList);
        filterPopup = new FilterPopup(getContext());
        addDevicePopup = new AddDevicePopup(getContext());
        pullRecyclerView.getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_color);
        pullRecyclerView.setLinearLayout();
        pullRecyclerView.setAdapter(adapter);
        // Placeholder entries at index 0 let the popup offer a no-filter choice and let the
        // getXFilter helpers map tag 0 back to null.
        groupNames.add("");
        DeviceType.DataBean dataBean = new DeviceType.DataBean();
        dataBean.setName("");
        deviceTypes.add(dataBean);
        cityList.add("");
        filtrateNames.add("");
        filtrateNames.add(getString(R.string.normal));
        filtrateNames.add(getString(R.string.warning));
        filtrateNames.add(getString(R.string.offline));
    }

    public boolean isPopupShowing() {
        // Returns true only when the filter popup has been created and is currently open.
        return filterPopup != null && filterPopup.isShowing();
    }

    public void dismissPopup() {
        // Closing the popup this way also resets the header's style, which a bare dismiss would
        // leave in the selected state.
        if (filterPopup != null) {
            filterPopup.dismiss();
            if (currentFilterView != null) {
                resetFilterStyle(currentFilterView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_add_device, R.id.tv_divide_group, R.id.tv_type, R.id.tv_location, R.id.tv_filtrate, R.id.tv_search})
    public void onViewClicked(View view) {
        // Tapping the header whose menu is already open closes it. Otherwise group, type and city
        // fetch their options first and open the popup on success, while the temperature menu
        // opens at once from its fixed list.
        switch (view.getId()) {
            case R.id.iv_add_device:
                toggleAddMenu();
                break;
            case R.id.tv_divide_group:
                if (filterPopup.isShowing() && currentFilterType == 1) {
                    filterPopup.dismiss();
                    resetFilterStyle(tvDivideGroup);
                } else loadGroups();
                break;
            case R.id.tv_type:
                if (filterPopup.isShowing() && currentFilterType == 2) {
                    filterPopup.dismiss();
                    resetFilterStyle(tvType);
                } else loadDeviceTypes();
                break;
            case R.id.tv_location:
                if (filterPopup.isShowing() && currentFilterType == 3) {
                    filterPopup.dismiss();
                    resetFilterStyle(tvLocation);
                } else loadCities();
                break;
            case R.id.tv_filtrate:
                if (filterPopup.isShowing() && currentFilterType == 4) {
                    filterPopup.dismiss();
                    resetFilterStyle(tvFiltrate);
                } else showFiltrateMenu();
                break;
            case R.id.tv_search:
                getActivity().startActivity(new Intent(getActivity(), EptModuleSearchActivity.class));
                break;
        }
    }

    private void toggleAddMenu() {
        // If either popup is open, a tap only closes both; the add menu opens only when neither is
        // showing.
        if (filterPopup.isShowing() || addDevicePopup.isShowing()) {
            filterPopup.dismiss();
            addDevicePopup.dismiss();
        } else {
            addDevicePopup.showAsDropDown(ivAddDevice);
        }
    }

    private void showFiltrateMenu() {
        // Temperature options are local, so no request is made before showing them.
        showFilterMenu(tvFiltrate, 4, filtrateNames);
    }

    private <K> void showFilterMenu(TextView filterView, int currentFilter, List<K> filterList) {
        // The type is set before the popup shows so a selection is read against the right list;
        // the previous header's style is reset before this one is marked.
        this.currentFilterType = currentFilter;
        if (currentFilterView != null) {
            resetFilterStyle(currentFilterView);
        }
        currentFilterView = filterView;
        filterPopup.showDropDown(filterView, filterList);
        setFilterSelected(filterView);
    }

    private void resetFilterStyle(TextView filterView) {
        // setCompoundDrawables draws with the bounds a drawable already has, so each icon's bounds
        // are set to its own size before it is attached.
        filterView.setTextColor(getResources().getColor(R.color.filter_text_color_normal));
        Drawable uncheckedIcon = getResources().getDrawable(R.mipmap.group_unchecked);
        uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());
        filterView.setCompoundDrawables(null, null, uncheckedIcon, null);
    }

    public void setFilterSelected(TextView filterView) {
        filterView.setTextColor(getResources().getColor(R.color.filter_text_color_select));
        Drawable selected = getResources().getDrawable(R.mipmap.group_selected);
        selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
        filterView.setCompoundDrawables(null, null, selected, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a canceled screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 删除的设备由onDeleteDevice移出列表
                    if (!data.getBooleanExtra("delete_device_success", false)) {
                        // 更新设备名称和温度范围
                        deviceList.get(selectedPosition).setDeviceName(data.getStringExtra("position"));
                        // Temperature bounds are cut to their integer part before being stored, so
                        // a returned "5.5" becomes "5".
                        deviceList.get(selectedPosition).setMaxTemp1(trimDecimal(data.getStringExtra("maxTemp")));
                        deviceList.get(selectedPosition).setMinTemp1(trimDecimal(data.getStringExtra("minTemp")));
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    break;
                case 6:
                // Both saved freezer settings (6) and an added device (5) trigger a full reload
                // from page 1 with a scroll to the top.
                case 5:
                    reloadList();
                    break;
                default:
                    break;
            }
        }
    }

    // 设备删除后（在此列表或搜索页进入的详情中）移出该设备
    @Subscribe
    public void onDeleteDevice(DeleteDeviceEvent event) {
        // Scans by id and removes only the first match, then notifies the removal at that same
        // index so the adapter animates the right row.
        for (int index = 0; index < deviceList.size(); index++) {
            if (deviceList.get(index).getId().equals(event.getDeviceId())) {
                deviceList.remove(index);
                if (deviceList.isEmpty()) {
                    updateEmptyView();
                }
                adapter.notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Same as refreshList but also scrolls to the top.
     */
    private void reloadList() {
        deviceList.clear();
        pageNo = 1;
        pullRecyclerView.scrollToTop();
        loadDeviceList();
    }

    private String trimDecimal(String value) {
        // Cuts at the first dot without rounding, so "-3.9" becomes "-3"; null, empty or dot-free
        // values come back unchanged.
        if (!TextUtils.isEmpty(value) && value.contains("."))
            return value.substring(0, value.indexOf("."));
        else return value;
    }

    private void loadDeviceTypes() {
        // Fetches the user's device types, replaces all but the placeholder, and opens the type
        // menu only after a successful reply with data.
        showProgress();
        Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());
        try {
            String getDeviceTypeUrl = UrlUtil.buildUrl("https://app-server.example/api/user/getTypeList", params);
            HttpClient.execute(getDeviceTypeUrl, new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(), getString(R.string.request_error));
                    hideProgress();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        DeviceType deviceType = new Gson().fromJson(response, DeviceType.class);
                        if (deviceType == null) {
                            ToastUtil.showToast(getActivity(), getString(R.string.parse_error));
                            hideProgress();
                            return;
                        }
                        if (!deviceType.isSuccess()) {
                            hideProgress();
                            ToastUtil.showToast(getActivity(), deviceType.getErrorMsg());
                            return;
                        }
                        List<DeviceType.DataBean> typeList = deviceType.getData();
                        if (typeList == null) {
                            hideProgress();
                            return;
                        }
                        // Removing from the end backwards keeps the remaining indices valid; for a
                        // size of 4 it removes indices 3, 2 and 1 and keeps the placeholder.
                        for (int index = deviceTypes.size() - 1; index >= 0; index--) {
                            if (index != 0) {
                                deviceTypes.remove(index);
                            }
                        }
                        deviceTypes.addAll(typeList);
                        Logger.log("MainEptFragment", "deviceTypeList.size:" + deviceTypes.size(), null);
                        showFilterMenu(tvType, 2, deviceTypes);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getActivity(), getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getActivity(), getString(R.string.request_error));
            hideProgress();
        }
    }

    private void loadCities() {
        // Fetches the user's cities and rebuilds cityList behind its placeholder before opening
        // the location menu.
        showProgress();
        Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());
        try {
            String getCityListUrl = UrlUtil.buildUrl("https://app-server.example/api/user/getCityList", params);
            HttpClient.execute(getCityListUrl, new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(), getString(R.string.request_error));
                    hideProgress();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        CityInfo cityInfo = new Gson().fromJson(response, CityInfo.class);
                        if (cityInfo == null) {
                            ToastUtil.showToast(getActivity(), getString(R.string.parse_error));
                            hideProgress();
                            return;
                        }
                        if (!cityInfo.isSuccess()) {
                            ToastUtil.showToast(getActivity(), cityInfo.getErrorMsg());
                            hideProgress();
                            return;
                        }
                        // This local name shadows the field, which is why the field is reached
                        // through MainEptFragment.this below.
                        List<String> cityList = cityInfo.getData();
                        if (cityList == null) {
                            hideProgress();
                            return;
                        }
                        for (int index = MainEptFragment.this.cityList.size() - 1; index >= 0; index--) {
                            if (index != 0) {
                                MainEptFragment.this.cityList.remove(index);
                            }
                        }
                        MainEptFragment.this.cityList.addAll(cityList);
                        showFilterMenu(tvLocation, 3, MainEptFragment.this.cityList);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getActivity(), getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getActivity(), getString(R.string.request_error));
            hideProgress();
        }
    }

    private void loadGroups() {
        // Fetches groups through GroupParser into a name-to-id map; the menu shows names, and
        // getGroupFilter maps the chosen name back to its id.
        showProgress();
        Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());
        try {
            String getGroupListUrl = UrlUtil.buildUrl("https://app-server.example/api/user/getGroupList", params);
            HttpClient.execute(getGroupListUrl, new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    ToastUtil.showToast(getActivity(), getString(R.string.request_error));
                    hideProgress();
                }

                @Override
                public void onSuccess(String response) {
                    // 解析数据
                    try {
                        groupMap = GroupParser.getTextToIdMap(response);
                        for (int index = groupNames.size() - 1; index >= 0; index--) {
                            if (index != 0) {
                                groupNames.remove(index);
                            }
                        }
                        // Group names follow the key iteration order of whichever Map GroupParser
                        // returns.
                        for (String key : groupMap.keySet()) {
                            groupNames.add(key);
                        }
                        Logger.log("MainEptFragment", "groupList.size:" + groupNames.size(), null);
                        // The menu opens only when at least one group came back.
                        if (groupMap.isEmpty())
                            ToastUtil.showToast(getContext(), "");
                        else
                            showFilterMenu(tvDivideGroup, 1, groupNames);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getContext(), getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getActivity(), getString(R.string.request_error));
            hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private String getTempFilter() {
        // An unset tag yields null, and tag 0 (the placeholder) also yields null. For example, tag
        // 2 returns the warning label, which loadDeviceList turns into tempAlarm=true.
        String temp = null;
        Integer tag = (Integer) tvFiltrate.getTag();
        if (tag != null) {
            temp = filtrateNames.get(tag);
            temp = "".equals(temp) && tag == 0 ? null : temp;
        }
        return temp;
    }

    private String getGroupFilter() {
        String groupId = null;
        Integer tag = (Integer) tvDivideGroup.getTag();
        if (tag != null) {
            String groupName = groupNames.get(tag);
            // A non-zero group tag is set only by onChange case 1, which needs the group popup,
            // and that popup opens only after loadGroups has filled groupMap.
            groupId = "".equals(groupName) && tag == 0 ? null : groupMap.get(groupName);
        }
        return groupId;
    }

    private String getTypeFilter() {
        String type = null;
        Integer tag = (Integer) tvType.getTag();
        if (tag != null) {
            DeviceType.DataBean dataBean = deviceTypes.get(tag);
            // The request uses the type's value, while the header label shows its name.
            type = dataBean.getValue();
            type = "".equals(type) && tag == 0 ? null : type;
        }
        return type;
    }

    private String getCityFilter() {
        String city = null;
        Integer tag = (Integer) tvLocation.getTag();
        if (tag != null) {
            city = cityList.get(tag);
            city = "".equals(city) && tag == 0 ? null : city;
        }
        return city;
    }

    private void refreshList() {
        // Used on filter changes; unlike reloadList and onRefresh it keeps the scroll position.
        pageNo = 1;
        deviceList.clear();
        loadDeviceList();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh: scrolls to the top, clears the rows and reloads page 1.
        pullRecyclerView.scrollToTop();
        deviceList.clear();
        pageNo = 1;
        loadDeviceList();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the fetch so the next 20 rows are appended after those
        // already shown.
        pageNo++;
        loadDeviceList();
    }
}
