/*
 * Binds each device record from the list to one row of the equipment list. It picks the image,
 * readings and visible fields by the record's device type code, then styles the row for its online
 * and alarm state. convert hands off to bindDevice, which draws the per-type part first, then the
 * fields shared by both types, and last registers clicks on five child views so the host can react
 * through the adapter's child-click callback. The activity passed in serves Glide loading and
 * every resource lookup, so it must stay valid while rows are bound.
 */
package com.cyrimex.xingxingll.module.main.equipment.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.DeviceListBean.DataBean;
import com.cyrimex.xingxingll.net.UrlUtil;

import java.util.List;

/**
 * 设备页面的适配器
 */
public class EptAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    /**
     * Context for Glide requests and for colors, drawables and strings; Glide ties each image
     * request to this activity's lifecycle.
     */
    private Activity activity;

    public EptAdapter(Activity activity, List<DataBean> data) {
        super(R.layout.item_ept_fragment_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        bindDevice(helper, item);
    }

    /**
     * 填充设备的内容
     */
    protected void bindDevice(BaseViewHolder helper, DataBean item) {
        // A null record binds nothing and registers no click listeners for that row.
        if (item == null) {
            return;
        }
        String deviceType = item.getDeviceType();
        String fileName = item.getFileName();
        String tempAlarmRange = null;
        // deviceType must be non-null, since a switch on a null String throws
        // NullPointerException; codes other than the two cases skip the image, humidity and
        // temperature updates.
        switch (deviceType) {
            case "03"://智能盒子
                if (!TextUtils.isEmpty(fileName)) {
                    // A server file name takes precedence over the built-in icon; the name is
                    // appended as-is to the upload base path and passed through UrlUtil.resolve
                    // before loading.
                    Glide.with(activity).load(UrlUtil.resolve("http://user.devicehub.example/UploadedFile/" + fileName))
                            .into((ImageView) helper.getView(R.id.circle_imageView));
                } else {
                    Glide.with(activity).load(R.mipmap.smart_box_icon)
                            .into((ImageView) helper.getView(R.id.circle_imageView));
                }
                String humidity = item.getHumidity();
                // A missing reading shows a dash placeholder rather than an empty label, e.g.
                // humidity "55" shows "55%" and an empty value shows "-%".
                helper.setText(R.id.tv_humidity, TextUtils.isEmpty(humidity) ? "-%" : humidity + "%");
                helper.setVisible(R.id.tv_humidity, true);
                helper.setVisible(R.id.tv_freezer_control, false);
                //获取温度范围
                String maxTemp1 = item.getMaxTemp1();
                String minTemp1 = item.getMinTemp1();
                // Builds the range label from whichever bounds exist, e.g. min "2.5" and max "8.0"
                // give "(2℃~8℃)", and only max "8.0" gives "(≤8℃)"; with neither bound the range
                // stays null.
                if (!TextUtils.isEmpty(maxTemp1) && !TextUtils.isEmpty(minTemp1)) {//两者都有
                    tempAlarmRange = "(" + stripDecimal(minTemp1) + "℃~" + stripDecimal(maxTemp1) + "℃)";
                } else if (!TextUtils.isEmpty(maxTemp1) && TextUtils.isEmpty(minTemp1)) {//只有最大值
                    tempAlarmRange = "(≤" + stripDecimal(maxTemp1) + "℃)";
                } else if (TextUtils.isEmpty(maxTemp1) && !TextUtils.isEmpty(minTemp1)) {//只有最小值
                    tempAlarmRange = "(≥" + stripDecimal(minTemp1) + "℃)";
                }
                String temp = item.getTemp1();
                helper.setText(R.id.tv_temperature, TextUtils.isEmpty(temp) ? "-℃" : temp + "℃");
                break;
            // This branch hides humidity, shows the control entry and leaves tempAlarmRange null,
            // so its range label is cleared below; being the last case, it needs no break.
            case "02":
                if (!TextUtils.isEmpty(fileName)) {
                    Glide.with(activity).load(UrlUtil.resolve("http://user.devicehub.example/UploadedFile/" + fileName))
                            .into((ImageView) helper.getView(R.id.circle_imageView));
                } else {
                    Glide.with(activity).load(R.mipmap.freezer_icon)
                            .into((ImageView) helper.getView(R.id.circle_imageView));
                }
                helper.setVisible(R.id.tv_humidity, false);
                helper.setVisible(R.id.tv_freezer_control, true);
                String temp1 = item.getTemp1();
                // An empty reading here shows "E1" instead of the dash placeholder used by the
                // "03" branch.
                helper.setText(R.id.tv_temperature, TextUtils.isEmpty(temp1) ? "E1" : temp1 + "℃");
        }
        // Setting null clears any range left on a recycled row, which is what happens for "02"
        // rows and for "03" rows with no bounds.
        helper.setText(R.id.tv_temp_alarm_range, TextUtils.isEmpty(tempAlarmRange) ? null : tempAlarmRange);
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        String electric = item.getVoltage();
        helper.setText(R.id.tv_electric, TextUtils.isEmpty(electric) ? "-%" : electric + "%");
        boolean tempAlarm = item.isTempAlarm();
        TextView tv_warning = helper.getView(R.id.tv_warning);
        // Offline takes priority over the alarm flag: an offline device shows the offline badge
        // even when tempAlarm is true.
        if (!item.isOnline()) {
            setOfflineState(tv_warning);
        } else {
            if (tempAlarm) {
                setWarningState(tv_warning);
            } else {
                setNormalState(tv_warning);
            }
        }
        helper.setText(R.id.tv_location, item.getLocationCity());
        // 离线时整个item的背景色变灰
        helper.setBackgroundColor(R.id.ll_container,
                item.isOnline() ? ContextCompat.getColor(activity, R.color.white)
                        : ContextCompat.getColor(activity, R.color.ept_offline_background));
        // These five views keep the pressed selector only while online; offline they get the flat
        // offline color so they blend with the grayed container.
        helper.setBackgroundRes(R.id.rl_jump_to_table, item.isOnline() ? R.drawable.item_pressed_selector : R.color.ept_offline_background);
        helper.setBackgroundRes(R.id.rl_jump_to_line, item.isOnline() ? R.drawable.item_pressed_selector : R.color.ept_offline_background);
        helper.setBackgroundRes(R.id.tv_freezer_control, item.isOnline() ? R.drawable.item_pressed_selector : R.color.ept_offline_background);
        helper.setBackgroundRes(R.id.tv_location, item.isOnline() ? R.drawable.item_pressed_selector : R.color.ept_offline_background);
        helper.setBackgroundRes(R.id.tv_detail, !item.isOnline() ? R.color.ept_offline_background : R.drawable.item_pressed_selector);
        // Clicks on these views reach the host through the adapter's child-click listener;
        // rl_jump_to_line gets a background above but no listener here.
        helper.addOnClickListener(R.id.circle_imageView);
        helper.addOnClickListener(R.id.tv_location);
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.rl_jump_to_table);
        helper.addOnClickListener(R.id.tv_freezer_control);
    }

    /**
     * 去除小数点
     */
    private String stripDecimal(String source) {
        // Cuts at the first dot without rounding, e.g. "7.9" gives "7" and "-2.5" gives "-2"; a
        // string with no dot is returned unchanged. source must be non-null, which the callers
        // ensure by checking TextUtils.isEmpty first.
        return source.contains(".") ? source.substring(0, source.indexOf(".")) : source;
    }

    /**
     * 设置普通告警状态
     */
    private void setWarningState(TextView view) {
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.alarm_number_icon);
        // setCompoundDrawables draws nothing sensible without explicit bounds, so the icon is
        // sized to its minimum width and height and placed left of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setText(activity.getString(R.string.warning));
        view.setTextColor(activity.getResources().getColor(R.color.fault_ept_text_color));
    }

    /**
     * 设置正常状态
     */
    private void setNormalState(TextView view) {
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.equipment_normal_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setText("正常");
        view.setTextColor(activity.getResources().getColor(R.color.big_item_ept_value_text_color));
    }

    /**
     * 设置离线状态
     */
    private void setOfflineState(TextView view) {
        Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.offline_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setText(activity.getString(R.string.offline));
        view.setTextColor(activity.getResources().getColor(R.color.big_item_ept_value_text_color));
    }
}
