/*
 * Passes ResultCallback outcomes to the handler from MainHandler, so a caller on a worker thread
 * can report a result without invoking the callback itself; a null callback returns before
 * anything is posted.
 */
package com.telsavio.telsavio.server;

import com.telsavio.telsavio.util.MainHandler;

public class CallbackNotifier {
    /**
     * The flag chooses between onSuccess and onFail only; onComplete is not sent from here, so a
     * caller that needs it must also call notifyComplete.
     */
    public static void notifyResult(final ResultCallback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        });
    }

    public static void notifyComplete(final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }
}
