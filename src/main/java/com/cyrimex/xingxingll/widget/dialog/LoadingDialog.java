/*
 * A centred loading dialog that cannot be cancelled, with an optional message. showWithMessage
 * shows it and starts the progress bar's indeterminate animation, and dismiss stops that animation
 * before closing.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because requesting a window feature after content
        // is added throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        //删除内置的padding
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // This only runs while the dialog is showing. A failure here is printed, and the dialog is
        // still dismissed.
        if (isShowing()) {
            try {
                ProgressBar view = findViewById(R.id.pg_center);
                view.setIndeterminate(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.dismiss();
    }

    public void showWithMessage(String message) {
        // show comes first so onCreate has inflated the views.
        show();
        // A null or empty message keeps the text the view already holds, including a message from
        // an earlier call.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = findViewById(R.id.tv_loading_desc);
            textView.setText(message);
        }
        ProgressBar view = findViewById(R.id.pg_center);
        view.setIndeterminate(true);
    }
}
