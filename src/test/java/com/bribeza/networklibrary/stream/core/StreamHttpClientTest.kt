package com.bribeza.networklibrary.stream.core

import android.app.Application
import android.os.Looper
import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager
import com.bribeza.networklibrary.http.librequest.constants.HeaderKeys
import com.bribeza.networklibrary.http.librequest.constants.SignKeys
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import com.bribeza.networklibrary.stream.inter.OnStreamListener
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signature.SignUtil

/** The stream client against a loopback server (notes R3 G5): encrypted request, plain text stream back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamHttpClientTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun encryptedRequestGetsTheStreamedTextWithAFinalEnd() {
        Utils.init(context)
        CacheStorage.initialize(context)
        HttpConfigManager.cleanConfigAndInitAgain(context)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/chat/stream") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val iv = exchange.requestHeaders.getFirst(HeaderKeys.IV)
            val signed = exchange.requestHeaders.getFirst(HeaderKeys.SIGN) == SignUtil.sign(body, SignKeys.getBusinessKey())
            val json = RepositoryCipherManager.decrypt(context, iv, Base64.decode(body, Base64.DEFAULT))
            val text = JsonParser.parseString(json).asJsonObject.get("text").asString
            exchange.sendResponseHeaders(if (signed) 200 else 401, 0)
            exchange.responseBody.use { out ->
                for (word in text.split(" ")) {
                    out.write("$word ".toByteArray()); out.flush(); Thread.sleep(30)
                }
            }
        }
        server.start()
        HttpConfigManager.businessHttpConfigModel.hostUrl = "http://127.0.0.1:" + server.address.port
        val messages = mutableListOf<Pair<String, Boolean>>()
        val errors = mutableListOf<Int>()
        var started = false
        val listener = object : OnStreamListener {
            override fun onRequestStart() { started = true }
            override fun onMessage(text: String, isEnd: Boolean) { synchronized(messages) { messages.add(text to isEnd) } }
            override fun onError(request: Request?, response: Response?, errorCode: Int, errorMsg: String?) { errors.add(errorCode) }
        }
        var done = false
        Thread { runBlocking { StreamHttpClient.sendMessage("/v1/chat/stream", mapOf("text" to "one two three four"), listener) }; done = true }.start()
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        server.stop(0)
        assertTrue(done && started)
        assertEquals(emptyList<Int>(), errors)
        assertEquals("one two three four " to true, messages.last())
    }
}
