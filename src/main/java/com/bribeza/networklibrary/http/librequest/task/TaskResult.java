/*
 * Read-only view of a response: a status code, a typed payload and a message, exposed only through
 * getters.
 */
package com.bribeza.networklibrary.http.librequest.task;

/**
 * What a finished request gives back: the server's code, its data and its message. BaseResult is
 * the one implementation.
 */
public interface TaskResult<T> {

    int getCode();

    T getData();

    String getMessage();
}
