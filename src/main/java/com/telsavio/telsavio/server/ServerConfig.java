/*
 * Millisecond timeouts (10 s connect, 30 s read and write) and an optional Dns passed to
 * ApiClient; ServerClient replaces the connect default with 8 s.
 */
package com.telsavio.telsavio.server;

import okhttp3.Dns;

public class ServerConfig {
    public long connectTimeout = 1000 * 10;
    public long readTimeout = 1000 * 30;
    public long writeTimeout = 1000 * 30;
    public Dns dns = null;
}
