package com.bribeza.networklibrary.http

import android.app.Application
import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.bribeza.networklibrary.common.model.HttpResult
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager
import com.bribeza.networklibrary.http.base.HttpUtilFactory
import com.bribeza.networklibrary.http.core.FileHttpUtil
import com.bribeza.networklibrary.http.core.YoloEncryptCommonHttpUtil
import com.bribeza.networklibrary.http.core.YoloEncryptHttpUtil
import com.bribeza.networklibrary.initializer.YoloRepositoryHttpInitializer
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import com.sun.net.httpserver.HttpServer
import crypto.HmacMD5
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface EchoServices {
    @POST("/v1/echo")
    @JvmSuppressWildcards
    fun echo(@Body params: Map<String, Any?>): Call<HttpResult<Map<String, Any?>>>

    @POST("/v1/echo")
    @JvmSuppressWildcards
    fun echoFlow(@Body params: Map<String, Any?>): Flow<Response<HttpResult<Map<String, Any?>>>>

    @POST("/v1/plain")
    @JvmSuppressWildcards
    fun plain(@Body params: Map<String, Any?>): Call<HttpResult<Any?>>

    @GET
    fun download(@Url url: String): Call<ResponseBody>
}

/** The encrypted Retrofit clients against a loopback server that speaks the wire protocol. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetrofitClientsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val seen = mutableListOf<Map<String, String?>>()

    private fun start(): String {
        Utils.init(context)
        YoloRepositoryHttpInitializer().create(context)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val iv = ex.requestHeaders.getFirst("X-Yolo-Auth")
            val token = ex.requestHeaders.getFirst("x-token")
            val common = token == "common-token"
            val plainJson = if (iv == null) body else if (common) {
                RepositoryCipherManager.decryptCommon(context, iv, Base64.decode(body, Base64.DEFAULT))
            } else {
                RepositoryCipherManager.decrypt(context, iv, Base64.decode(body, Base64.DEFAULT))
            }
            seen += mapOf(
                "path" to ex.requestURI.path, "iv" to iv, "token" to token, "body" to body,
                "sign" to ex.requestHeaders.getFirst("Authorization"), "json" to plainJson,
                "type" to ex.requestHeaders.getFirst("Content-Type")
            )
            val reply = "{\"error\":0,\"msg\":\"ok\",\"data\":{\"echo\":$plainJson,\"n\":3}}"
            val out = if (ex.requestURI.path == "/v1/echo") {
                val replyIv = "abcdefghijklmnop"
                ex.responseHeaders.add("X-Yolo-Auth", replyIv)
                val cipher = if (common) RepositoryCipherManager.encryptCommon(context, replyIv, reply)
                else RepositoryCipherManager.encrypt(context, replyIv, reply)
                Base64.encodeToString(cipher, Base64.DEFAULT)
            } else if (ex.requestURI.path == "/v1/plain") {
                "{\"error\":7,\"msg\":\"plain\",\"data\":null}"
            } else "file-bytes"
            val bytes = out.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val host = "http://127.0.0.1:${server.address.port}"
        HttpConfigManager.businessHttpConfigModel.hostUrl = host
        HttpConfigManager.commonHttpConfigModel.hostUrl = host
        return host
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun encryptedBusinessAndCommonClientsAndThePlainFileClient() {
        val host = start()
        val business = HttpUtilFactory.create(YoloEncryptHttpUtil::class.java).getApi(EchoServices::class.java)
        val result = business.echo(mapOf("page" to 2, "name" to "ann")).execute().body()!!
        assertEquals(0, result.error)
        assertEquals("ok", result.msg)
        // The server saw the plain JSON only after decrypting; the reply was decrypted back.
        assertEquals(mapOf("page" to 2, "name" to "ann"), result.data!!["echo"])
        assertEquals(3, result.data!!["n"])
        val req = seen.last()
        assertEquals(16, req["iv"]!!.length)
        assertEquals("business-token", req["token"])
        assertEquals(HmacMD5.encode(req["body"], "business-sign-key"), req["sign"])
        assertTrue(req["type"]!!.startsWith("application/json"))
        assertEquals("{\"page\":2,\"name\":\"ann\"}", req["json"])

        // Flow<Response<T>> through FlowCallAdapterFactory.
        val flowed = runBlocking { business.echoFlow(mapOf("k" to "v")).first() }
        assertEquals(mapOf("k" to "v"), flowed.body()!!.data!!["echo"])

        // A reply without the IV header is read as it is.
        val plain = business.plain(mapOf("a" to 1)).execute().body()!!
        assertEquals(7, plain.error)
        assertNull(plain.data)

        val common = HttpUtilFactory.create(YoloEncryptCommonHttpUtil::class.java).getApi(EchoServices::class.java)
        assertEquals(mapOf("c" to true), common.echo(mapOf("c" to true)).execute().body()!!.data!!["echo"])
        val creq = seen.last()
        assertEquals("common-token", creq["token"])
        assertEquals(HmacMD5.encode(creq["body"], "common-sign-key"), creq["sign"])

        val files = HttpUtilFactory.create(FileHttpUtil::class.java).getApi(EchoServices::class.java)
        assertEquals("file-bytes", files.download("$host/files/x.png").execute().body()!!.string())
        val freq = seen.last()
        assertNull(freq["iv"])
        assertNull(freq["token"])
    }
}
