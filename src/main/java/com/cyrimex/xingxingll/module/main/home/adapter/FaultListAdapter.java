/*
 * Flat, ungrouped list of fault entries. BaseQuickAdapter inflates item_fault_list_layout for each
 * FaultBean.DataBean, and convert hands off to bindItem, which writes the device name joined with
 * getTemp1 into tv_device_name.
 */
package com.cyrimex.xingxingll.module.main.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.FaultBean;

import java.util.List;

public class FaultListAdapter extends BaseQuickAdapter<FaultBean.DataBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FaultBean.DataBean faultBean) {
        bindItem(baseViewHolder, faultBean);
    }

    public FaultListAdapter(List<FaultBean.DataBean> data) {
        super(R.layout.item_fault_list_layout, data);
    }

    protected void bindItem(BaseViewHolder helper, FaultBean.DataBean faultBean) {
        // A null entry is skipped, so a recycled row keeps its earlier text.
        if (faultBean != null){
            helper.setText(R.id.tv_device_name, faultBean.getDeviceName() + faultBean.getTemp1());
        }
    }
}
