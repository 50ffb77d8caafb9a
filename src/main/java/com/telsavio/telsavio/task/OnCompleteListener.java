/*
 * Its single method makes it a lambda target, and the task it receives holds the outcome.
 */
package com.telsavio.telsavio.task;

/**
 * Told of a finished ad-server request, on the main thread.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
