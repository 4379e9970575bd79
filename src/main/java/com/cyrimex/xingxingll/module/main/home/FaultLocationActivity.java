/*
 * Shows faulty devices grouped by the city they are located in. onCreate binds views, sets the
 * title and the adapter, then calls requestFaultList; its success callback gives devices with no
 * city a fixed placeholder city, collects the distinct cities in cities, and fills sections with a
 * header row per city followed by that city's devices. One request carrying the session token is
 * made; network, parse and server errors end in a toast, and an expired session goes to
 * handleTokenExpired.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.FaultBean;
import com.cyrimex.xingxingll.bean.FaultLocationSection;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.home.adapter.FaultLocationAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaultLocationActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private FaultLocationAdapter adapter;
    /**
     * Flattened rows for the adapter: a header entry made with (true, city) followed by device
     * entries for that city.
     */
    private List<FaultLocationSection> sections = new ArrayList<>();
    /**
     * Distinct city names; as a HashSet it holds one entry per city and iterates in no defined
     * order, which sets the order of the groups on screen.
     */
    private Set<String> cities = new HashSet<>(16);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_location);
        // Binding must come first since initTitle and initRecyclerView use the bound views.
        ButterKnife.bind(this);
        initTitle();
        // Must run before requestFaultList so adapter is set when the callback builds sections.
        initRecyclerView();
        requestFaultList();
    }


    private void initRecyclerView() {
        adapter = new FaultLocationAdapter(sections);
        // The parent is passed only so the empty view gets fitting layout parameters; false keeps
        // it unattached so the adapter can take it through setEmptyView.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
                (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    private void requestFaultList() {
        // hideProgress is called on every exit of the callbacks below except onSessionExpired.
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> params = new HashMap<>(16);
        params.put("token", UserSession.getInstance().getToken());
        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.devcloud.example/api/device/getFaultDeviceList", params),
                    new HttpClient.ResultCallback() {
                        @Override
                        public void onFailure(String request, Exception e) {
                            hideProgress();
                            ToastUtil.show(activity,
                                    getString(R.string.request_error));
                        }

                        @Override
                        public void onSuccess(String str) {
                            try {
                                // Gson yields null for an empty body, handled next; malformed JSON
                                // throws JsonSyntaxException, caught below.
                                FaultBean deviceBean =
                                        new Gson()
                                                .fromJson(str, FaultBean.class);
                                if (deviceBean == null) {
                                    hideProgress();
                                    ToastUtil.show(
                                            activity,
                                            getString(R.string.parse_error));
                                    return;
                                }
                                if (deviceBean.isSuccess()) {
                                    List<FaultBean.DataBean> data = deviceBean
                                            .getData();
                                    if (data != null) {
                                        // First pass: collect each device's city into cities,
                                        // skipping null beans.
                                        for (int i = 0; i < data.size(); i++) {
                                            FaultBean.DataBean bean = data.get(i);
                                            if (bean != null) {
                                                String locationCity = bean.getLocationCity();
                                                // 设备位置为空的处理
                                                if (TextUtils.isEmpty(locationCity)) {
                                                    locationCity = "暂无位置信息";
                                                    // Writing the placeholder back into the bean lets
                                                    // the second pass match this device against the
                                                    // placeholder header with equals; without it the
                                                    // device would fall under no header and not be
                                                    // listed.
                                                    bean.setLocationCity(locationCity);
                                                }
                                                cities.add(locationCity);
                                            }
                                        }


                                        // Second pass: one header per city, then every device
                                        // whose city equals it, scanning data once per city.
                                        // Example: devices A in X, B with no city, C in X give
                                        // header X, A, C, header(placeholder), B, with the two
                                        // groups in HashSet order.
                                        for (String city : cities) {
                                            // add header
                                            sections.add(new FaultLocationSection(true, city));
                                            for (int i = 0; i < data.size(); i++) {
                                                FaultBean.DataBean bean = data.get(i);
                                                if (bean != null && city.equals(bean.getLocationCity())) {
                                                    sections.add(new FaultLocationSection(bean));
                                                }
                                            }
                                        }
                                        // One refresh after all rows are appended; an empty data
                                        // list refreshes with no rows added, and a null list skips
                                        // the refresh entirely.
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // The server reported failure; its own error message is shown
                                    // as is.
                                    ToastUtil.show(activity, deviceBean.getErrorMsg());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtil.show(activity,
                                        getString(R.string.parse_error));
                            }
                            // Reached on every path of this callback except the early null return,
                            // which hid the progress itself.
                            hideProgress();
                        }

                        @Override
                        public void onSessionExpired(String response) {
                            // Expired tokens go to handleTokenExpired, with no toast or
                            // hideProgress here.
                            handleTokenExpired();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.fault_location_list));
    }

    /**
     * Bound to the back view; closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
