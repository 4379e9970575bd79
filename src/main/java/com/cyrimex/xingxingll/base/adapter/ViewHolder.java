/*
 * Caches the child views of one inflated list row, so each id is looked up once per row. The
 * holder stores itself as the row's tag, which lets get() recover it from a recycled view. The
 * setters return this so calls can be chained inside an adapter's convert.
 */
package com.cyrimex.xingxingll.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    /**
     * Maps view id to child view for this row only.
     */
    private SparseArray<View> views;
    private View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        // attachToRoot is false because the AdapterView adds the row itself; parent only supplies
        // layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
        this.position = position;
    }

    /**
     * 获取ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // Assumes convertView was made by this class from the same layout; one list using
            // different layouts would receive a holder for the wrong one.
            holder = (ViewHolder) convertView.getTag();
            // A recycled row can show a different item, so the position is refreshed on each
            // reuse.
            holder.position = position;
        }
        return holder;
    }

    /**
     * 通过控件的ID获取对于的控件，如果没有则加入views
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // When the id is not in the row, null is stored, and the next call looks it up again.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a mismatched target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    /**
     * 获取convertView
     */
    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean isVisible) {
        View v = findView(viewId);
        // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its space.
        v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
