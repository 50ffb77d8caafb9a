/*
 * Wraps one OkHttpClient built from a ClientConfig, and makes Calls for JSON posts and plain gets,
 * each with optional headers, without running them. An OkHttp Call can be executed or enqueued
 * only once, so each request needs a new call to post or get.
 */
package com.bribeza.networklibrary.http.librequest.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribeza.networklibrary.common.util.MediaTypeUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The OkHttp client of HttpRequestHelper. post and get only build the Call; the caller executes it.
 */
public class RequestClient {

    private final OkHttpClient client;

    public RequestClient(@NonNull ClientConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        if (config.interceptor != null) {
            // Added as an application interceptor, so it sees every call made through this client.
            builder.addInterceptor(config.interceptor);
        }
        this.client = builder.build();
    }

    /**
     * POST of body as JSON (application/json; charset=utf-8) with the given headers, if any.
     */
    @NonNull
    public Call post(@NonNull String url, @Nullable Map<String, String> headers, @NonNull String body) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, MediaTypeUtils.JSON));
        addHeaders(builder, headers);
        return client.newCall(builder.build());
    }

    @NonNull
    public Call get(@NonNull String url, @Nullable Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).get();
        addHeaders(builder, headers);
        return client.newCall(builder.build());
    }

    private static void addHeaders(Request.Builder builder, @Nullable Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                // header replaces any earlier value of the same name, and entries with a null name
                // or value are skipped.
                builder.header(header.getKey(), header.getValue());
            }
        }
    }
}
