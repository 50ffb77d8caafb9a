package com.bribeza.networklibrary.http.librequest;

import com.bribeza.networklibrary.common.util.ThreadUtil;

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
        // Posted through ThreadUtil.runOnUiThread, so onSuccess or onFail runs on the UI thread
        // whichever thread calls this.
        ThreadUtil.runOnUiThread(new Runnable() {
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
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

}
