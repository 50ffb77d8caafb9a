/*
 * Runs a countdown on an Android Handler. start posts a runnable. Each run adds duration to a
 * running count and reports the new count through onTick, until the count reaches timeCount. It
 * then calls onFinish once and posts no more. start clears the old listeners, count and limits
 * through reset before it stores new ones, and canRunning is checked at the top of every run.
 */
package com.telsavio.telsavio.helper;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.bribeza.base.util.LogUtils;

/**
 * 广告计时器
 */

public class AdTimer {
    private Handler handler;

    private TimerListener listener;
    private Context context;

    private int timeCount;
    private int updateDuration;
    private int currentTimeCount = 0;
    private boolean canRunning = false;
    private com.telsavio.telsavio.listener.AdShowListener adShowListener;


    public AdTimer(Context context) {
        this.context = context;
        // The no-argument Handler binds to the Looper of the thread that builds the timer, so
        // onTick and onFinish run on that thread.
        handler = new Handler();
    }

    public void setCanRunning(boolean canRunning) {
        this.canRunning = canRunning;
    }

    public void start(int timeCount, int duration,
                      TimerListener listener, com.telsavio.telsavio.listener.AdShowListener adShowListener) {
        // Clearing first removes any runnable still pending from an earlier start, so that run
        // cannot fire into the new countdown's fields.
        reset();
        canRunning = true;
        currentTimeCount = duration;
        this.listener = listener;
        this.adShowListener = adShowListener;
        this.timeCount = timeCount;
        this.updateDuration = duration;
        LogUtils.debug("adtimer", "startTimer");
        handler.postDelayed(timerRunnable, duration);
    }

    public void reset() {
        LogUtils.debug("adtimer", "resetTimer");
        handler.removeCallbacks(timerRunnable);
        currentTimeCount = 0;
        updateDuration = 0;
        timeCount = 0;
        adShowListener = null;
        listener = null;
    }

    public interface TimerListener {
        void onTick(@NonNull Context context, int currentTime, com.telsavio.telsavio.listener.AdShowListener adShowListener, AdTimer adTimer);

        void onFinish(@NonNull Context context, com.telsavio.telsavio.listener.AdShowListener adShowListener);
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.debug("adtimer", "canRunning==" + canRunning + ";;mCurrentTimeCount==" + currentTimeCount + ";;mUpdateTimerDuration==" + updateDuration);
            // Returning here also skips the repost, so after setCanRunning(false) the countdown
            // stays stopped until start is called again.
            if (!canRunning) return;
            if (currentTimeCount < timeCount) {
                // With timeCount 3000 and duration 1000, start sets the count to 1000. The next
                // two runs report 2000 and then 3000, and the third run finds 3000 not below 3000
                // and finishes.
                currentTimeCount = currentTimeCount + updateDuration;

                if (listener != null) {
                    listener.onTick(context, currentTimeCount, adShowListener, AdTimer.this);
                }
                handler.postDelayed(this, updateDuration);
            } else {
                if (listener != null) {
                    listener.onFinish(context, adShowListener);
                }
            }
        }
    };
}
