/*
 * A centred help dialog, 80% of the screen wide, whose two title-and-description pairs are filled
 * according to the device type passed in. Back, an outside tap or the confirm view closes it.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.display.DisplayUtil;

public class AddDeviceHelpDialog extends Dialog {

    private Context context;
    /**
     * Read in onCreate to choose the help text. It must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    private String type;
    private TextView titleView1;
    private TextView descView1;
    private TextView titleView2;
    private TextView descView2;

    public AddDeviceHelpDialog(Context context, String type) {
        super(context, R.style.AppDialog);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_help_content);

        titleView1 = findViewById(R.id.tv_title1);
        descView1 = findViewById(R.id.tv_desc1);
        titleView2 = findViewById(R.id.tv_title2);
        descView2 = findViewById(R.id.tv_desc2);
        
        // "smart_box" fills both pairs and left-aligns the first title. "freezer_ept" centres the
        // first title and hides the second pair. Any other value leaves the layout's own text.
        switch (type) {
            case "smart_box": {
                titleView1.setText("设置名称和分组：");
                titleView1.setGravity(Gravity.LEFT);
                descView1.setText("可以给管家盒子设置一个别称便于识别管理；如果有多个分组，可以将管家盒子划分到某一个组统一管理；");
                titleView2.setText("使用场景：");
                descView2.setText("可以在冰箱、冷柜、陈列柜、冷库、冷链车/厢和医药柜中选择管家盒子的使用场景及对应的存储类别，不同的使用场景和存储类别，温度报警阈值不同，温度数据和定位数据上报的频率也各不相同。如果没有您的使用场景，可以选择个性化设置。具体参数可以在设备添加完成后，到设备详情中查看和设置。");
                break;
            }
            case "freezer_ept": {
                titleView1.setText("设置名称和分组");
                titleView1.setGravity(Gravity.CENTER);
                descView1.setText("可以给冷柜设置一个别称便于识别管理；如果有多个分组，可以将冷柜划分到某一个组统一管理；");
                titleView2.setVisibility(View.GONE);
                descView2.setVisibility(View.GONE);
                break;
            }
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Example: a 1080 px wide screen gives an 864 px wide dialog. The attributes are written
        // back so the size takes effect.
        layoutParams.width = (int) (0.8 * DisplayUtil.getScreenWidth(context));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
