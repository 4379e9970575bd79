/*
 * A full-width dialog at the bottom that asks to confirm a delete and reports through BaseDialog's
 * listener. Cancel gives code 0 and delete gives code 1, both with null data, and either button
 * closes the dialog. Back and outside taps are disabled, so the two buttons are the way out.
 * showWithOptions picks the description text from DeleteOptions.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;

public class DeleteConfirmDialog extends BaseDialog implements View.OnClickListener {

    public DeleteConfirmDialog(Context context, BaseDialog.DialogResultListener listener) {
        super(context, R.style.style_dialog_fullscreen, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);

        //删除内置的padding,使布局可以全屏
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void showWithOptions(DeleteOptions options) {
        // show runs onCreate on first display, so the content view exists before the description
        // is looked up.
        super.show();
        bindDescription(options);
    }

    private void bindDescription(DeleteOptions options) {
        // With null options the current description stays; a dialog reused across calls keeps
        // whatever was last bound.
        if (options != null) {
            TextView view = findViewById(R.id.tv_delete_desc);
            // true selects the text that mentions the group's children, and false selects the
            // plain group text.
            view.setText(getContext().getString(options.isDeleteChildren() ? R.string.delete_group_and_children : R.string.delete_group));
        }
    }

    @Override
    public void onClick(View v) {
        // Other ids are ignored; only these two views have this dialog as their listener.
        switch (v.getId()) {
            case R.id.tv_cancel: {
                notifyResult(0, null);
                break;
            }
            case R.id.tv_delete: {
                notifyResult(1, null);
                break;
            }
        }
    }

    public static class DeleteOptions {

        private boolean deleteChildren = false;

        public DeleteOptions(boolean deleteChildren) {
            this.deleteChildren = deleteChildren;
        }

        public boolean isDeleteChildren() {
            return deleteChildren;
        }
    }

}
