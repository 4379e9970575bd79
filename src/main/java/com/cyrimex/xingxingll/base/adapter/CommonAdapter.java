/*
 * Generic list adapter that draws every item from one layout. getView gets a ViewHolder for the
 * row, new or recycled, and passes it with the item to the subclass's convert, which fills the
 * row's views.
 */
package com.cyrimex.xingxingll.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;
    protected int layoutId;


    public CommonAdapter(Context context, List<T> items, int layoutId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Kept by reference, so changes to the caller's list show up after notifyDataSetChanged.
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A null convertView inflates a new row; otherwise the holder stored in the recycled row's
        // tag is reused.
        final ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, i);
        convert(viewHolder, getItem(i));
        return viewHolder.getConvertView();
    }

    /**
     * 需要复写的convert方法
     *
     * @param holder 绑定一个界面（Item）的控件
     * @param item   当前的数据模型
     */
    protected abstract void convert(ViewHolder holder, T item);
}
