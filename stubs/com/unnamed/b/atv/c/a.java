package com.unnamed.b.atv.c;

import android.content.Context;
import android.view.View;

import com.unnamed.b.atv.view.AndroidTreeView;

/**
 * The served AndroidTreeView (com.github.bmelnychuk:atv) under the short build names that
 * GroupManagerActivity and me/group call; each member only maps to the served one.
 */
public class a extends AndroidTreeView {

    public a(Context context, com.unnamed.b.atv.b.a root) {
        super(context, root);
    }

    public void a(boolean useAutoToggle) {
        setUseAutoToggle(useAutoToggle);
    }

    public View a() {
        return getView();
    }

    public void a(com.unnamed.b.atv.b.a node) {
        toggleNode(node);
    }

    public void a(com.unnamed.b.atv.b.a parent, com.unnamed.b.atv.b.a child) {
        addNode(parent, child);
    }

    public void b(com.unnamed.b.atv.b.a node) {
        removeNode(node);
    }
}
