package com.bribeza.networklibrary.http.librequest

import android.app.Application
import android.os.Looper
import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.AppParamsFactory
import com.bribeza.networklibrary.common.model.HttpInstallInfoBean
import com.bribeza.networklibrary.common.model.HttpUserInfo
import com.bribeza.networklibrary.common.model.RequestContent
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager
import com.bribeza.networklibrary.http.librequest.constants.HeaderKeys
import com.bribeza.networklibrary.http.librequest.constants.SignKeys
import com.bribeza.networklibrary.http.librequest.task.TaskCallback
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signature.SignUtil

class VipState {
    @SerializedName("is_vip")
    var isVip: Boolean = false
    @SerializedName("echo_uid")
    var echoUid: String? = null
}

class OrderRequest(@SerializedName("order_id") val orderId: String) : BaseRequest()

class CommonModel(@SerializedName("is_review_mode") val reviewMode: Int, @SerializedName("user_interests") val interests: List<String>)

/** The older client against a loopback server that speaks its wire protocol (notes R3 G1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpRequestHelperTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val received = mutableListOf<JsonObject>()

    @Before
    fun setUp() {
        Utils.init(context)
        CacheStorage.initialize(context)
        HttpConfigManager.cleanConfigAndInitAgain(context)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val common = exchange.requestURI.path.startsWith("/api/")
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val iv = exchange.requestHeaders.getFirst(HeaderKeys.IV)
            val key = if (common) SignKeys.getCommonKey() else SignKeys.getBusinessKey()
            val token = if (common) HttpConfigManager.commonHttpConfigModel.headerXToken else HttpConfigManager.businessHttpConfigModel.headerXToken
            var status = 200
            val reply: String
            if (exchange.requestHeaders.getFirst(HeaderKeys.SIGN) != SignUtil.sign(body, key) ||
                exchange.requestHeaders.getFirst(HeaderKeys.X_TOKEN) != token) {
                status = 401
                reply = "bad signature"
            } else {
                val raw = Base64.decode(body, Base64.DEFAULT)
                val json = if (common) RepositoryCipherManager.decryptCommon(context, iv, raw) else RepositoryCipherManager.decrypt(context, iv, raw)
                val request = JsonParser.parseString(json).asJsonObject
                synchronized(received) { received.add(request) }
                val data = JsonObject().apply {
                    addProperty("is_vip", request.has("order_id"))
                    if (request.has("uid")) addProperty("echo_uid", request.get("uid").asString)
                }
                reply = Gson().toJson(JsonObject().apply { addProperty("error", if (common) 7 else 0); addProperty("msg", "ok"); add("data", data) })
            }
            if (common || status != 200) {
                // Plain JSON reply, without the IV header.
                val bytes = reply.toByteArray()
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } else {
                val replyIv = RepositoryCipherManager.generateIv()
                val bytes = Base64.encodeToString(RepositoryCipherManager.encrypt(context, replyIv, reply), Base64.DEFAULT).toByteArray()
                exchange.responseHeaders.add(HeaderKeys.IV, replyIv)
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        server.start()
        base = "http://127.0.0.1:" + server.address.port
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun <T> await(start: (TaskCallback<T>) -> Unit): BaseResult<T> {
        var result: BaseResult<T>? = null
        start(TaskCallback { result = it })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result ?: throw AssertionError("no callback")
    }

    @Test
    fun businessPostIsEncryptedSignedAndItsEncryptedReplyParsed() {
        CacheStorage.put("sp_key_auth_user", HttpUserInfo().apply { uid = "u-42"; token = "t-42" }, true)
        val result = await<VipState> { HttpRequestHelper.getInstance().postBusiness("$base/pay/gp", OrderRequest("GPA.1"), VipState::class.java, it) }

        assertEquals(0, result.code())
        assertTrue(result.isSuccessful)
        assertTrue(result.data()!!.isVip)
        assertEquals("u-42", result.result()!!.echoUid)
        val sent = received.single()
        assertEquals("GPA.1", sent.get("order_id").asString)
        assertEquals("t-42", sent.get("token").asString)
        assertTrue(sent.get("ts").asLong > 1_600_000_000L)
        assertTrue(sent.has("did") && sent.has("pkg") && sent.has("is_rooted"))
    }

    @Test
    fun commonPostTakesThePlainReplyAndCode7IsSuccess() {
        val result = await<VipState> { HttpRequestHelper.getInstance().postCommon("$base/api/subscription/cfg", BaseRequest(), VipState::class.java, it) }
        assertEquals(7, result.code)
        assertTrue(result.isSuccess)
        assertFalse(result.data()!!.isVip)
    }

    @Test
    fun storedInstallAttributionIsSentOrElseTheReferrerSource() {
        CacheStorage.saveValue("file_key_install_gp_referrer_utm_source", "google-play")
        await<VipState> { HttpRequestHelper.getInstance().postCommon("$base/api/install", BaseRequest(), VipState::class.java, it) }
        assertEquals("google-play", received.last().get("utm_source").asString)
        assertFalse(received.last().has("utm_campaign"))

        val info = HttpInstallInfoBean().apply { utmSource = "facebook"; utmCampaign = "spring"; cnl = "fb01" }
        assertTrue(CacheStorage.saveObject("file_key_install_info", info, true))
        await<VipState> { HttpRequestHelper.getInstance().postCommon("$base/api/install", BaseRequest(), VipState::class.java, it) }
        val sent = received.last()
        assertEquals("facebook", sent.get("utm_source").asString)
        assertEquals("spring", sent.get("utm_campaign").asString)
        assertEquals("fb01", sent.get("cnl").asString)
        assertEquals("gp", sent.get("pcnl").asString)
    }

    @Test
    fun unreachableHostAndHttpErrorsBecomeCodes() {
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        val port = down.address.port
        down.stop(0)
        val io = await<VipState> { HttpRequestHelper.getInstance().postBusiness("http://127.0.0.1:$port/pay/gp", BaseRequest(), VipState::class.java, it) }
        assertEquals(-11, io.code)
        // Signed with the business key but sent to a common path: the server refuses it.
        val refused = await<VipState> { HttpRequestHelper.getInstance().postBusiness("$base/api/x", BaseRequest(), VipState::class.java, it) }
        assertEquals(401, refused.code)
        assertFalse(refused.isSuccess)
    }

    @Test
    fun createCommonMergesCommonFieldsAppParamsAndTheModel() {
        AppParamsFactory.init(object : AppParamsFactory.IAppParams {
            override fun createCommonParams(): Any = CommonModel(1, listOf("anime"))
        })
        val content = RequestContent.createCommon(OrderRequest("GPA.2"))
        assertEquals("GPA.2", content["order_id"])
        assertEquals(1L, content["is_review_mode"])
        assertEquals(listOf("anime"), content["user_interests"])
        assertNotNull(content["did"])
        // Whole numbers stay whole (Robolectric's clock on this thread reads 0 s).
        assertTrue(content["ts"] is Long)
        assertTrue(Gson().toJson(content).contains("\"ts\":" + content["ts"] + ","))
        assertTrue(RequestContent.createCommon<Any>().containsKey("pkg"))
    }
}
