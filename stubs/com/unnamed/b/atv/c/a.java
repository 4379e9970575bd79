package com.unnamed.b.atv.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidTreeView (com.github.bmelnychuk:atv), under the obfuscated names that
 * GroupManagerActivity and me/group call: new a(context, root); a(boolean) = use auto toggle (a tap on a
 * row outside its own clickable views opens or closes it); a() = the tree's view; a(node) = toggle node;
 * a(parent, child) = add node; b(node) = remove node. The root's children are shown; a node's children
 * are shown while it is expanded. Each row is the node's holder view; taps reach the holder's own
 * listeners.
 */
public class a {
    protected final Context context;
    private final com.unnamed.b.atv.b.a root;
    private boolean autoToggle = true;
    /** Rows built so far and the boxes holding their children, by node. */
    protected final Map<com.unnamed.b.atv.b.a, View> rows = new HashMap<>();
    private final Map<com.unnamed.b.atv.b.a, ViewGroup> boxes = new HashMap<>();

    public a(Context context, com.unnamed.b.atv.b.a root) {
        this.context = context;
        this.root = root;
    }

    public void a(boolean useAutoToggle) {
        autoToggle = useAutoToggle;
    }

    public View a() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout box = newBox();
        scrollView.addView(box);
        boxes.put(root, box);
        root.a(true);
        showChildren(root);
        return scrollView;
    }

    public void a(com.unnamed.b.atv.b.a node) {
        if (node.g()) {
            collapse(node);
        } else {
            expand(node);
        }
    }

    public void a(com.unnamed.b.atv.b.a parent, com.unnamed.b.atv.b.a child) {
        parent.a(child);
        ViewGroup box = boxes.get(parent);
        if (parent.g() && box != null) {
            box.addView(row(child));
        }
    }

    public void b(com.unnamed.b.atv.b.a node) {
        node.getParent().getChildren().remove(node);
        View row = rows.remove(node);
        if (row != null && row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
    }

    /** A node whose row is not built yet only records the state; its row opens when built. */
    protected void expand(com.unnamed.b.atv.b.a node) {
        node.a(true);
        if (boxes.get(node) == null) {
            return;
        }
        showChildren(node);
        if (node != root) {
            node.k().a(true);
        }
    }

    protected void collapse(com.unnamed.b.atv.b.a node) {
        node.a(false);
        ViewGroup box = boxes.get(node);
        if (box == null) {
            return;
        }
        box.removeAllViews();
        box.setVisibility(View.GONE);
        if (node != root) {
            node.k().a(false);
        }
    }

    /** The holder that draws the node. */
    protected com.unnamed.b.atv.b.a.BaseNodeViewHolder holderOf(com.unnamed.b.atv.b.a node) {
        return node.k();
    }

    /** The box around one node's own view. */
    protected ViewGroup nodeContainer() {
        return new FrameLayout(context);
    }

    private void showChildren(com.unnamed.b.atv.b.a node) {
        ViewGroup box = boxes.get(node);
        box.removeAllViews();
        for (com.unnamed.b.atv.b.a child : node.getChildren()) {
            box.addView(row(child));
        }
        box.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private View row(final com.unnamed.b.atv.b.a node) {
        com.unnamed.b.atv.b.a.BaseNodeViewHolder holder = holderOf(node);
        holder.setTreeView(this);
        LinearLayout row = newBox();
        ViewGroup nodeBox = nodeContainer();
        nodeBox.addView(holder.a(node, node.f()));
        nodeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoToggle) {
                    a(node);
                }
            }
        });
        row.addView(nodeBox);
        LinearLayout box = newBox();
        row.addView(box);
        rows.put(node, row);
        boxes.put(node, box);
        if (node.g()) {
            showChildren(node);
            holder.a(true);
        } else {
            box.setVisibility(View.GONE);
        }
        return row;
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        return box;
    }
}
