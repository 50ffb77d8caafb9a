/*
 * Lazily creates one shared instance through getInstance, using double-checked locking on the
 * class and a volatile field so other threads see a fully built object. Each instance owns a
 * single-thread executor, so tasks submitted to it run one at a time in submission order.
 */
package com.bribeza.cache.storage.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutor {

    private static volatile ThreadExecutor instance;

    public static ThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (ThreadExecutor.class) {
                if (instance == null) {
                    instance = new ThreadExecutor();
                }
            }
        }
        return instance;
    }

    private ExecutorService executor;


    public ThreadExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

}
