package com.bribeza.networklibrary.http.librequest;

/**
 * HTTP callback interface
 */
public interface HttpCallback {

    /**
     * Success
     */
    void onSuccess();

    /**
     * Failure
     */
    void onFail();

    /**
     * Completed
     */
    void onComplete();
}
