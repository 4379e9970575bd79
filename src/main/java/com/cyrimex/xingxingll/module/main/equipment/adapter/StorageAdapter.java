/*
 * Binds each storage record to a row of the scene layout, adding its temperature and humidity
 * alarm ranges to the name and check mark. Each range label is built from whichever of its two
 * bounds are present, and the humidity label can be hidden per record while still keeping its
 * space.
 */
package com.cyrimex.xingxingll.module.main.equipment.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.SceneBean.DataBean.StorageListBean;

import java.util.List;

/**
 * 仓库布局的adapter
 */
public class StorageAdapter extends BaseQuickAdapter<StorageListBean, BaseViewHolder> {


    public StorageAdapter(List<StorageListBean> data) {
        super(R.layout.item_scene_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageListBean item) {
        bindStorage(helper, item);
    }

    protected void bindStorage(BaseViewHolder helper, StorageListBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_scene_name, item.getStorage());
        helper.setVisible(R.id.iv_check, item.isChecked());
        //获取温度范围
        String maxTemp1 = item.getMaxTemp1();
        String minTemp1 = item.getMinTemp1();
        // Bounds are shown exactly as received, unlike the device list, which cuts off decimals,
        // e.g. min "2" and max "8" give "2~8℃" and only max "8" gives "≤8℃".
        if(!TextUtils.isEmpty(maxTemp1)&&!TextUtils.isEmpty(minTemp1)){//全部都有
            helper.setText(R.id.tv_tem_value,minTemp1+"~"+maxTemp1+"℃");
        }else if(!TextUtils.isEmpty(maxTemp1)&&TextUtils.isEmpty(minTemp1)){//只有最大值
            helper.setText(R.id.tv_tem_value,"≤"+maxTemp1+"℃");
        }else if(TextUtils.isEmpty(maxTemp1)&&!TextUtils.isEmpty(minTemp1)){//只有最小值
            helper.setText(R.id.tv_tem_value,"≥"+minTemp1+"℃");
        }else{
            // With no bounds the text is cleared so a recycled row does not keep another record's
            // range.
            helper.setText(R.id.tv_tem_value,null);
        }
        //获取湿度范围
        String maxHum = item.getMaxHum();
        String minHum = item.getMinHum();
        // Same four cases as the temperature range but with a percent unit, e.g. min "40" and max
        // "70" give "40~70%"; below, a hidden humidity label is made INVISIBLE rather than GONE so
        // the row layout does not shift.
        if(!TextUtils.isEmpty(maxHum)&&!TextUtils.isEmpty(minHum)){//全部都有
            helper.setText(R.id.tv_hum_value,minHum+"~"+maxHum+"%");
        }else if(!TextUtils.isEmpty(maxHum)&&TextUtils.isEmpty(minHum)){//只有最大值
            helper.setText(R.id.tv_hum_value,"≤"+maxHum+"%");
        }else if(TextUtils.isEmpty(maxHum)&&!TextUtils.isEmpty(minHum)){//只有最小值
            helper.setText(R.id.tv_hum_value,"≥"+minHum+"%");
        }else{
            helper.setText(R.id.tv_hum_value,null);
        }
        //是否显示湿度
        helper.getView(R.id.tv_hum_value).setVisibility(item.isHumShow()?View.VISIBLE:View.INVISIBLE);
    }
}
