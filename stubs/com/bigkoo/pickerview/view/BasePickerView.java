package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Stand-in for Android-PickerView 3.x BasePickerView: a plain dialog holding the caller's custom layout
 * (handed to its CustomListener, which wires the layout's own buttons) with the picker's wheels below it.
 */
public abstract class BasePickerView {
    private final Dialog dialog;
    /** The row the subclass puts its wheels in. */
    protected final LinearLayout wheels;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Without setLayoutRes, layoutRes is 0 and customListener is null, so this fails; the
        // library falls back to its own layout.
        View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
        content.addView(custom);
        wheels = new LinearLayout(context);
        content.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        customListener.customLayout(custom);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
