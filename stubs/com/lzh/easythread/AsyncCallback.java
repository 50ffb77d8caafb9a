// Stand-in for EasyThread (not served): told of the result or the failure of an async job.
package com.lzh.easythread;

public interface AsyncCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable error);
}
