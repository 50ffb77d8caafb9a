/*
 * ServerResult subclass that keeps its own loaded flag; its fail and copyFrom fill the inherited
 * error code, data and message through the parent's setters rather than through its private
 * fields.
 */
package com.telsavio.telsavio.server;

import com.telsavio.telsavio.task.Task;

public class FlaggedServerResult<TResult> extends ServerResult<TResult> {
    /**
     * Separate from the parent's private flag of the same name: isLoaded reads only this one, so
     * the inherited success and pending change a flag that isLoaded here does not see.
     */
    private boolean loaded = false;

    @Override
    public FlaggedServerResult<TResult> reset() {
        loaded = false;
        return this;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public FlaggedServerResult<TResult> fail(int code, TResult data, String msg) {
        loaded = true;
        setErrorCode(code);
        setResult(data);
        setErrorMsg(msg);
        return this;
    }

    @Override
    public FlaggedServerResult<TResult> copyFrom(Task<TResult> result) {
        loaded = true;
        setErrorCode(result.getErrorCode());
        setResult(result.getResult());
        setErrorMsg(result.getErrorMsg());
        return this;
    }
}
