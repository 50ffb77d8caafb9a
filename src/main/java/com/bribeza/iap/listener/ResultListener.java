/*
 * Callback that receives any number of results of type T in one call.
 */
package com.bribeza.iap.listener;

public interface ResultListener<T> {
    void onResult(T... params);
}
