/*
 * Shows faulty devices grouped under the path of the group each belongs to. onCreate binds views,
 * sets the title and the adapter, then starts requestFaultList; its success callback stores the
 * fetched devices in faultBeans and, when there is at least one, chains requestGroupList. That
 * second call resolves each device's group id to a path through GroupParser, keeps the results in
 * groupNames, and fills sections with a header row per group followed by that group's devices.
 * Both requests send the session token; network, parse and server errors end in a toast, while an
 * expired session goes to handleTokenExpired.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.FaultBean;
import com.cyrimex.xingxingll.bean.FaultGroupSection;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.home.adapter.FaultGroupAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class FaultGroupActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built over sections in initRecyclerView; later the callbacks only append to sections and
     * call notifyDataSetChanged rather than handing the adapter a new list.
     */
    private FaultGroupAdapter groupAdapter;
    /**
     * Flattened rows for the adapter: header entries made with (true, path) and device entries
     * made from a DataBean, each header followed by its devices.
     */
    private List<FaultGroupSection> sections = new ArrayList<>();

    /**
     * Devices from the fault list response, kept so requestGroupList can group them once the group
     * list arrives.
     */
    private List<FaultBean.DataBean> faultBeans = new ArrayList<>();
    /**
     * Maps group id to the path text GroupParser returns for it; a group id shared by several
     * devices ends up as one entry and so as one header.
     */
    private Map<String, String> groupNames = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_group);
        // Views must be bound before initTitle and initRecyclerView, which use tvTitle and
        // recyclerView.
        ButterKnife.bind(this);
        initTitle();
        // The adapter has to exist before the request, since the success callback calls
        // groupAdapter.notifyDataSetChanged.
        initRecyclerView();
        requestFaultList();
    }

    private void initRecyclerView() {
        groupAdapter = new FaultGroupAdapter(sections);
        // The parent is passed only so the empty view gets fitting layout parameters; false keeps
        // it unattached so the adapter can take it through setEmptyView.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
                (ViewGroup) recyclerView.getParent(), false);
        groupAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(groupAdapter);
    }

    private void requestFaultList() {
        // Every exit of the callbacks below calls hideProgress, except onSessionExpired.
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
                                // Gson returns null for an empty body, turned into a parse error
                                // toast by the next check; malformed JSON throws
                                // JsonSyntaxException, caught below.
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
                                    // A null data list leaves the screen unchanged with no toast;
                                    // an empty list refreshes the adapter over the still empty
                                    // sections.
                                    if (data != null) {
                                        if (data.size() > 0) {
                                            faultBeans.addAll(data);
                                            // Group names are fetched only when there is at least
                                            // one device; the second request reads faultBeans, so
                                            // it must come after addAll.
                                            requestGroupList();
                                        } else {
                                            groupAdapter.notifyDataSetChanged();
                                        }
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
                            // which hid the progress itself; it also runs right after
                            // requestGroupList has been started, before that reply comes back.
                            hideProgress();
                        }

                        @Override
                        public void onSessionExpired(String response) {
                            // Token expiry is handed to handleTokenExpired, with no toast or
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

    /**
     * Called only from the fault list callback once faultBeans is non-empty; it builds sections
     * from the group list body together with faultBeans.
     */
    private void requestGroupList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.devcloud.example/api/user/getGroupList", params),
                    new HttpClient.ResultCallback() {
                        @Override
                        public void onFailure(String request, Exception e) {
                            hideProgress();
                            ToastUtil.show(activity,
                                    getString(R.string.request_error));
                        }

                        @Override
                        public void onSuccess(String str) {
                            Log.d("FaultGroupActivity", "onResponse() called with: response = [" + str + "]");
                            // An empty body cannot be turned into paths, so it is reported as a
                            // parse error and sections stay empty.
                            if (TextUtils.isEmpty(str)) {
                                hideProgress();
                                ToastUtil.show(activity,
                                        getString(R.string.parse_error));
                            } else {
                                try {
                                    // First pass: resolve each device's group id to a path; a
                                    // repeated id is looked up again and overwrites its entry, and
                                    // null beans are skipped.
                                    for (int i = 0; i < faultBeans.size(); i++) {
                                        FaultBean.DataBean bean = faultBeans.get(i);
                                        if (bean != null) {
                                            String pathById = GroupParser.getPathById(str, bean.getGroupId());
                                            groupNames.put(bean.getGroupId(), pathById);
                                        }
                                    }

                                    // Second pass: one header per distinct group id, then every
                                    // device with that id. HashMap key order is unspecified, so
                                    // groups need not follow server order. Example: devices A in
                                    // g1, B in g2, C in g1 give header(path of g1), A, C,
                                    // header(path of g2), B, with the two groups possibly swapped.
                                    for (String groupId : groupNames.keySet()) {
                                        // add group header
                                        sections.add(new FaultGroupSection(true, groupNames.get(groupId)));
                                        // add faults
                                        for (int i = 0; i < faultBeans.size(); i++) {
                                            FaultBean.DataBean bean = faultBeans.get(i);
                                            // All of faultBeans is scanned for each group, so the
                                            // work grows with groups times devices.
                                            if (bean != null && groupId.equals(bean.getGroupId())) {
                                                sections.add(new FaultGroupSection(bean));
                                            }
                                        }
                                    }
                                    // One refresh covers every row appended by both loops.
                                    groupAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(activity,
                                            getString(R.string.parse_error));
                                }
                                hideProgress();
                            }
                        }

                        @Override
                        public void onSessionExpired(String response) {
                            handleTokenExpired();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            // This path uses ToastUtil.showDefault instead of the request_error string used by the
            // other failure paths.
            ToastUtil.showDefault(activity);
        }
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.fault_group_list));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
