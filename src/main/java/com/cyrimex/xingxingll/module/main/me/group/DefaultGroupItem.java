/*
 * Builds a tree row whose only control opens an add-group text dialog, and GroupItem hands the
 * entered name to the listener's onAdded with the clicked node. The row ignores its GroupNodeInfo,
 * so every instance looks the same whatever node it is bound to.
 */
package com.cyrimex.xingxingll.module.main.me.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.widget.dialog.EditDialog;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Row with only an add-group action. It has no name or expand state, so setName and toggle(boolean)
 * do nothing.
 */
public class DefaultGroupItem extends GroupItem {

    private TextView addGroupView;

    public DefaultGroupItem(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode childNode, final GroupNodeInfo gi) {
        View groupView = LayoutInflater.from(context).inflate(R.layout.item_group_default, null, false);
        addGroupView = groupView.findViewById(R.id.tv_add_group);
        groupView.findViewById(R.id.tv_add_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 is the value GroupItem treats as an add when the dialog reports it back.
                // The empty description and hint leave the dialog without extra text.
                EditDialog.EditDialogOptions options = new EditDialog.EditDialogOptions()
                        .setDesc("")
                        .setHint("")
                        .setTitle(context.getString(R.string.add_group))
                        .setType(2);
                startConfirm(context, childNode, options);
            }
        });
        return groupView;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void toggle(boolean selected) {
    }

}
