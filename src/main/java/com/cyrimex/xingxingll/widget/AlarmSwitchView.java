/*
 * Inflates a labelled switch row into itself, taking the label from the alarmText attribute.
 * Tapping anywhere in the container flips the selected state of the push icon. That selected state
 * is the alarm flag itself: isAlarmOn reads it, and setAlarmState writes it without going through
 * the click listener.
 */
package com.cyrimex.xingxingll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;

public class AlarmSwitchView extends LinearLayout {
    private LinearLayout mView;
    private RelativeLayout mRlContainer;
    private ImageView mIvPush;
    public AlarmSwitchView(Context context) {
        this(context, null);
    }

    public AlarmSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    private void initView(Context context,AttributeSet attrs) {
        // With attachToRoot true, inflate returns the root, so mView is this AlarmSwitchView
        // holding the inflated children.
        mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_alarm_switch_layout,this, true);
        mRlContainer = mView.findViewById(R.id.alarm_container);
        mIvPush = mView.findViewById(R.id.iv_push);
        TextView alarmView = mView.findViewById(R.id.tv_alarm_type);
        TypedArray styles = context.obtainStyledAttributes(attrs,R.styleable.AlarmSwitchView);
        alarmView.setText(styles.getString(R.styleable.AlarmSwitchView_alarmText));
        styles.recycle();
        bindClickListener();
    }
    /**
     * Falls back to a fresh lookup when the cached view is null; getIvPush does the same.
     */
    public View getContainer(){
        return mRlContainer == null ? mView.findViewById(R.id.alarm_container) : mRlContainer;
    }
    public View getIvPush(){
        return mIvPush == null ? mView.findViewById(R.id.iv_push) : mIvPush;
    }
    private void bindClickListener() {
        // Each click toggles the state and fires no callback, so callers read the result through
        // isAlarmOn.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvPush.setSelected(!mIvPush.isSelected());
            }
        };
        mRlContainer.setOnClickListener(listener);
    }
    public boolean isAlarmOn() {
        return mIvPush.isSelected();
    }

    public void setAlarmState(boolean state){
        mIvPush.setSelected(state);
    }
}
