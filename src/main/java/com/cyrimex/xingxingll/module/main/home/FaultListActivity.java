/*
 * Shows faulty devices as one flat list with no grouping. onCreate binds views, sets the title,
 * creates faults and the adapter over it, then calls requestFaultList, whose success callback
 * appends the fetched devices to faults and refreshes the adapter. The session token is the only
 * request parameter; network, parse and server errors end in a toast, and an expired session goes
 * to handleTokenExpired.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.home.adapter.FaultListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaultListActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private FaultListAdapter adapter;
    /**
     * Created in initRecyclerView rather than at declaration, so it is null until that method
     * runs; the callback appends to it and refreshes the adapter built over it.
     */
    private List<FaultBean.DataBean> faults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_list);
        // Binding comes first because initTitle and initRecyclerView use tvTitle and recyclerView.
        ButterKnife.bind(this);
        initTitle();
        // Must run before requestFaultList so that faults and adapter exist when the callback fires.
        initRecyclerView();
        requestFaultList();
    }


    private void initRecyclerView() {
        faults = new ArrayList<>();
        adapter = new FaultListAdapter(faults);
        // The parent is passed only so the empty view gets fitting layout parameters; false keeps
        // it unattached so the adapter can take it through setEmptyView.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
                (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    private void requestFaultList() {
        // Every exit of the callbacks below hides this progress again, except onSessionExpired.
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> params = new HashMap<>();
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
                                    // Devices are appended in the order the server sent them; an
                                    // empty list still triggers a refresh, while a null one leaves
                                    // the list untouched without a toast.
                                    if (data != null) {
                                        faults.addAll(data);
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
        tvTitle.setText(getString(R.string.fault_list));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
