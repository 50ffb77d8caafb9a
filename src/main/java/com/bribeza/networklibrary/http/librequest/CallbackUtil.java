package com.bribeza.networklibrary.http.librequest;

import com.bribeza.networklibrary.common.util.ThreadUtils;

/**
 * HTTP callback utility
 */
public class CallbackUtil {

    /**
     * Notifies the callback of success or failure.
     *
     * @param callback callback
     * @param result  result
     */
    public static void notifyResult(final HttpCallback callback, final boolean result) {
        // A null callback is ignored.
        if (callback == null) {
            return;
        }
        // Posted through ThreadUtils.runOnMainThread, so onSuccess or onFail runs on the UI thread
        // whichever thread calls this.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Notifies the callback that the request has completed.
     *
     * @param callback callback
     */
    public static void notifyComplete(final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

}
