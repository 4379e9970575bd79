/*
 * Shows the services menu and sends each tap to a destination. onCreateView inflates the layout,
 * binds the views and sets the title bar text with its back arrow hidden. onViewClicked handles
 * six menu ids. One opens a store page through the Alibc trade SDK, three start activities, and
 * two show a fixed toast message. The view binding is released in onDestroyView, and the trade SDK
 * is shut down in onDestroy.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseFragment;
import com.cyrimex.xingxingll.util.ToastUtil;

public class MainServicesFragment extends BaseFragment {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The factory takes no arguments, and the fragment reads nothing from a bundle.
     */
    public static MainServicesFragment newInstance() {
        return new MainServicesFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_service,
                container, false);
        // Must run before initTitle, which uses ivBack and tvTitle.
        ButterKnife.bind(this, view);

        initTitle();
        return view;
    }

    private void initTitle() {
        // Removes the title bar's back arrow, so this screen shows no back button.
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.service));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls ivBack and tvTitle, so nothing may touch them after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
    @Override
    public void onDestroy() {
        // Runs before super.onDestroy on every destruction of the fragment, whether or not the
        // store page was ever opened.
        AlibcTradeSDK.destory();

        super.onDestroy();
    }

    @OnClick({R.id.tv_store,  R.id.tv_shopping, R.id.tv_maintain_list, R.id.tv_maintains, R.id.tv_common_question, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_store:
                // Opens the store page through AlibcTrade.show with the native open type. The
                // callback only logs success or failure, so this fragment shows the user no
                // message for either outcome.
                AlibcPage alibcPage = new AlibcPage("https://shop.store.example/");
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                AlibcTrade.show(getActivity(), alibcPage, alibcShowParams
                        , null, null, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                Log.e("MainServicesFragment", "onTradeSuccess: ", null);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Log.e("MainServicesFragment", "onFailure: " + msg , null);
                            }
                        });
                break;
            case R.id.tv_shopping:
                // The shopping and maintains entries show the same fixed toast and open nothing.
                ToastUtil.show(getContext(), "开发中，敬请期待");
                break;
            case R.id.tv_maintain_list:
                // The maintain list entry starts AfterSaleActivity.
                startActivity(new Intent(getActivity(), AfterSaleActivity.class));
                break;
            case R.id.tv_maintains:
                ToastUtil.show(getContext(), "开发中，敬请期待");
                break;
            case R.id.tv_common_question:
                startActivity(new Intent(getActivity(), CommonQuestionActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }
}
