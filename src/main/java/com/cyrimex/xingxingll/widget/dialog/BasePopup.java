/*
 * Base for popups that dim the screen with a translucent overlay window while they show. The
 * constructor asks the subclass for its content view, height and width, so those methods run
 * before the subclass constructor body; context is assigned first so they can use it.
 * showAsDropDown adds the overlay and then shows the popup, and dismiss removes the overlay and
 * then closes the popup.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {

    private View overlay;
    protected Context context;

    private WindowManager windowManager;

    /**
     * When the three abstract methods run here, subclass fields that have initializers are not yet
     * set.
     */
    public BasePopup(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        setContentView(createContentView());
        setHeight(getContentHeight());
        setWidth(getContentWidth());

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The overlay goes in first, attached through the anchor's window token.
        showOverlay(anchor.getWindowToken());
        super.showAsDropDown(anchor);
    }

    private void showOverlay(IBinder token) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = token;

        overlay = new View(context);
        // ARGB black with alpha 0x7f, roughly half opacity.
        overlay.setBackgroundColor(0x7f000000);
        overlay.setFitsSystemWindows(false);
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back removes only the overlay; the popup itself stays.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideOverlay();
                    handled = true;
                }
                return handled;
            }
        });

        windowManager.addView(overlay, params);
    }

    private void hideOverlay() {
        // The null check makes repeated calls harmless.
        if (overlay != null) {
            windowManager.removeViewImmediate(overlay);
            overlay = null;
        }
    }

    @Override
    public void dismiss() {
        hideOverlay();
        super.dismiss();
    }

    protected abstract View createContentView();

    protected abstract int getContentHeight();

    protected abstract int getContentWidth();
}
