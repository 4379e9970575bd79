/*
 * A drop-down menu 40% of the screen wide whose two entries report an add-freezer or add-smart-box
 * choice to AddDeviceListener. BasePopup's constructor calls createContentView, which stores the
 * inflated view here. This constructor then wires the two entries on that stored view.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.display.DisplayUtil;

public class AddDevicePopup extends BasePopup {

    private AddDeviceListener listener;
    /**
     * Assigned while the super constructor runs. Because the field has no initializer, Java does
     * not reset it afterwards, so bindListeners can use it.
     */
    private View contentView;

    public void setAddDeviceListener(AddDeviceListener listener) {
        this.listener = listener;
    }

    public AddDevicePopup(Context context) {
        super(context);
        bindListeners();
    }

    @Override
    protected View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_add_device_layout, null, false);
        return contentView;
    }

    @Override
    protected int getContentHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getContentWidth() {
        // Example: a 1080 px wide screen gives a 432 px wide popup.
        return (int) (0.4 * DisplayUtil.getScreenWidth(context));
    }

    private void bindListeners() {
        contentView.findViewById(R.id.tv_add_freezer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its overlay close before the listener runs.
                dismiss();
                if (listener != null) listener.onAddFreezer();
            }
        });

        contentView.findViewById(R.id.tv_add_smart_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onAddSmartBox();
            }
        });
    }

    public interface AddDeviceListener {
        void onAddFreezer();

        void onAddSmartBox();
    }
}
