/*
 * Binds each report record of one device to a row of the report table, showing its time,
 * temperature and humidity, with alarmed readings colored red. The device type code is fixed at
 * construction and applies to every row: it chooses the placeholder for a missing temperature and
 * whether the humidity column is shown.
 */
package com.cyrimex.xingxingll.module.main.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.ReportBean;
import com.cyrimex.xingxingll.util.DateUtils;

import java.util.List;

public class EptFormAdapter extends BaseQuickAdapter<ReportBean.DataBean, BaseViewHolder> {

    private Context context;

    private String deviceType;

    public EptFormAdapter(Context context, String deviceType, List<ReportBean.DataBean> data) {
        super(R.layout.table_fragment_item_layout, data);
        this.deviceType = deviceType;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean.DataBean item) {
        bindReport(helper, item);
    }

    protected void bindReport(BaseViewHolder helper, ReportBean.DataBean item) {
        if (item == null) {
            return;
        }
        String time = item.getReportTime();
        // A non-empty time is reformatted by DateUtils.formatTime; an empty or null time shows
        // "-".
        helper.setText(R.id.tv_record_time, TextUtils.isEmpty(time) ? "-" : DateUtils.formatTime(time));
        TextView tv_temp = helper.getView(R.id.tv_temp);
        TextView tv_right_param = helper.getView(R.id.tv_right_param);
        String temp = item.getTemp1();
        String humidity = item.getHumidity();
        //温度是否告警
        tv_temp.setTextColor(item.isTempAlarm() ? context.getResources().getColor(R.color.red) :
                context.getResources().getColor(R.color.item_common_right_text_color));
        //湿度是否告警
        tv_right_param.setTextColor(item.isHumAlarm() ? context.getResources().getColor(R.color.red) :
                context.getResources().getColor(R.color.item_common_right_text_color));
        // Empty values and the exact strings "-127.0" and "-128.0" are treated as no reading; any
        // other value must parse as a float and is shown with one decimal, e.g. "25" becomes
        // "25.0℃". Types other than "03" and "02" leave the temperature text untouched.
        if ("03".equals(deviceType)) {
            helper.setText(R.id.tv_temp, !TextUtils.isEmpty(temp) && !"-127.0".equals(temp) && !"-128.0".equals(temp) ?
                    String.format("%.1f%s", Float.parseFloat(temp), "℃") : "-℃");
        } else if ("02".equals(deviceType)) {
            helper.setText(R.id.tv_temp, !TextUtils.isEmpty(temp) && !"-127.0".equals(temp) && !"-128.0".equals(temp) ?
                    String.format("%.1f%s", Float.parseFloat(temp), "℃") : "E1");
        }
        // Humidity is parsed even for "02" rows, where the column is then hidden, so a non-empty
        // humidity must be numeric for every device type.
        helper.setText(R.id.tv_right_param, TextUtils.isEmpty(humidity) ? "-%" :
                String.format("%.1f%s", Float.parseFloat(humidity), "%"));
        helper.setVisible(R.id.tv_right_param, !"02".equals(deviceType));//隐藏冰箱的湿度显示
    }
}
