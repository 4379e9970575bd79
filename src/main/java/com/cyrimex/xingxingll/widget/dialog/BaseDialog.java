/*
 * Base for dialogs that report an int code and an optional Bundle through DialogResultListener.
 * Subclasses call notifyResult, which notifies the listener and then dismisses.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseDialog extends Dialog {

    protected DialogResultListener listener;

    protected BaseDialog(Context context, DialogResultListener listener) {
        super(context);
        this.listener = listener;
    }

    protected BaseDialog(Context context, int theme, DialogResultListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * The listener may be null; the dialog is dismissed either way, after any callback.
     */
    protected void notifyResult(int code, Bundle result) {
        if (listener != null) {
            listener.onResult(code, result);
        }
        dismiss();
    }

    public interface DialogResultListener {
        void onResult(int code, Bundle data);
    }
}
