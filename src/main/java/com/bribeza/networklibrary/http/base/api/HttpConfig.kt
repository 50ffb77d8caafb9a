/*
 * Holds Retrofit builders by key in a concurrent map; init registers a builder and get hands it to
 * HttpUtilFactory.
 */
package com.bribeza.networklibrary.http.base.api

import java.util.concurrent.ConcurrentHashMap
import retrofit2.Retrofit

/**
 * The Retrofit builders (converter and call adapter set) registered at start-up, by key.
 */
object HttpConfig {

    private val BUILDER_MAP = ConcurrentHashMap<String, Retrofit.Builder>()

    fun init(key: String, builder: Retrofit.Builder) {
        // Registering the same key again replaces the earlier builder, and factories that read it
        // afterwards get the new one.
        BUILDER_MAP[key] = builder
    }

    /**
     * Throws IllegalStateException when nothing was registered under [key], for example before
     * YoloRepositoryHttpInitializer has run.
     */
    fun get(key: String): Retrofit.Builder {
        return BUILDER_MAP[key] ?: throw IllegalStateException("HttpConfig has no Retrofit builder for $key")
    }
}
