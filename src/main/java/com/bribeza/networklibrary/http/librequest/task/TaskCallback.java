/*
 * Single-method generic callback; T fixes the data type of the BaseResult that the finished
 * request hands over.
 */
package com.bribeza.networklibrary.http.librequest.task;

import androidx.annotation.NonNull;

import com.bribeza.networklibrary.http.librequest.BaseResult;

/**
 * Receives the outcome of one HttpRequestHelper request, on the UI thread.
 */
public interface TaskCallback<T> {

    void onComplete(@NonNull BaseResult<T> result);
}
