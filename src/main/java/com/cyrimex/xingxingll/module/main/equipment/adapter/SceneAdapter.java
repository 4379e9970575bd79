/*
 * Binds each scene record to a row showing its name and a check mark that is visible only when the
 * record is flagged checked. Selection is read from the records at bind time, so a change shows
 * only after the row is bound again.
 */
package com.cyrimex.xingxingll.module.main.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.SceneBean.DataBean;

import java.util.List;

/**
 * 情景布局的adapter
 */
public class SceneAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {


    public SceneAdapter(List<DataBean> data) {
        super(R.layout.item_scene_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        bindScene(helper, item);
    }

    protected void bindScene(BaseViewHolder helper, DataBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_scene_name, item.getScene());
        helper.setVisible(R.id.iv_check, item.isChecked());
    }
}
