// One countdown clock per interval, shared by TimerManager among views: every interval it tells each
// view's listener the time left of that view's own countdown, then its end; when no view is left
// it takes itself out of TimerManager.
package com.bribeza.base.timer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class IntervalTimer {

    public interface Listener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }

    private static final class Countdown {
        final ViewAware view;
        /**
         * Absolute time on TimerManager.elapsedRealtime's clock, so each tick computes the time
         * left from it instead of counting intervals.
         */
        final long endAt;
        final Listener listener;

        Countdown(View view, long endAt, Listener listener) {
            this.view = new ViewAware(view);
            this.endAt = endAt;
            this.listener = listener;
        }
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the ViewAware view id, so a second start for the same view replaces its countdown;
     * insertion order sets the order in which listeners are called.
     */
    private final Map<Integer, Countdown> countdowns = new LinkedHashMap<>();
    /**
     * One Runnable instance, so removeCallbacks in stop removes exactly the tick that was posted.
     */
    private final Runnable tick = this::tick;
    private boolean running;

    public IntervalTimer(long countDownInterval) {
        this.interval = countDownInterval;
    }

    public synchronized void start(View view, long totalMs, Listener listener) {
        // Example: started at time 10000 with totalMs 5000, endAt is 15000, and a tick at 12000
        // reports 3000 left.
        countdowns.put(new ViewAware(view).getViewId(), new Countdown(view, TimerManager.elapsedRealtime() + totalMs, listener));
        // running keeps a start made during a live tick chain from posting a second chain.
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public synchronized void removeView(View view) {
        // Does not stop the clock; the next tick finds the map empty and ends it.
        countdowns.remove(new ViewAware(view).getViewId());
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
        countdowns.clear();
    }

    private void tick() {
        long now = TimerManager.elapsedRealtime();
        boolean empty;
        synchronized (this) {
            if (!running) {
                return;
            }
            // Walks a copy of the entries so that finished or vanished ones can be removed from
            // the map during the loop.
            for (Map.Entry<Integer, Countdown> entry : new ArrayList<>(countdowns.entrySet())) {
                Countdown countdown = entry.getValue();
                View view = countdown.view.getView();
                // A view no longer held is dropped without onFinish.
                if (view == null) {
                    countdowns.remove(entry.getKey());
                } else if (now >= countdown.endAt) {
                    // Removed before onFinish, so each countdown finishes once.
                    countdowns.remove(entry.getKey());
                    countdown.listener.onFinish(view);
                } else {
                    countdown.listener.onTick(view, countdown.endAt - now);
                }
            }
            empty = countdowns.isEmpty();
            if (!empty) {
                handler.postDelayed(tick, interval);
            }
        }
        // TimerManager is told outside the lock, after the last countdown is gone.
        if (empty) {
            CountDownLog.log("interval " + interval + " finished");
            TimerManager.getInstance().onFinish(interval);
        }
    }
}
