/*
 * Every member is abstract. isSuccessful stands apart from the error code, and the setters let a
 * holder change the code and result after creation.
 */
package com.telsavio.telsavio.task;

/**
 * The outcome of one ad-server request: its error code (0 is success), message and result.
 * ServerResult is the implementation.
 */
public abstract class Task<T> {
    public abstract int getErrorCode();

    public abstract void setErrorCode(int errorCode);

    public abstract String getErrorMsg();

    public abstract T getResult();

    public abstract void setResult(T result);

    public abstract boolean isSuccessful();
}
