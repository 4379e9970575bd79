/*
 * Wraps Android's CountDownTimer with a fixed one-second tick and forwards each tick and the
 * finish to the CountdownListener given at construction.
 */
package com.cyrimex.xingxingll.util;

import android.os.CountDownTimer;

/**
 * 倒计时, 每秒回调一次, 回调在主线程
 */
public class CountdownTimer {
    private final CountDownTimer timer;

    public CountdownTimer(long millis, final CountdownListener listener) {
        // millis is the total duration. With 60000, the listener gets a tick about every second
        // and then onFinish.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
