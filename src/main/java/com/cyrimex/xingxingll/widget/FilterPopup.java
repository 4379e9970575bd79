/*
 * Shows a full-screen drop-down list under an anchor text view, listing DeviceType.DataBean names
 * or plain strings, with the row whose index is stored in the anchor's tag highlighted.
 * showDropDown records the anchor, builds a fresh adapter and shows the popup. A row tap reports
 * its index to the OnFilterSelectListener and dismisses. A tap on the shadow view restores the
 * anchor's unchecked style and dismisses. dismiss also detaches the adapter, so every show
 * rebuilds the list from the list passed in.
 */
package com.cyrimex.xingxingll.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.adapter.CommonAdapter;
import com.cyrimex.xingxingll.base.adapter.ViewHolder;
import com.cyrimex.xingxingll.bean.DeviceType;

import java.util.List;

public class FilterPopup {

    private ListView listView;
    private PopupWindow popupWindow;
    private Context context;
    private FilterAdapter adapter;
    /**
     * Anchor of the current showing, kept so a shadow tap can reset its look.
     */
    private TextView selectedView;

    public FilterPopup(Context context) {
        this.context = context;
        init();
    }

    /**
     * Called by the constructor. The popup fills the screen, so taps beside the list land on the
     * shadow view in the layout instead of on outside-touch handling, and setFocusable(false)
     * leaves key input with the underlying window.
     */
    public void init() {
        View contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_filter, null);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        initViews();
    }

    private void initViews() {
        listView = popupWindow.getContentView().findViewById(R.id.filter_lv);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, while the adapter is still attached, and
                // position is the row index in the list given to showDropDown.
                if (listener != null) listener.onChange(position);
                dismiss();
            }
        });

        popupWindow.getContentView().findViewById(R.id.v_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path restores the anchor to the unchecked colour and icon; a row tap
                // does not touch the anchor's style.
                if (selectedView != null) setUncheckedStyle(selectedView);
                dismiss();
            }
        });
    }

    private void setUncheckedStyle(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.filter_text_color_normal));
        Drawable uncheckedIcon = context.getResources().getDrawable(R.mipmap.group_unchecked);
        // setCompoundDrawables draws with the bounds as given, so without them the icon would be
        // zero-sized; the minimum width and height are used here.
        uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());
        textView.setCompoundDrawables(null, null, uncheckedIcon, null);
    }

    /**
     * Below Android N the popup is placed with showAsDropDown. From N on it is placed at an
     * absolute position with x 0 and y just under the anchor: an anchor whose top is at 300 px on
     * screen with a height of 120 px puts the popup top at 420 px.
     */
    public <T> void showDropDown(TextView view, List<T> list) {
        selectedView = view;
        bindAdapter(view, list);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        }
    }

    private <T> void bindAdapter(TextView view, List<T> list) {
        adapter = new FilterAdapter<T>(context, list);
        // If the tag is null or not an Integer, the unboxing or cast throws, the exception is
        // printed and row 0 stays selected.
        int position = 0;
        try {
            position = (Integer) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setSelectedPosition(position);
        listView.setAdapter(adapter);
    }

    public void dismiss() {
        popupWindow.dismiss();
        // Detaching the adapter drops the list until the next showDropDown builds a new one.
        listView.setAdapter(null);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private OnFilterSelectListener listener;

    public void setOnChangeListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {
        void onChange(int position);
    }

    private class FilterAdapter<T> extends CommonAdapter<T> {
        /**
         * -1 matches no row, so nothing is highlighted until bindAdapter sets a position.
         */
        private int selectedPosition = -1;

        private FilterAdapter(Context context, List<T> data) {
            super(context, data, R.layout.item_filter_popup_window);
        }

        private void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        protected void convert(ViewHolder holder, T item) {
            // Items of any other type get no text, so the label stays as the layout or a reused
            // row view had it.
            if (item instanceof DeviceType.DataBean) {
                holder.setText(R.id.tv_group_name, ((DeviceType.DataBean) item).getName());
            } else if (item instanceof String) {
                holder.setText(R.id.tv_group_name, (String) item);
            }

            // The selected row gets the theme colour and a visible check icon. Every other row is
            // reset on both counts, so a reused row view does not keep an earlier highlight.
            if (selectedPosition == holder.getPosition()) {
                holder.setTextColor(R.id.tv_group_name, context.getResources().getColor(R.color.theme_color));
                holder.setVisible(R.id.iv_check, true);
            } else {
                holder.setVisible(R.id.iv_check, false);
                holder.setTextColor(R.id.tv_group_name, context.getResources().getColor(R.color.viewfinder_mask));
            }
        }
    }
}
