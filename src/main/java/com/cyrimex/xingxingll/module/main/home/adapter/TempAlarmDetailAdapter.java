/*
 * Lists the entries of a temperature alarm. Each TempAlarmDetailBean.DataBean reaches bindItem
 * through convert. bindItem writes the alarm message to tv_warm_desc and the DateUtils-formatted
 * start time to tv_warm_time in item_alarm_detail_layout. The List passed in must hold DataBean
 * items.
 */
package com.cyrimex.xingxingll.module.main.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.TempAlarmDetailBean;
import com.cyrimex.xingxingll.util.DateUtils;

import java.util.List;

public class TempAlarmDetailAdapter extends BaseQuickAdapter<TempAlarmDetailBean.DataBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TempAlarmDetailBean.DataBean dataBean) {
        bindItem(baseViewHolder, dataBean);
    }

    public TempAlarmDetailAdapter(List data) {
        super(R.layout.item_alarm_detail_layout, data);
    }

    protected void bindItem(BaseViewHolder helper, TempAlarmDetailBean.DataBean dataBean) {
        // Null items are skipped, so the view keeps what it showed before.
        if (dataBean != null){
            helper.setText(R.id.tv_warm_desc, dataBean.getAlarmMsg());
            helper.setText(R.id.tv_warm_time, DateUtils.formatDate(dataBean.getStartTime()));
        }
    }
}
