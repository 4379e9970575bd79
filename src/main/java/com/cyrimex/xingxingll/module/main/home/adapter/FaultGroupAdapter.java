/*
 * Shows fault entries in a list grouped under section headers. BaseSectionQuickAdapter calls
 * convertHead for header sections and convert for item sections. Each of these hands off to a
 * protected bind method that subclasses may override. Headers show the section's header text, and
 * items show the device name followed directly by getTemp1.
 */
package com.cyrimex.xingxingll.module.main.home.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.FaultBean;
import com.cyrimex.xingxingll.bean.FaultGroupSection;

import java.util.List;

public class FaultGroupAdapter extends BaseSectionQuickAdapter<FaultGroupSection,BaseViewHolder> {

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, FaultGroupSection faultGroupSection) {
        bindHeader(baseViewHolder, faultGroupSection);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FaultGroupSection faultGroupSection) {
        bindItem(baseViewHolder, faultGroupSection);
    }

    public FaultGroupAdapter(List data) {
        // The first layout id is for item rows and the second is for header rows. The raw List
        // must hold FaultGroupSection elements.
        super(R.layout.item_fault_list_layout, R.layout.item_fault_group_head, data);

    }



    protected void bindHeader(BaseViewHolder helper, FaultGroupSection section){
        helper.setText(R.id.tv_group, section.header);

    }

    protected void bindItem(BaseViewHolder helper, FaultGroupSection section) {
        // When t is null the row is not bound, so a recycled view keeps its old text.
        FaultBean.DataBean dataBean = section.t;
        if (dataBean != null){
            helper.setText(R.id.tv_device_name, dataBean.getDeviceName() + dataBean.getTemp1());
        }
    }
}
