// Stand-in for EasyThread (not served): the callback of a pool's tasks, told on the task's thread.
package com.lzh.easythread;

public interface Callback {
    void onError(String threadName, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
