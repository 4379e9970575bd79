/*
 * A menu popup 60% of the screen wide, shown below an anchor over a dimming overlay window. The
 * constructor inflates the layout and routes clicks on each view id in the given array to onClick,
 * which forwards the clicked view to the OnMenuItemClickListener and then dismisses. toggle either
 * dismisses or shows. Showing first adds the overlay through the WindowManager, and dismiss
 * removes it before closing the popup.
 */
package com.cyrimex.xingxingll.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.display.DisplayUtil;

public class MenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Ids of views in pop_layout that act as menu items. Each must exist in that layout, or
     * findViewById returns null and the constructor throws NullPointerException.
     */
    private int[] ids;
    private WindowManager windowManager;
    private View overlay;
    private OnMenuItemClickListener itemClickListener;
    private Context context;

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public MenuPopup(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
        View contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_layout, null);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        setContentView(contentView);

        // Example: a 1080 px wide screen gives a 648 px wide menu.
        int width = (int) (0.6 * DisplayUtil.getScreenWidth(context));
        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        for (int i = 0; i < ids.length; i++)
            contentView.findViewById(ids[i]).setOnClickListener(this);

    }

    public void toggle(View view) {

        if (isShowing()) {
            dismiss();
        } else {
            // The overlay is attached to the anchor's window through its token and is added before
            // the popup itself.
            showOverlay(view.getWindowToken());
            showAsDropDown(view);
        }
    }

    private void showOverlay(IBinder token) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The overlay covers the whole window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = token;

        overlay = new View(this.context);
        // An ARGB colour with alpha 0x7f, about half-transparent black.
        overlay.setBackgroundColor(0x7f000000);
        overlay.setFitsSystemWindows(false);
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back removes only the overlay, leaving the popup open, and reports the event as
                // handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideOverlay();
                    handled = true;
                }

                return handled;
            }
        });

        windowManager.addView(overlay, layoutParams);
    }

    @Override
    public void dismiss() {
        hideOverlay();
        super.dismiss();
    }

    private void hideOverlay() {
        if (overlay != null) {
            // removeViewImmediate detaches the view synchronously. Clearing the field makes a
            // second call, such as dismiss after back, do nothing.
            windowManager.removeViewImmediate(overlay);
            overlay = null;
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public void onClick(View v) {
        // For every registered id, the listener runs first and then the menu closes.
        if (itemClickListener != null)
            itemClickListener.onItemClick(v);
        dismiss();
    }
}
