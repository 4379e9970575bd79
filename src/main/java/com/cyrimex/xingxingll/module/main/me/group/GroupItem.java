/*
 * Base for tree-row view holders that open edit or delete-confirm dialogs and turn their results
 * into callbacks on one Listener. Subclasses build the row in createNodeView and call a
 * startConfirm overload from their click handlers. An EditDialog result becomes onAdded or
 * onRenamed, and a confirmed DeleteConfirmDialog becomes onConfirmed, each with the node the row
 * was built for. The listener comes from the constructor's Context, so the hosting screen must
 * implement Listener for any dialog to appear.
 */
package com.cyrimex.xingxingll.module.main.me.group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyrimex.xingxingll.widget.dialog.BaseDialog;
import com.cyrimex.xingxingll.widget.dialog.DeleteConfirmDialog;
import com.cyrimex.xingxingll.widget.dialog.EditDialog;
import com.unnamed.b.atv.model.TreeNode;

public abstract class GroupItem extends TreeNode.BaseNodeViewHolder<GroupNodeInfo> {

    /**
     * Assigned only in the constructor. It stays null when the Context is not a Listener, and then
     * both startConfirm paths return before building a dialog.
     */
    private Listener listener;

    public interface Listener {
        void onAdded(final TreeNode childNode, String text);
        void onConfirmed(final TreeNode childNode);
        void onRenamed(final TreeNode childNode, String text);
    }

    public GroupItem(Context context) {
        super(context);
        if (context instanceof Listener) {
            withListener((Listener) context);
        }
    }

    @Override
    public abstract View createNodeView(final TreeNode childNode, GroupNodeInfo value);

    /**
     * Updates the label shown by this row. Subclasses without a label may leave it empty.
     */
    public abstract void setName(String name);

    protected void startConfirm(final Context context, final TreeNode childNode, EditDialog.EditDialogOptions options) {
        showInputDialog(context, childNode, options);
    }

    protected void startConfirm(final Context context, final TreeNode childNode, DeleteConfirmDialog.DeleteOptions options) {
        if(context == null || childNode == null || options == null || listener == null) {
            return;
        }
        // Any result code other than 1, such as a dismissal, produces no callback.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, new BaseDialog.DialogResultListener() {
            @Override
            public void onResult(int resultCode, Bundle data) {
                switch (resultCode) {
                    // 1: the deletion was confirmed
                    case 1:
                        if(listener != null) {
                            listener.onConfirmed(childNode);
                        }
                        break;
                }
            }
        });
        dialog.showWithOptions(options);
    }

    private void showInputDialog(final Context context, final TreeNode childNode, EditDialog.EditDialogOptions options) {
        if(context == null || childNode == null || options == null || listener == null) {
            return;
        }

        EditDialog dialog = new EditDialog(context, new BaseDialog.DialogResultListener() {
            @Override
            public void onResult(int resultCode, Bundle data) {
                // Only result code 1 with a non-empty extraText string leads to a callback. A
                // cancelled dialog, a null bundle or blank input is dropped.
                if (resultCode == 1) {
                    if (data != null) {
                        String inputText = data.getString("extraText", "");
                        if (!TextUtils.isEmpty(inputText)) {
                            // type 2 adds a subgroup, type 1 renames the group
                            int type = data.getInt("extraType", 1);
                            // A missing extraType reads as 1, so the input is handled as a rename.
                            // Types other than 1 and 2 are ignored.
                            if(type == 2) {
                                if(listener != null){
                                    listener.onAdded(childNode, inputText);
                                }
                            } else if(type == 1) {
                                if (listener != null) {
                                    listener.onRenamed(childNode, inputText);
                                }
                            }
                        }
                    }
                }
            }
        });
        dialog.showWithOptions(options);
    }

    private GroupItem withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

}
