/*
 * Adds a handled flag to BaseResult. fill and fillFrom copy the code, data and message and mark
 * the result handled; fillFrom takes them from a TaskResult, which must be non-null. reset clears
 * only the flag and leaves the copied values in place.
 */
package com.bribeza.networklibrary.http.librequest;

import com.bribeza.networklibrary.http.librequest.task.TaskResult;

/**
 * Result wrapper that tracks whether it has been handled.
 */
public class ResponseResult<TResult> extends BaseResult<TResult> {

    @Override
    public ResponseResult<TResult> reset() {
        this.handled = false;
        return this;
    }

    @Override
    public ResponseResult<TResult> fillFrom(TaskResult<TResult> taskResult) {
        this.handled = true;
        this.setCode(taskResult.getCode());
        this.setData(taskResult.getData());
        this.setMessage(taskResult.getMessage());
        return this;
    }

    @Override
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public ResponseResult<TResult> fill(int code, TResult data, String message) {
        this.handled = true;
        this.setCode(code);
        this.setData(data);
        this.setMessage(message);
        return this;
    }

    @Override
    public boolean isHandled() {
        return this.handled;
    }

    private boolean handled = false;
}
