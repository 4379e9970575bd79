/*
 * A centred tip dialog, 80% of the screen wide, that cannot be cancelled and hands its one handled
 * click to the confirm listener given to the constructor.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.display.DisplayUtil;

public class AddDeviceTipDialog extends Dialog {

    private View.OnClickListener confirmListener;
    private Context context;

    public AddDeviceTipDialog(Context context, View.OnClickListener confirmListener) {
        super(context, R.style.AppDialog);
        this.confirmListener = confirmListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_device_tip_layout);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (0.8 * DisplayUtil.getScreenWidth(context));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // Back and outside taps do nothing. The dialog does not dismiss itself on the confirm
        // view, so closing it is left to confirmListener, and with a null listener no click
        // handler is set.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);

        if (confirmListener != null) {
            findViewById(R.id.tv_known).setOnClickListener(confirmListener);
        }
    }
}
