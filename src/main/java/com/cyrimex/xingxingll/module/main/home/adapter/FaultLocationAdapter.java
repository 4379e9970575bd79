/*
 * Same header/item dispatch as the grouped fault list, but keyed by FaultLocationSection, with
 * headers drawn from item_fault_location_head into tv_location. convertHead and convert hand off
 * to bindHeader and bindItem. Item rows reuse the fault list layout and show the device name
 * followed directly by getTemp1, with no separator.
 */
package com.cyrimex.xingxingll.module.main.home.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.FaultBean;
import com.cyrimex.xingxingll.bean.FaultLocationSection;

import java.util.List;

public class FaultLocationAdapter extends BaseSectionQuickAdapter<FaultLocationSection,BaseViewHolder> {

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, FaultLocationSection faultLocationSection) {
        bindHeader(baseViewHolder, faultLocationSection);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FaultLocationSection faultLocationSection) {
        bindItem(baseViewHolder, faultLocationSection);
    }

    public FaultLocationAdapter(List data) {
        // Item layout comes first and header layout second. The raw List must hold
        // FaultLocationSection elements, or binding fails with a ClassCastException.
        super(R.layout.item_fault_list_layout, R.layout.item_fault_location_head, data);

    }


    protected void bindHeader(BaseViewHolder helper, FaultLocationSection section) {
        helper.setText(R.id.tv_location, section.header);


    }

    protected void bindItem(BaseViewHolder helper, FaultLocationSection section) {
        // A null t skips binding, leaving whatever text the reused view already held.
        FaultBean.DataBean dataBean = section.t;
        if (dataBean != null){
            helper.setText(R.id.tv_device_name, dataBean.getDeviceName() + dataBean.getTemp1());
        }
    }
}
