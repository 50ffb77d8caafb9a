/*
 * Builds five named fixed-size EasyThread pools once, when the class is loaded, and hands them out
 * through getters. The normal, core and ping pools report start, completion and errors to
 * ThreadCallback, while the ads and http pools have no callback.
 */
package com.bribeza.base.util;

import android.os.Process;

import com.lzh.easythread.EasyThread;
import com.lzh.easythread.Callback;

public final class ThreadPools {
    /**
     * onStart also sets the calling thread to Android's background priority.
     */
    private static class ThreadCallback implements Callback{
        @Override
        public void onCompleted(String threadName) {
            LogUtils.debug( "Task with thread %s completed", threadName);
        }

        @Override
        public void onError(String threadName, Throwable e) {
            // args[0] becomes the tag, and the thread name and error message are joined with no
            // separator; nothing continues unless LogUtils is enabled.
            LogUtils.verboseArgs("Task with thread %s has occurs an error: %s", threadName, e.getMessage());
        }

        @Override
        public void onStart(String threadName) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            LogUtils.debug( "Task with thread %s start running!", threadName);
        }
    }
    private static final EasyThread normalThread = EasyThread.Builder.createFixed(6).setName("normal").setPriority(Thread.MIN_PRIORITY).setCallback(new ThreadCallback()).build();
    private static final EasyThread adsThread = EasyThread.Builder.createFixed(6).setName("ads").setPriority(Thread.MAX_PRIORITY).build();
    private static final EasyThread httpThread = EasyThread.Builder.createFixed(6).setName("http").setPriority(Thread.MAX_PRIORITY).build();
    /**
     * Priority 10 equals Thread.MAX_PRIORITY.
     */
    private static final EasyThread coreThread = EasyThread.Builder.createFixed(10).setName("core").setPriority(10).setCallback(new ThreadCallback()).build();
    /**
     * Up to 300 threads, against 6 or 10 for the other pools.
     */
    private static final EasyThread pingThread = EasyThread.Builder.createFixed(300).setName("ping").setPriority(10).setCallback(new ThreadCallback()).build();

    public static EasyThread getAdsThread() {
        return adsThread;
    }

    public static EasyThread getHttpThread() {
        return httpThread;
    }

    public static EasyThread getCoreThread() {
        return coreThread;
    }

    public static EasyThread getPingThread() {
        return pingThread;
    }
    public static EasyThread getNormalThread() {
        return normalThread;
    }
}
