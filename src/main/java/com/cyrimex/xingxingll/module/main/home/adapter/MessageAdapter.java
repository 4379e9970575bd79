/*
 * Renders message rows with a title, a short timestamp, the body, an unread dot, an edit-mode
 * checkbox and a swipe menu. convert passes each MessageBean.DataBean to bindItem. bindItem also
 * registers child click ids, so the hosting screen's item-child click listener gets taps on the
 * row content, the delete button and the checkbox.
 */
package com.cyrimex.xingxingll.module.main.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageBean.DataBean dataBean) {
        bindItem(baseViewHolder, dataBean);
    }

    public MessageAdapter(List data) {
        super(R.layout.item_messag,data);
    }



    protected void bindItem(BaseViewHolder helper, MessageBean.DataBean dataBean) {
        if (dataBean != null){
            long date = dataBean.getDate();
            String message = dataBean.getMessage();
            boolean read = dataBean.isRead();
            boolean canEdit = dataBean.isCanEdit();//删除和勾选图标
            String title = dataBean.getTitle();
            // An empty or null title is replaced with a fixed placeholder, so the title view is
            // never blank.
            if (TextUtils.isEmpty(title)){
                title = "未知消息类型";
            }
            helper.setText(R.id.tv_warm_title, title);
            helper.setText(R.id.tv_warm_time, formatTime(date));
            helper.setText(R.id.tv_warm_desc, message);
            // Unread rows show the dot. INVISIBLE keeps the dot's space, so the row layout does
            // not shift between read and unread.
            helper.getView(R.id.tv_point).setVisibility(
                    read ? View.INVISIBLE : View.VISIBLE);
            // In edit mode the checkbox appears and left swipe is turned off, so swipe-to-delete
            // and multi-select never act on the same row at once. The checked state is set on
            // every bind because rows are recycled.
            helper.getView(R.id.check_box).setVisibility(
                    canEdit ? View.VISIBLE : View.GONE);
            ((EasySwipeMenuLayout)helper.getView(R.id.es_container)).setCanLeftSwipe(
                    !canEdit);
            ((CheckBox)helper.getView(R.id.check_box)).setChecked(
                    dataBean.isChecked());
            // Child click ids are registered on every bind so that taps on these views reach the
            // item-child listener.
            helper.addOnClickListener(R.id.content);
            helper.addOnClickListener(R.id.tv_delete);
            helper.addOnClickListener(R.id.check_box);
        }
    }

    /**
     * Gives a two-digit month and day followed by 24-hour time in the default time zone, with no
     * year. A new formatter is made per call because SimpleDateFormat is not thread-safe.
     */
    private String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(time));
    }
}
