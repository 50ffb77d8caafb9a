/*
 * Holds a reply's code, message and data, and also serves as a reusable result holder. fill and
 * fillFrom overwrite all three fields and mark the result handled; reset returns it to its default
 * state. The handled flag is transient, so Gson never reads or writes it.
 */
package com.bribeza.networklibrary.http.librequest;

import com.google.gson.annotations.SerializedName;
import com.bribeza.networklibrary.http.constants.ResponseCode;
import com.bribeza.networklibrary.http.librequest.task.TaskResult;

/**
 * The reply envelope {"error", "msg", "data"} of the older client ("code" and "message" are read
 * too). Codes 0, 7 and 8 count as success. The short getters (code(), data(), result(), …) are the
 * names callers use for the same fields.
 */
public class BaseResult<T> implements TaskResult<T> {

    /**
     * When the reply has neither error nor code, the default CODE_MINUS_1 stays and isSuccess is
     * false. If both appear, Gson keeps the one it reads last.
     */
    @SerializedName(value = "error", alternate = {"code"})
    private int code = ResponseCode.CODE_MINUS_1;

    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    @SerializedName("data")
    private T data;

    private transient boolean handled = false;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Any code outside CODE_0, CODE_7 and CODE_8, including the default, counts as a failure.
        return code == ResponseCode.CODE_0 || code == ResponseCode.CODE_7 || code == ResponseCode.CODE_8;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public int code() {
        return code;
    }

    public T data() {
        return data;
    }

    public T result() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public String message() {
        return message;
    }

    /**
     * Back to a fresh result: unknown code, no data, no message, not handled.
     */
    public BaseResult<T> reset() {
        this.handled = false;
        this.code = ResponseCode.CODE_MINUS_1;
        this.data = null;
        this.message = null;
        return this;
    }

    /**
     * Copies the task result's three fields as they are, a null data included.
     */
    public BaseResult<T> fillFrom(TaskResult<T> taskResult) {
        this.handled = true;
        this.code = taskResult.getCode();
        this.data = taskResult.getData();
        this.message = taskResult.getMessage();
        return this;
    }

    public BaseResult<T> fill(int code, T data, String message) {
        this.handled = true;
        this.code = code;
        this.data = data;
        this.message = message;
        return this;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }
}
