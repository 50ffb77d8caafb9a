// The base library's shared background executor (one cached pool), for blocking work such as the GAID fetch.
package com.bribeza.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider {
    /**
     * A cached pool makes threads as tasks need them and reuses idle ones. All callers share it,
     * so shutting it down would reject everyone's later tasks.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorProvider() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
