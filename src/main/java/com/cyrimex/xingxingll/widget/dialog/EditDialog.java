/*
 * A centred dialog with a title, an optional description and one text field, reporting through
 * BaseDialog's listener. showWithOptions shows the dialog and binds EditDialogOptions. Confirm
 * sends code 1 with a Bundle holding the trimmed text and the options' type, and cancel sends code
 * 0 with null data. The soft keyboard is requested visible when the window opens.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;

public class EditDialog extends BaseDialog implements View.OnClickListener {

    public EditDialog(Context context, BaseDialog.DialogResultListener listener) {
        super(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);

        //删除内置的padding
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    /**
     * Defaults used when showWithOptions gets null or is never called: empty strings and type 1.
     */
    private EditDialogOptions options = new EditDialogOptions();

    public void showWithOptions(EditDialogOptions options) {
        // Shown first so onCreate has set the content view before the views are bound.
        super.show();
        if (options != null) {
            this.options = options;
        }
        // For null options nothing is bound, so the current title, description and hint stay, and
        // this.options keeps its previous value.
        bindOptions(options);
    }

    private void bindOptions(EditDialogOptions options) {
        if (options != null) {
            TextView titleView = findViewById(R.id.tv_dialog_title);
            titleView.setText(options.title);
            TextView descView = findViewById(R.id.tv_dialog_desc);
            descView.setText(options.desc);
            // A null or empty desc hides the description view.
            findViewById(R.id.tv_dialog_desc).setVisibility(TextUtils.isEmpty(options.desc) ? View.GONE : View.VISIBLE);
            EditText editText = findViewById(R.id.et_edit);
            editText.setHint(options.hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel: {
                notifyResult(0, null);
                break;
            }
            case R.id.tv_dialog_confirm: {
                EditText editText = findViewById(R.id.et_edit);
                // The text is trimmed, so an input of "  abc " is sent as "abc".
                String content = editText.getText().toString().trim();

                // Empty or whitespace-only input does nothing: there is no callback and the dialog
                // stays open.
                if (!TextUtils.isEmpty(content)) {
                    Bundle bundle = new Bundle();
                    // The caller reads "extraText" for the text and "extraType" for the type.
                    bundle.putInt("extraType", options.type);
                    bundle.putString("extraText", content);
                    notifyResult(1, bundle);
                }
                break;
            }
        }
    }

    public static class EditDialogOptions {
        String hint = "";
        String title = "";
        String desc = "";
        /**
         * Type 1 is the default; the dialog never reads the value and only passes it back.
         */
        int type = 1;

        /**
         * Every setter returns this, so the options can be chained.
         */
        public EditDialogOptions setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public EditDialogOptions setTitle(String title) {
            this.title = title;
            return this;
        }

        public EditDialogOptions setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public EditDialogOptions setType(int type) {
            this.type = type;
            return this;
        }
    }
}
