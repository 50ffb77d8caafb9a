/*
 * Callback that receives any number of results of type T in one call.
 */
package com.bribeza.networklibrary.common.util;

public interface ResultListener<T> {
    void onResult(T... t);
}
