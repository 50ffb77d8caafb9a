/*
 * Counts elapsed time in tenths of a second on a java.util.Timer thread and reports the count to a
 * listener on the thread that built the helper. Each timer run posts a tick message to the
 * Handler, then sleeps in 100 ms steps while paused, and only afterwards adds 0.1 to the count. A
 * paused helper therefore keeps ticking with a frozen value. currentCount is static, so every
 * instance reads and advances the same count.
 */
package com.bribeza.base.timer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {
    private static final int MSG_TICK = 0;
    private static final int DELAY_MS = 1000;
    private String marker = "<<<";
    private Timer timer = null;
    private TimerTask task = null;
    private TickListener listener = null;
    private Handler handler = null;
    private boolean waiting = false;
    private boolean started = false;
    public static float currentCount = 0f;
    private static final int POLL_INTERVAL_MS = 100;
    private static final float ONE_SECOND_F = 1000.f;

    public interface TickListener {
        void onTick(float count);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the helper must
     * be built on a thread that has one, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    public TimerHelper(TickListener listener) {
        super();
        this.listener = listener;
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TICK) {
                    notifyTick();
                }
            }
        };
    }

    private void notifyTick() {
        if (listener != null) {
            listener.onTick(currentCount);
        }
    }

    public void sendMessage(int eventCode) {
        if (handler != null) {
            Message m = Message.obtain(handler, eventCode);
            handler.sendMessage(m);
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void clearWaiting() {
        waiting = false;
    }

    public void start() {
        // Builds a new timer and task on the first call and after cancel, which nulls both. On a
        // helper that is already running, it only resumes from pause.
        if (!started || timer == null || task == null) {
            waiting = false;
            if (timer == null) {
                timer = new Timer();
            }
            if (task == null) {
                task = new TimerTask() {
                    public void run() {
                        String lastCount = marker + "mCurrentCount: " + currentCount;
                        sendMessage(MSG_TICK);
                        do {
                            try {
                                lastCount = marker + "mCurrentCount: " + currentCount;
                                Thread.sleep(POLL_INTERVAL_MS);
                            } catch (InterruptedException ie) {
                                // ignore
                            }
                        } while (waiting);
                        // Reached only after the pause loop ends. POLL_INTERVAL_MS / ONE_SECOND_F
                        // is 100 / 1000 = 0.1.
                        currentCount += POLL_INTERVAL_MS / ONE_SECOND_F;
                    }
                };
            }

            if (timer != null && task != null) {
                // The first run comes after one second, and later runs repeat with a 100 ms delay
                // between them.
                timer.schedule(task, DELAY_MS, POLL_INTERVAL_MS);
            }

            started = true;
        } else {
            clearWaiting();
        }
    }

    public void reset() {
        waiting = false;
        // Zeroes the count shared by every instance before restarting or resuming.
        currentCount = 0f;
        start();
    }

    public void pause() {
        waiting = true;
    }
}
