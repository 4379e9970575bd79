/*
 * Shows temperature alarms from the server as a paged list. onCreate binds the views, reads the
 * alarm type from the intent, creates the list and adapter, asks for page 1 and then registers the
 * pull listeners. A refresh empties the list and returns to page 1, and a load-more moves on one
 * page. Each successful response is added to the end of dataList. A failed request moves pageNo
 * back so the next load-more asks for that page again.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.cyrimex.xingxingll.bean.TempAlarmDetailBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.home.adapter.TempAlarmDetailAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TempAlarmDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pull_recycler_view)
    PullLoadMoreRecyclerView pullRecyclerView;
    private TempAlarmDetailAdapter adapter;
    //数据列表
    private List<TempAlarmDetailBean.DataBean> dataList;
    //页码数
    private int pageNo = 1;
    /**
     * Value of the 'temp_type' extra, which selects the month or day filter.
     */
    private String alarmType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_alarm_detail);
        ButterKnife.bind(this);
        // tvTitle is only usable after bind, so initData comes after it. setupRecyclerView must
        // run before the first request so the list and adapter exist for its callback.
        initData();
        setupRecyclerView();
        requestAlarmList();
        initListener();
    }

    private void initListener() {
        pullRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            // refresh: start again from the first page
            @Override
            public void onRefresh() {
                // Empties the screen straight away, and restarts paging so the new results take
                // the place of the old rows.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                requestAlarmList();
            }

            // load more: fetch the next page
            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2 have loaded, this requests page 3. If that request
                // fails, pageNo returns to 2 and the next pull requests page 3 again.
                pageNo++;
                requestAlarmList();
            }
        });
    }

    private void requestAlarmList() {
        showProgressWithMessage(getString(R.string.requesting));

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "20");
        // Other values, including a missing extra, add no type filter. Calling equals on the
        // constant keeps a null alarmType from throwing.
        if ("temp_month_type".equals(alarmType)) {
            params.put("type", "month");
        } else if ("temp_day_type".equals(alarmType)) {
            params.put("type", "day");
        }

        try {
            HttpClient.get(UrlUtil.buildUrl("https://app.service.example/api/device/getTempAlarmList", params), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    pullRecyclerView.setPullLoadMoreCompleted();
                    // Undoes the load-more step. Math.max keeps page 1 from becoming 0 when the
                    // first request fails.
                    pageNo = Math.max(1, pageNo - 1);
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String jsonMessageStr) {
                    try {
                        TempAlarmDetailBean bean = new Gson().fromJson(jsonMessageStr, TempAlarmDetailBean.class);
                        // Gson returns null for an empty body. This early return skips the final
                        // hideProgress, so the branch hides the progress itself.
                        if (bean == null) {
                            pullRecyclerView.setPullLoadMoreCompleted();
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (bean.isSuccess()) {
                            List<TempAlarmDetailBean.DataBean> data = bean.getData();
                            if (data != null) {
                                dataList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                            pullRecyclerView.setPullLoadMoreCompleted();
                        } else {
                            pullRecyclerView.setPullLoadMoreCompleted();
                            // The server rejected the request, so the page is rolled back as for a
                            // network failure and the server's error message is shown.
                            pageNo = Math.max(1, pageNo - 1);
                            ToastUtil.show(activity, bean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        pullRecyclerView.setPullLoadMoreCompleted();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String jsonMessageStr) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            // An IOException while building or sending the request is treated the same as
            // onFailure.
            e.printStackTrace();
            pullRecyclerView.setPullLoadMoreCompleted();
            pageNo = Math.max(1, pageNo - 1);
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void setupRecyclerView() {
        dataList = new ArrayList<TempAlarmDetailBean.DataBean>();
        adapter = new TempAlarmDetailAdapter(dataList);

        pullRecyclerView.getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_color);//刷新的颜色变化
        pullRecyclerView.setLinearLayout();
        // Inflated against the list's parent for its layout params, but not attached to it,
        // because attachToRoot is false.
        adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_layout, (ViewGroup) pullRecyclerView.getParent(), false));
        pullRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.temp_alarm));
        alarmType = getIntent().getStringExtra("temp_type");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
