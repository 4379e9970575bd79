/*
 * Builds an indented, horizontally scrollable tree row with a group name, an expand icon, an add
 * button and a delete button, and wires each one to the dialogs GroupItem provides. Add opens a
 * type 2 input dialog, a long press on the name opens a type 1 rename dialog, and delete opens a
 * confirmation. Groups flagged as default refuse all three and hide the related controls. The
 * expand icon toggles the node through the tree view.
 */
package com.cyrimex.xingxingll.module.main.me.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.util.display.DisplayUtil;
import com.cyrimex.xingxingll.widget.dialog.DeleteConfirmDialog;
import com.cyrimex.xingxingll.widget.dialog.EditDialog;
import com.unnamed.b.atv.model.TreeNode;

public class NamedGroupItem extends GroupItem {

    private TextView nameView;
    private ImageView expandIcon;
    /**
     * Optional. When set, it turns the group id into the add dialog's description; when unset, the
     * description is empty.
     */
    private NameFormatter formatter;

    public interface NameFormatter {
        String format(String id);
    }

    public void setFormatter(NameFormatter formatter) {
        this.formatter = formatter;
    }

    public NamedGroupItem(Context context) {
        super(context);
    }

    /**
     * nameView and expandIcon point at the most recently built row, so setName and toggle(boolean)
     * only affect that one.
     */
    @Override
    public View createNodeView(final TreeNode childNode, final GroupNodeInfo gi) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The indent level is getLevel() minus 2, floored at 0. Level 3 gives 10+30*1 = 40dp, level
        // 4 gives 70dp, and anything up to 2 gives 10dp.
        int level = childNode.getLevel() - 2;
        if (level < 1) {
            level = 0;
        }
        int padding = DisplayUtil.dpToPx(context, 10 + 30 * level);
        HorizontalScrollView mainView = (HorizontalScrollView) inflater.inflate(R.layout.item_group, null, false);
        RelativeLayout relativeLayout = mainView.findViewById(R.id.rl_main);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        // The content layout is made exactly as wide as the screen, so anything else inside the
        // horizontal scroll view starts off screen and is reached by scrolling sideways.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        relativeLayout.setLayoutParams(params);
        nameView = mainView.findViewById(R.id.tv_group_name);
        expandIcon = mainView.findViewById(R.id.iv_extend);
        nameView.setText(gi.getTitle());
        // The indent is left padding inside the screen-wide layout, so deeper rows keep the same
        // outer width and have that much less room for their content.
        relativeLayout.setPadding(padding, 0, 0,0);
        mainView.findViewById(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gi.isDefaultGroup()) {
                    // 默认的包装设备组不允许添加分组
                    return;
                }
                // This is the same limit that hides the add icon further down. A node at level 5
                // can still add a child, but one at level 6 or deeper shows a toast and stops.
                if (childNode.getLevel() > 5) {
                    ToastUtil.show(context, "最多5级");
                    return;
                }
                EditDialog.EditDialogOptions options = new EditDialog.EditDialogOptions()
                        .setDesc(formatter == null ? "" : formatter.format(gi.getId()))
                        .setHint("")
                        .setTitle(context.getString(R.string.add_group))
                        .setType(2);
                startConfirm(context, childNode, options);
            }
        });
        nameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gi.isDefaultGroup()) {
                    // 默认的包装设备组不允许编辑分组名称
                    return false;
                }

                EditDialog.EditDialogOptions options = new EditDialog.EditDialogOptions()
                        .setDesc("")
                        .setHint(nameView.getText().toString())
                        .setTitle(context.getString(R.string.rename))
                        .setType(1);
                startConfirm(context, childNode, options);
                // Returning false leaves the long press unconsumed, so the view's normal
                // long-click handling still runs.
                return false;
            }
        });
        mainView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gi.isDefaultGroup()) {
                    // 默认的包装设备组不允许删除
                    return;
                }
                // Scrolls the row back to its start so it is not left shifted sideways while the
                // confirmation is open.
                mainView.smoothScrollTo(0, 0);
                DeleteConfirmDialog.DeleteOptions options =
                        new DeleteConfirmDialog.DeleteOptions(!childNode.isLeaf());
                startConfirm(context, childNode, options);
            }
        });
        mainView.findViewById(R.id.iv_extend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the tree view, which expands or collapses the node together with
                // its child rows.
                getTreeView().toggleNode(childNode);
            }
        });
        // Visibility is first reset to visible and then narrowed, so the level limit and the
        // default-group flag each apply on top of the same starting state.
        mainView.findViewById(R.id.iv_extend).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.iv_add_group).setVisibility(View.VISIBLE);
        if (childNode.getLevel() > 5) {
            mainView.findViewById(R.id.iv_add_group).setVisibility(View.GONE);
        }
        if (gi.isDefaultGroup()) {
            // INVISIBLE keeps the space of the expand icon, the add icon and the divider, whereas
            // GONE removes the delete button from the layout.
            mainView.findViewById(R.id.iv_extend).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.iv_add_group).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.v_divider).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }

        return mainView;
    }

    @Override
    public void setName(String name) {
        // No-op until createNodeView has built a row.
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    @Override
    public void toggle(boolean selected) {
        if (expandIcon != null) {
            expandIcon.setSelected(selected);
        }
    }

}
