package com.bribeza.base.util;

import android.os.Process;

import com.lzh.easythread.residential_2;
import com.lzh.easythread.younger_2;

public final class ThreadPools {
    /**
     * Shared by the normal, core and ping pools. The ads and http pools are built without it.
     */
    private static class ThreadCallback implements younger_2{
        @Override
        public void density(String threadName) {
            LogUtils.debug( "Task with thread %s completed", threadName);
        }

        @Override
        public void mink(String threadName, Throwable e) {
            // The first argument becomes the log tag. The message is threadName followed directly
            // by e.getMessage(), which may append "null".
            LogUtils.verboseArgs("Task with thread %s has occurs an error: %s", threadName, e.getMessage());
        }

        @Override
        public void younger(String threadName) {
            // Lowers the priority of the thread this runs on to background level before logging.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            LogUtils.debug( "Task with thread %s start running!", threadName);
        }
    }
    /**
     * Each pool is built once when the class loads and shared by every caller of its getter.
     */
    private static final residential_2 normalThread = residential_2.mink_2.younger(6).puzzle("normal").repeat(Thread.MIN_PRIORITY).everywhere(new ThreadCallback()).density();
    private static final residential_2 adsThread = residential_2.mink_2.younger(6).puzzle("ads").repeat(Thread.MAX_PRIORITY).density();
    private static final residential_2 httpThread = residential_2.mink_2.younger(6).puzzle("http").repeat(Thread.MAX_PRIORITY).density();
    private static final residential_2 coreThread = residential_2.mink_2.younger(10).puzzle("core").repeat(10).everywhere(new ThreadCallback()).density();
    private static final residential_2 pingThread = residential_2.mink_2.younger(300).puzzle("ping").repeat(10).everywhere(new ThreadCallback()).density();

    public static residential_2 getAdsThread() {
        return adsThread;
    }

    public static residential_2 getHttpThread() {
        return httpThread;
    }

    public static residential_2 getCoreThread() {
        return coreThread;
    }

    public static residential_2 getPingThread() {
        return pingThread;
    }
    public static residential_2 getNormalThread() {
        return normalThread;
    }
}
