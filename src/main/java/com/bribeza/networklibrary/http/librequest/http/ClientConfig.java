/*
 * Mutable settings that RequestClient copies once in its constructor; changing them afterwards
 * does not affect a client already built.
 */
package com.bribeza.networklibrary.http.librequest.http;

import okhttp3.Interceptor;

/**
 * Settings of a RequestClient: timeouts in milliseconds and an optional interceptor.
 */
public class ClientConfig {
    public long connectTimeout = 20000L;
    public long readTimeout = 30000L;
    public long writeTimeout = 30000L;
    public Interceptor interceptor = null;
}
