/*
 * Binds each setting record to a row showing its Chinese name, value and unit, and hides a row's
 * container when its record is not marked visible. Taps on a row's child_container reach the host
 * through the adapter's child-click callback.
 */
package com.cyrimex.xingxingll.module.main.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.FreezerControlBean.SettingBean;

import java.util.List;

public class FreezerParamAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

    public FreezerParamAdapter(List<SettingBean> data) {
        super(R.layout.item_freezer_param_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {
        bindSetting(helper, item);
    }

    protected void bindSetting(BaseViewHolder helper, SettingBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_setting_title, item.getNameCN());
        helper.setText(R.id.tv_value, item.getValue());
        helper.setText(R.id.tv_unit, item.getUnit());
        //是否显示某一项
        helper.setVisible(R.id.container, item.isVisible());
        helper.addOnClickListener(R.id.child_container);
    }
}
