// Stand-in for EasyThread (not served): a named thread pool whose tasks run at the given priority
// and report start, completion and failure to an optional Callback.
package com.lzh.easythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a fixed pool of at least one daemon thread, named name-1, name-2 and so on, with
 * the priority clamped to 1–10. Each task reports its start, then its completion or error, to the
 * callback on its pool thread. In async, an exception from onSuccess goes to onError, or is
 * printed when there is no callback.
 */
public final class EasyThread {
    private final ExecutorService pool;
    private final Callback callback;

    private EasyThread(int size, final String name, final int priority, Callback callback) {
        this.callback = callback;
        final AtomicInteger count = new AtomicInteger(1);
        this.pool = Executors.newFixedThreadPool(size, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.getAndIncrement());
                thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Runs the task on the pool; a failure goes to the callback, or is printed without one. */
    public void execute(final Runnable runnable) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                String threadName = Thread.currentThread().getName();
                if (callback != null) {
                    callback.onStart(threadName);
                }
                try {
                    runnable.run();
                    if (callback != null) {
                        callback.onCompleted(threadName);
                    }
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onError(threadName, t);
                    } else {
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    /** Runs the job on the pool and hands its result, or its failure, to the callback on the pool thread. */
    public <T> void async(final java.util.concurrent.Callable<T> job, final AsyncCallback<T> asyncCallback) {
        execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = job.call();
                } catch (Throwable t) {
                    asyncCallback.onFailed(t);
                    return;
                }
                asyncCallback.onSuccess(result);
            }
        });
    }

    public static final class Builder {
        private final int size;
        private String name = "EasyThread";
        private int priority = Thread.NORM_PRIORITY;
        private Callback callback;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder createFixed(int size) {
            return new Builder(Math.max(1, size));
        }

        public Builder setName(String name) {
            if (name != null && name.length() > 0) {
                this.name = name;
            }
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(size, name, priority, callback);
        }
    }
}
