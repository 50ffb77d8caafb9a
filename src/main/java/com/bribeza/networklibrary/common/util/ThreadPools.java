/*
 * Creates five fixed-size EasyThread pools when the class loads, each named for its use and
 * exposed through a getter: normal, ads and http with 6 threads each, core with 10 and ping with
 * 300. The normal, core and ping pools share ThreadPriorityCallback, while ads and http are built
 * without a callback. Callers pick a pool by which getter they use.
 */
package com.bribeza.networklibrary.common.util;

import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

public class ThreadPools {

    /**
     * Pools built with this callback get the thread priority call in onStart and have failures
     * printed rather than rethrown.
     */
    private static class ThreadPriorityCallback implements Callback {

        @Override public void onStart(String name) {
            // Runs when each task starts and lowers the executing thread to Android background
            // priority for that task.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
        @Override public void onError(String name, Throwable throwable) {
            throwable.printStackTrace();
        }
        @Override public void onCompleted(String name) {
        }
    }

    /**
     * Given priority 1, lower than the 10 set on every other pool.
     */
    private static final EasyThread normalPool = EasyThread.Builder
            .createFixed(6)
            .setName("normal")
            .setPriority(1)
            .setCallback(new ThreadPriorityCallback())
            .build();

    private static final EasyThread adsPool = EasyThread.Builder
            .createFixed(6)
            .setName("ads")
            .setPriority(10)
            .build();

    private static final EasyThread httpPool = EasyThread.Builder
            .createFixed(6)
            .setName("http")
            .setPriority(10)
            .build();

    private static final EasyThread corePool = EasyThread.Builder
            .createFixed(10)
            .setName("core")
            .setPriority(10)
            .setCallback(new ThreadPriorityCallback())
            .build();

    /**
     * By far the largest pool, with 300 fixed threads.
     */
    private static final EasyThread pingPool = EasyThread.Builder
            .createFixed(300)
            .setName("ping")
            .setPriority(10)
            .setCallback(new ThreadPriorityCallback())
            .build();

    public static EasyThread getAdsPool() {
        return adsPool;
    }

    public static EasyThread getHttpPool() {
        return httpPool;
    }

    public static EasyThread getCorePool() {
        return corePool;
    }

    public static EasyThread getPingPool() {
        return pingPool;
    }

    public static EasyThread getNormalPool() {
        return normalPool;
    }

}
