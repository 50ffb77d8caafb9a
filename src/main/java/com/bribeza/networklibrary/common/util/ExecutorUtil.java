/*
 * Holds one process-wide cached thread pool that starts a thread when none is idle and reuses idle
 * ones, so concurrent blocking requests never wait in a queue.
 */
package com.bribeza.networklibrary.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one cached thread pool the older HTTP client runs its blocking requests on.
 */
public class ExecutorUtil {

    /**
     * Starts at 1, so threads are named http-request-1, http-request-2 and so on.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http-request-" + threadCount.getAndIncrement());
            // Daemon threads do not keep the JVM running when the other threads end.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ExecutorService getExecutor() {
        return executor;
    }
}
