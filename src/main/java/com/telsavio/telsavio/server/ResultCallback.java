/*
 * Outcome callbacks that CallbackNotifier posts through MainHandler's handler; onComplete is sent
 * on its own.
 */
package com.telsavio.telsavio.server;

public interface ResultCallback {
    void onSuccess();

    void onFail();

    void onComplete();
}
