/*
 * Keeps one IntervalTimer per countdown interval and records which timer each view is bound to,
 * keyed by the view id from ViewAware. start finds or creates the timer for an interval, rebinds
 * the view to it and starts it, so views that use the same interval share one timer. stopForView
 * unbinds a view, and once no view bindings remain it stops and forgets every timer. Both maps are
 * created lazily on first use, and most access to them holds the manager's monitor.
 */
package com.bribeza.base.timer;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimerManager {
    private static final String TAG = "CountDownTask";

    /**
     * Created lazily on the first getInstance call.
     */
    private static TimerManager instance;

    private volatile SparseArray<IntervalTimer> timersByView;
    private volatile Map<Long, IntervalTimer> timersById;

    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    /**
     * Looks up only, and returns null when no timer exists for the interval.
     */
    public IntervalTimer findTimer(long countDownInterval) {
        return findOrCreateTimer(countDownInterval, false);
    }

    /**
     * Removes the interval's timer from the id map before stopping it. Any view bindings to that
     * timer remain in the view map.
     */
    protected void onFinish(long countDownInterval) {
        IntervalTimer timer = removeTimer(countDownInterval);
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * For example, starting two views with interval 1000 gives both the same IntervalTimer. The
     * returned manager allows further start calls to be chained.
     */
    public TimerManager start(View viewAware, long totalMs, long countDownInterval, IntervalTimer.Listener listener) {
        // cache timer and bind timer to view
        IntervalTimer timer = findOrCreateTimer(countDownInterval, true);
        bindTimerToView(viewAware, timer);

        timer.start(viewAware, totalMs, listener);

        return this;
    }

    /**
     * Stops each timer, then empties both maps. The singleton instance itself remains.
     */
    public void cancelAll() {
        if (timersById != null) {
            synchronized (this) {
                for (IntervalTimer timer : timersById.values()) {
                    if (timer != null) {
                        timer.stop();
                    }
                }

                timersById.clear();
            }
        }

        if (timersByView != null) {
            synchronized (this) {
                timersByView.clear();
            }
        }
    }

    /**
     * Returns null rather than an empty list when no timer exists. Otherwise it returns a new list
     * in creation order, taken from the LinkedHashMap.
     */
    public List<IntervalTimer> getTimers() {
        List<IntervalTimer> ret = null;
        if (timersById != null) {
            synchronized (this) {
                for (IntervalTimer timer : timersById.values()) {
                    if (ret == null) {
                        ret = new ArrayList<>();
                    }
                    ret.add(timer);
                }
            }
        }

        return ret;
    }

    protected IntervalTimer removeTimer(long countDownInterval) {
        if (timersById != null) {
            synchronized (this) {
                return timersById.remove(countDownInterval);
            }
        }

        return null;
    }

    protected IntervalTimer findOrCreateTimer(long countDownInterval, boolean createIfNotExisted) {
        IntervalTimer timer;
        if (!createIfNotExisted) {
            timer = timersById == null ? null : timersById.get(countDownInterval);
        } else {
            // Double-checked creation, so concurrent first calls end up with a single map.
            if (timersById == null) {
                synchronized (this) {
                    if (timersById == null) {
                        timersById = Collections.synchronizedMap(new LinkedHashMap<>());
                    }
                }
            }
            // The get and the put share one lock, so two callers with the same interval cannot
            // each create a timer.
            synchronized (this) {
                timer = timersById.get(countDownInterval);
                if (timer == null) {
                    timer = new IntervalTimer(countDownInterval);
                    timersById.put(countDownInterval, timer);
                }
            }
        }

        return timer;
    }

    public void stopForView(View view) {
        IntervalTimer timer = removeTimerForView(view);

        boolean empty = false;
        if (timersByView != null) {
            synchronized (this) {
                // Measured after this view's binding has been removed. If timersByView was never
                // created, empty stays false.
                empty = timersByView.size() == 0;
            }
        }

        if (empty) {
            // With no view left bound, every timer is stopped, including timers in the id map that
            // have no views.
            cancelAll();
        } else {
            if (timer != null) {
                timer.removeView(view);
            }
        }
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    private IntervalTimer removeTimerForView(View view) {
        // Uses a fresh wrapper on each call. A view without an id yields View.NO_ID as its key,
        // which it shares with every other id-less view.
        int id = new ViewAware(view).getViewId();
        IntervalTimer timer = null;
        if (timersByView != null) {
            synchronized (this) {
                timer = timersByView.get(id);
                if (timer != null) {
                    timersByView.remove(id);
                }
            }
        }

        return timer;
    }

    private IntervalTimer bindTimerToView(View view, IntervalTimer timer) {
        if (timersByView == null) {
            synchronized (this) {
                if (timersByView == null) {
                    timersByView = new SparseArray<IntervalTimer>();
                }
            }
        }

        int id = new ViewAware(view).getViewId();
        IntervalTimer previous = null;
        synchronized (this) {
            previous = timersByView.get(id);
            // If the view was bound to a different timer, it is first detached from that timer.
            // append replaces the value when the key is already present.
            if (previous != timer) {
                if (previous != null) {
                    previous.removeView(view);
                }

                timersByView.append(id, timer);
            }
        }

        // Returns the previous timer, or null, and start ignores the result.
        return previous;
    }
}
