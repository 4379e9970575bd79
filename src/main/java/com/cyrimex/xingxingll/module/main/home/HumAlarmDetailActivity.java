/*
 * Shows a paged list of humidity alarms fetched from a remote endpoint. onCreate binds views,
 * reads the alarm type from the intent, builds the adapter around the shared dataList, sends the
 * first request and then registers the pull listeners. Pull-to-refresh clears the list and
 * restarts at page 1, and load-more moves to the next page before requesting it. Each successful
 * page is appended to dataList, which the adapter renders. The network-failure, IOException and
 * server-error paths step pageNo back one so the next load-more asks for the same page again.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.HumilityAlarmDetailBean;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.TimeUtil;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HumAlarmDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pull_recycler_view)
    PullLoadMoreRecyclerView pullRecyclerView;
    /**
     * Holds the "humility_type" intent extra; a null or unrecognised value means no "type"
     * parameter is sent.
     */
    private String humilityType;

    /**
     * One-based page index sent as "pageNo"; it moves forward before a load-more request and back
     * after the failures described above.
     */
    private int pageNo = 1;
    private List<HumilityAlarmDetailBean.DataBean> dataList = new ArrayList<>();
    private AlarmDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hum_alarm_detail);
        ButterKnife.bind(this);
        // initViews must run before requestAlarmList so humilityType is already set, and
        // initRecyclerView must run before it so the callback has an adapter to notify.
        initViews();
        initRecyclerView();
        requestAlarmList();
        initPullLoadMoreListener();
    }

    private void initPullLoadMoreListener() {
        pullRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page
                dataList.clear();
                // The adapter wraps this same list, so it is notified right away and does not keep
                // drawing removed rows.
                adapter.notifyDataSetChanged();
                pageNo = 1;
                requestAlarmList();
            }

            @Override
            public void onLoadMore() {
                // For example, page 2 becomes 3 here; if that request fails, pageNo is set back to
                // 2.
                pageNo += 1;
                requestAlarmList();
            }
        });
    }

    private void initRecyclerView() {
        // Replaced before the adapter is built, so the adapter and the callbacks share this one
        // instance.
        dataList = new ArrayList<>();
        adapter = new AlarmDetailAdapter(dataList);
        pullRecyclerView.getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_color);
        pullRecyclerView.setLinearLayout();
        // The inflated empty view is shown while the list has no rows; the parent is passed only
        // for layout parameters, since attach is false.
        adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_layout, (ViewGroup) pullRecyclerView.getParent(), false));
        pullRecyclerView.setAdapter(adapter);
    }

    private void requestAlarmList() {
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> parameter = new HashMap<>();
        parameter.put("token", UserSession.getInstance().getToken());
        parameter.put("pageNo", pageNo + "");
        // Pages are fixed at 20 rows.
        parameter.put("pageSize", "20");
        // "humility_month_type" maps to type=month and "humility_day_type" to type=day.
        if ("humility_month_type".equals(humilityType)) {
            parameter.put("type", "month");
        } else if ("humility_day_type".equals(humilityType)) {
            parameter.put("type", "day");
        }
        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.service.example/api/device/getHumAlarmList", parameter), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    pullRecyclerView.setPullLoadMoreCompleted();
                    // Math.max keeps pageNo at least 1: a failed first page stays at 1, and a
                    // failed page 3 goes back to 2.
                    pageNo = Math.max(1, pageNo - 1);
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        HumilityAlarmDetailBean detailBean = new Gson().fromJson(s, HumilityAlarmDetailBean.class);
                        // Gson returns null for an empty body, so that case is reported as a parse
                        // error.
                        if (detailBean == null) {
                            pullRecyclerView.setPullLoadMoreCompleted();
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }

                        if (detailBean.isSuccess()) {
                            List<HumilityAlarmDetailBean.DataBean> beanList = detailBean.getData();
                            // A success response with null data adds nothing but still ends the
                            // pull or load state.
                            if (beanList != null) {
                                dataList.addAll(beanList);
                                adapter.notifyDataSetChanged();
                            }
                            pullRecyclerView.setPullLoadMoreCompleted();
                        } else {
                            pullRecyclerView.setPullLoadMoreCompleted();
                            pageNo = Math.max(1, pageNo - 1);
                            ToastUtil.show(activity, detailBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        pullRecyclerView.setPullLoadMoreCompleted();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Hides the progress after the success, server-error and parse-error branches;
                    // the null branch hid it before returning.
                    hideProgress();
                }

                @Override
                public void onTokenInvalid(String msg) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            // Covers an IOException thrown while starting the request; it is handled the same way
            // as onFailure, including the pageNo rollback.
            e.printStackTrace();
            pullRecyclerView.setPullLoadMoreCompleted();
            pageNo = Math.max(1, pageNo - 1);
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.humility_alarm));
        humilityType = getIntent().getStringExtra("humility_type");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private class AlarmDetailAdapter extends BaseQuickAdapter<HumilityAlarmDetailBean.DataBean, BaseViewHolder> {

        public AlarmDetailAdapter(List<HumilityAlarmDetailBean.DataBean> list) {
            super(R.layout.item_alarm_detail_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HumilityAlarmDetailBean.DataBean dataBean) {
            if (dataBean != null) {
                // Builds one sentence with the device name in quotes, then the upper limit, lower
                // limit and current humidity, each shown as a percent.
                baseViewHolder.setText(R.id.tv_warm_desc, "“" + dataBean.getDeviceName() + "”湿度上限" + dataBean.getMaxHum()
                        + "%,湿度下限" + dataBean.getMinHum() + "%,设备此时湿度" + dataBean.getHum() + "%");
                // The alarm's start time is formatted by TimeUtil for display.
                baseViewHolder.setText(R.id.tv_warm_time, TimeUtil.formatTime(dataBean.getStartTime()));
            }
        }
    }
}
