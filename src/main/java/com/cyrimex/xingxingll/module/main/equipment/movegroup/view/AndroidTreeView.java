package com.cyrimex.xingxingll.module.main.equipment.movegroup.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyrimex.xingxingll.module.main.equipment.movegroup.model.TreeNode;

/**
 * Tree view of MoveGroupActivity and SelectGroupActivity: the one tree stand-in (com.unnamed.b.atv.c.a)
 * under the names these screens and movegroup/holder call. Nodes without a holder get one of the default
 * holder class; each node's view sits in a box of the default container style.
 */
public class AndroidTreeView extends com.unnamed.b.atv.c.a {
    private Class<? extends TreeNode.BaseNodeViewHolder> defaultViewHolder;
    private int containerStyle;

    public AndroidTreeView(Context context, TreeNode root) {
        super(context, root);
    }

    /** Nodes open and close without animation here. */
    public void setDefaultAnimation(boolean defaultAnimation) {
    }

    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder> viewHolder) {
        defaultViewHolder = viewHolder;
    }

    public View getView() {
        return a();
    }

    public void expandNode(TreeNode node) {
        expand(node);
    }

    public void toggleNode(TreeNode node) {
        a(node);
    }

    /** Tells the holder of every row built so far. */
    public void setSelectionModeEnabled(boolean selectionModeEnabled) {
        for (com.unnamed.b.atv.b.a node : rows.keySet()) {
            ((TreeNode.BaseNodeViewHolder) node.k()).toggleSelectionMode(selectionModeEnabled);
        }
    }

    @Override
    protected com.unnamed.b.atv.b.a.BaseNodeViewHolder holderOf(com.unnamed.b.atv.b.a node) {
        if (node.k() == null) {
            try {
                node.a(defaultViewHolder.getConstructor(Context.class).newInstance(context));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return node.k();
    }

    @Override
    protected ViewGroup nodeContainer() {
        return containerStyle == 0 ? super.nodeContainer() : new FrameLayout(context, null, 0, containerStyle);
    }
}
