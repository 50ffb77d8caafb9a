/*
 * Wraps one OkHttpClient built from ServerConfig and creates unexecuted calls to the ad server.
 * get and post share one header-copying request builder, and post sends its body as UTF-8 plain
 * text.
 */
package com.telsavio.telsavio.server;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The ad server's HTTP client: an OkHttpClient with the config's timeouts and Dns; get and post
 * give a Call that the caller executes.
 */
public class ApiClient {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final OkHttpClient client;

    /**
     * Timeouts are read as milliseconds. Without a Dns in the config, OkHttp's system resolver is
     * used.
     */
    public ApiClient(ServerConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        if (config.dns != null) {
            builder.dns(config.dns);
        }
        client = builder.build();
    }

    public Call get(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).get().build());
    }

    public Call post(String url, Map<String, String> headers, String body) {
        return client.newCall(request(url, headers).post(RequestBody.create(body, TEXT)).build());
    }

    /**
     * headers must be non-null, since its entries are iterated. header replaces any earlier value
     * with the same name.
     */
    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
