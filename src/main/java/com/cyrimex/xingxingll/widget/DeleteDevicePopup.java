/*
 * Builds a full-window popup asking to confirm deleting a device, and reuses one PopupWindow for
 * every show. The delete button reports confirmation to the listener and then dismisses, while
 * cancel only dismisses. The listener is read at click time, so it can be set any time before a
 * tap.
 */
package com.cyrimex.xingxingll.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrimex.xingxingll.R;

public class DeleteDevicePopup {
    private Context context;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private DeleteConfirmListener confirmListener;

    //设置确认删除的回调
    public void setDeleteConfirmListener(DeleteConfirmListener listener) {
        confirmListener = listener;
    }

    public DeleteDevicePopup(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_window_delete_device_layout, null);
        popupWindow = new PopupWindow(popupView);
        // Both dimensions fill the parent, so the popup layout covers the whole activity window.
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // An empty ColorDrawable gives the popup a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置popup设置无焦点属性
        popupWindow.setTouchable(true);
        // Not focusable and not dismissed by outside touches, so it closes through its buttons or
        // dismiss().
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        bindButtons();
    }

    private void bindButtons() {
        popupWindow.getContentView().findViewById(R.id.tv_delete_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(true);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        // The context passed to the constructor must be an Activity, because show casts it to
        // reach the window's decor view.
        View activityView = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(activityView, Gravity.RIGHT, 0, 0);
    }

    public void dismiss() {
        // Checking isShowing first makes dismiss on a hidden popup a no-op.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface DeleteConfirmListener {
        void onConfirm(boolean isConfirm);
    }
}
