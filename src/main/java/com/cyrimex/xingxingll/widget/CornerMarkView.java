/*
 * Inflates an icon, a type label and a count into itself. The count is set later as a string and
 * shown only when it is non-empty and not zero.
 */
package com.cyrimex.xingxingll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;

/**
 * Badge showing an icon, a type label and a count. Icon and label come from the cornerIcon and
 * cornerText attributes.
 */
public class CornerMarkView extends LinearLayout {
    private TextView mTvWarmNum;
    private ImageView mIvWarmType;

    public CornerMarkView(Context context) {
        this(context, null);
    }

    public CornerMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.corner_mark_layout, this, true);
        mIvWarmType = mView.findViewById(R.id.iv_warm_type);
        mTvWarmNum = mView.findViewById(R.id.tv_warm_num);
        TextView tvWarmType = mView.findViewById(R.id.tv_warm_type);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CornerMarkView);
        // Falls back to the default mipmap icon when cornerIcon is not set.
        mIvWarmType.setImageResource(ta.getResourceId(R.styleable.CornerMarkView_cornerIcon,R.mipmap.temperature_message_icon));
        tvWarmType.setText(ta.getString(R.styleable.CornerMarkView_cornerText));
        ta.recycle();
    }

    /**
     * "0" and "00" become null and hide the count, "5" is shown, and null or "" hides it. A
     * non-numeric string such as "5+" makes Integer.parseInt throw NumberFormatException.
     */
    public void setMessageCount(String messageCount) {
        if(!TextUtils.isEmpty(messageCount) && Integer.parseInt(messageCount) == 0)
            messageCount = null;
        mTvWarmNum.setText(messageCount);
        // INVISIBLE keeps the count's space, so the badge layout does not shift as counts appear
        // and vanish.
        mTvWarmNum.setVisibility(TextUtils.isEmpty(messageCount) ?  INVISIBLE : VISIBLE);
        invalidate();
    }
}
