/*
 * Result envelope for server replies that also serves as the Task handed to OnCompleteListener.
 * error, data and msg come from the JSON keys; loaded and the Call track local request state.
 * Success means only an error code of 0, independent of loaded.
 */
package com.telsavio.telsavio.server;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.task.Task;

import okhttp3.Call;

public class ServerResult<TResult> extends Task<TResult> {

    /**
     * Starts at -1, so a fresh result or JSON without "error" counts as failed until a code is
     * set.
     */
    @SerializedName("error")
    private int errorCode = -1;

    @SerializedName("data")
    public TResult data = null;

    @SerializedName("msg")
    private String errorMsg = null;

    /**
     * Whether a final outcome is in: set by success, fail and copyFrom, and cleared by reset and
     * pending.
     */
    private boolean loaded = false;

    public ServerResult<TResult> reset() {
        loaded = false;
        return this;
    }

    public ServerResult<TResult> success(TResult data) {
        loaded = true;
        this.data = data;
        return this;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    private Call call = null;

    /**
     * Marks an in-flight request: keeps any interim data and the Call, and clears loaded.
     */
    public ServerResult<TResult> pending(TResult data, Call call) {
        loaded = false;
        this.data = data;
        this.call = call;
        return this;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    /**
     * The given code alone decides success; fail(0, data, msg), for example, still reports
     * successful.
     */
    public ServerResult<TResult> fail(int code, TResult data, String msg) {
        loaded = true;
        errorCode = code;
        this.data = data;
        errorMsg = msg;
        return this;
    }

    /**
     * Copies code, data and message from any Task and marks this result loaded.
     */
    public ServerResult<TResult> copyFrom(Task<TResult> result) {
        loaded = true;
        errorCode = result.getErrorCode();
        data = result.getResult();
        errorMsg = result.getErrorMsg();
        return this;
    }

    @Override
    public void setErrorCode(int i) {
        errorCode = i;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public TResult getResult() {
        return data;
    }

    @Override
    public boolean isSuccessful() {
        return errorCode == 0;
    }

    @Override
    public void setResult(TResult t) {
        this.data = t;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
