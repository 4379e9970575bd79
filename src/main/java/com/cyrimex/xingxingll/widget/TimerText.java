/*
 * Once startCountdown is called, the text view disables itself, counts down once per second, then
 * shows a resend text and enables again. A java.util.Timer fires on its own thread and only sends
 * a message to the handler, which updates the text on the thread that created the view. Clicks go
 * to the listener given through setOnClickListener, which the view stores and forwards from its
 * own onClick.
 */
package com.cyrimex.xingxingll.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cyrimex.xingxingll.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimerText extends AppCompatTextView implements View.OnClickListener {
	//倒计时毫秒数 默认60s
	private long mDuration = 60 * 1000;
	//单位“重新获取”
	private String mUnit = "s重新获取";
	private String mResendText = "重新获取";
	private Timer timer;
	private TimerTask timerTask;
	private long leftTime;
	private Context mContext;
	private final String TIME = "time";
	private final String CTIME = "ctime";
	Map<String,Long> map = new HashMap<>();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			setText(leftTime / 1000 + mUnit);
			setTextColor(getResources().
					getColor(R.color.gray_text_));
			leftTime -= 1000;
			if (leftTime<0){
				setEnabled(true);
				setText(mResendText);
				setTextColor(getResources().
						getColor(R.color.theme_color));
				cancelTimer();
			}
		}
	};
	private void createTimer(){
		leftTime = mDuration;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				//由定时器控制Handler发送信息
				handler.sendEmptyMessage(1);
			}
		};
	}

	private void cancelTimer(){
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}
	public TimerText(Context context) {
		this(context, null);
	}

	public TimerText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
	}
	private View.OnClickListener listener;
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Only the view itself is registered with the framework, and any other listener is kept
		// and called from onClick.
		if (l instanceof TimerText) {
			super.setOnClickListener(l);
		} else {
			listener = l;
		}
	}
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}
	public void startCountdown(){
		createTimer();
		setText(leftTime/1000 + mUnit);
		setEnabled(false);
		// Delay 0 makes the first tick fire at once, repeating the count just set above.
		timer.schedule(timerTask, 0, 1000);
	}
	/**
	 * Setters return this so they can be chained, and setDuration takes effect at the next
	 * startCountdown.
	 */
	public TimerText setUnitText(String unitText){
		mUnit = unitText;
		return this;
	}
	public TimerText setDuration(long milliSeconds){
		mDuration = milliSeconds;
		return this;
	}
	public void saveState(){
		if (map==null){
			map = new HashMap<>();
		}
		// Records the remaining time and the current wall-clock time in map, then stops the timer.
		map.put(TIME,leftTime);
		map.put(CTIME,System.currentTimeMillis());
		cancelTimer();
		Log.e("timer","onDestroy");
	}
}
