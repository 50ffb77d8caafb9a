/*
 * Runs each client of the networking library against a local AppServer: the callback helper
 * HttpRequestHelper, the Retrofit APIs made by HttpUtilFactory for the business, common and file
 * hosts, the streaming client, the fault codes, and the parameter merging in RequestContent.
 * Before each test the startup providers run. Then a server starts with copies of the business and
 * common configs, and the library's hosts are pointed at it. Its echo routes record each opened
 * call in seen and send the call's JSON back with the name of the side that received it. Tests
 * check both the decoded reply and what the server recorded.
 */
package com.bribeza.networklibrary

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import testsupport.AppStart
import testsupport.LocalServer
import appserver.AppServer
import appserver.AppServer.Reply
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.AppParamsFactory
import com.bribeza.networklibrary.common.model.HttpConfigModel
import com.bribeza.networklibrary.common.model.HttpInstallInfoBean
import com.bribeza.networklibrary.common.model.HttpResult
import com.bribeza.networklibrary.common.model.HttpUserInfo
import com.bribeza.networklibrary.common.model.RequestContent
import com.bribeza.networklibrary.http.base.HttpUtilFactory
import com.bribeza.networklibrary.http.core.FileHttpUtil
import com.bribeza.networklibrary.http.core.YoloEncryptCommonHttpUtil
import com.bribeza.networklibrary.http.core.YoloEncryptHttpUtil
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.BaseResult
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import com.bribeza.networklibrary.http.librequest.task.TaskCallback
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import com.bribeza.networklibrary.stream.core.StreamHttpClient
import com.bribeza.networklibrary.stream.inter.OnStreamListener
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Retrofit interface served by whichever HttpUtilFactory client builds it, so the same methods run
 * through the business, common or file setup.
 */
interface EchoApi {
    /**
     * The leading slash makes the path start at the host root, which matches the server's
     * /v1/test/echo route.
     */
    @POST("/v1/test/echo")
    @JvmSuppressWildcards
    suspend fun echo(@Body params: Map<String, Any?>): HttpResult<Map<String, Any?>>

    /**
     * With no leading slash the path resolves against the common client's base URL; the server
     * answers it at /api/test/echo.
     */
    @POST("api/test/echo")
    @JvmSuppressWildcards
    fun echoFlow(@Body params: Map<String, Any?>): Flow<retrofit2.Response<HttpResult<Map<String, Any?>>>>

    @PUT
    suspend fun upload(@Url url: String, @Body body: RequestBody): retrofit2.Response<Unit>

    @GET
    suspend fun download(@Url url: String): ResponseBody
}

/**
 * A BaseRequest whose only own field goes on the wire as order_id, next to whatever common fields
 * the library adds.
 */
class OrderRequest(@SerializedName("order_id") val orderId: String) : BaseRequest()

/**
 * Reply model for the echo route: order_id comes back from the request, uid from what the client
 * added, and side from the server.
 */
class Echo {
    @SerializedName("order_id")
    var orderId: String? = null
    var uid: String? = null
    var side: String? = null
}

/** Each client of the networking library against the replacement server, over the app's wire protocol. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkClientsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Started in startServer and stopped in stopServer, so each test gets its own server.
     */
    private lateinit var server: AppServer
    /**
     * Every call that reached an echo route, in arrival order. Routes run on the server's threads,
     * so appends are synchronized.
     */
    private val seen = mutableListOf<AppServer.Call>()

    @Before
    fun startServer() {
        // The program's start: the startup provider runs the storage and HTTP initializers.
        AppStart.providers(context)
        // The business side gets the client's own business picture, so the server can open sealed
        // requests and seal replies the client can open.
        server = serverWith(HttpConfigManager.businessHttpConfigModel.rawXTokenByteArray!!)
        LocalServer.pointAt(server.url())
    }

    /** A server with the config asset's tokens and sign keys, and the given business key picture. */
    private fun serverWith(businessPicture: ByteArray): AppServer {
        // A new HttpConfigModel, not the manager's object. Changing HttpConfigManager's sign key
        // later leaves the server's copy, and so its check, unchanged.
        fun copy(side: HttpConfigModel, picture: ByteArray) = HttpConfigModel().apply {
            headerXToken = side.headerXToken; hmacMd5Key = side.hmacMd5Key; rawXTokenByteArray = picture
        }
        val common = HttpConfigManager.commonHttpConfigModel
        return AppServer(context, copy(HttpConfigManager.businessHttpConfigModel, businessPicture), copy(common, common.rawXTokenByteArray!!)).start(0).apply {
            // Both echo routes share this handler, so only side tells which host config opened the
            // call.
            val echo = AppServer.Route { call -> synchronized(seen) { seen += call }; Reply.ok(call.json.apply { addProperty("side", call.side.name) }) }
            route("/v1/test/echo", echo)
            route("/api/test/echo", echo)
            // Splits the text field on spaces and streams each word with a trailing space: "one
            // two three" goes out as "one ", "two ", "three ".
            route("/v1/test/stream", AppServer.Route { call -> Reply.stream(call.string("text")!!.split(" ").map { "$it " }) })
        }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Turns a callback request into a blocking call: the callback stores the result, and
     * LocalServer.await polls the lambda, which gives null until the callback has run.
     */
    private fun <T> await(start: (TaskCallback<T>) -> Unit): BaseResult<T> {
        var result: BaseResult<T>? = null
        start(TaskCallback { result = it })
        return LocalServer.await("the reply") { result }
    }

    private fun post(url: String, request: BaseRequest = BaseRequest()) =
        await<Echo> { HttpRequestHelper.getInstance().postBusiness(url, request, Echo::class.java, it) }

    @Test
    fun olderClientSealsTheRequestAndOpensTheReply() {
        CacheStorage.put("sp_key_auth_user", HttpUserInfo().apply { uid = "u-42"; token = "t-42" }, true)
        val result = post("${server.url()}/v1/test/echo", OrderRequest("GPA.1"))

        assertTrue(result.isSuccess)
        assertEquals("GPA.1", result.data()!!.orderId)
        assertEquals("u-42", result.data()!!.uid)
        assertEquals("BUSINESS", result.data()!!.side)
        val sent = seen.single().json
        assertEquals("t-42", sent.get("token").asString)
        // single() also proves exactly one call reached the server before the common request
        // below.
        assertTrue(sent.has("did") && sent.has("pkg") && sent.has("cv"))

        val common = await<Echo> { HttpRequestHelper.getInstance().postCommon("${server.url()}/api/test/echo", BaseRequest(), Echo::class.java, it) }
        assertEquals("COMMON", common.data()!!.side)
    }

    @Test
    fun storedInstallAttributionOrElseTheReferrerSourceIsSent() {
        // Only the referrer's utm_source is stored, so the request carries it and no campaign.
        CacheStorage.saveValue("file_key_install_gp_referrer_utm_source", "google-play")
        post("${server.url()}/v1/test/echo")
        assertEquals("google-play", seen.last().string("utm_source"))
        assertFalse(seen.last().json.has("utm_campaign"))

        val info = HttpInstallInfoBean().apply { utmSource = "facebook"; utmCampaign = "spring"; cnl = "fb01" }
        // Once install info is stored, its source, campaign and cnl win over the referrer's
        // google-play.
        CacheStorage.saveObject("file_key_install_info", info, true)
        post("${server.url()}/v1/test/echo")
        assertEquals("facebook", seen.last().string("utm_source"))
        assertEquals("spring", seen.last().string("utm_campaign"))
        assertEquals("fb01", seen.last().string("cnl"))
    }

    @Test
    fun retrofitClientsOfBothHostsAndThePlainFileClient() {
        // Whatever createCommonParams returns is merged into RequestContent.createCommon's map, so
        // is_review_mode reaches the server.
        AppParamsFactory.init(object : AppParamsFactory.IAppParams {
            override fun createCommonParams(): Any = mapOf("is_review_mode" to 1)
        })
        val business = HttpUtilFactory.create(YoloEncryptHttpUtil::class.java).getApi(EchoApi::class.java)
        val reply = runBlocking { business.echo(RequestContent.createCommon(mapOf("page" to 2))) }
        assertEquals(0, reply.error)
        assertEquals("BUSINESS", reply.data!!["side"])
        assertEquals(2, reply.data!!["page"])
        assertEquals(1, reply.data!!["is_review_mode"])
        assertTrue(seen.last().json.has("did"))

        val common = HttpUtilFactory.create(YoloEncryptCommonHttpUtil::class.java).getApi(EchoApi::class.java)
        // first() takes the single emission, a retrofit Response whose body holds the echoed
        // result.
        val flowed = runBlocking { common.echoFlow(mapOf("k" to "v")).first() }
        assertEquals("COMMON", flowed.body()!!.data!!["side"])
        assertEquals("v", flowed.body()!!.data!!["k"])

        val files = HttpUtilFactory.create(FileHttpUtil::class.java).getApi(EchoApi::class.java)
        val url = "${server.url()}/files/cat.png"
        // The same absolute URL is used for the upload and the download, so the download must
        // return the three uploaded bytes.
        runBlocking { files.upload(url, byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType())) }
        assertEquals(listOf<Byte>(1, 2, 3), runBlocking { files.download(url).bytes() }.toList())
    }

    @Test
    fun streamClientGetsTheTextPieceByPiece() {
        val messages = mutableListOf<Pair<String, Boolean>>()
        val listener = object : OnStreamListener {
            override fun onRequestStart() {}
            override fun onMessage(text: String, isEnd: Boolean) { synchronized(messages) { messages += text to isEnd } }
            // Throwing here ends the sending thread before done is set, so the await below never
            // completes.
            override fun onError(request: Request?, response: Response?, errorCode: Int, errorMsg: String?) = throw AssertionError("$errorCode $errorMsg")
        }
        var done = false
        // sendMessage runs on its own thread so the test thread can poll. done is set only after
        // it returns.
        Thread { runBlocking { StreamHttpClient.sendMessage("/v1/test/stream", mapOf("text" to "one two three"), listener) }; done = true }.start()
        LocalServer.await("the end of the stream") { done.takeIf { it } }
        // The last message carries the pieces joined, "one " + "two " + "three ", with isEnd true.
        assertEquals("one two three " to true, messages.last())
    }

    @Test
    fun faultsBecomeTheClientsCodes() {
        // A signature made with another key is refused by the server.
        val key = HttpConfigManager.businessHttpConfigModel.hmacMd5Key
        // The server keeps its own copy of the right key, so a request signed with this one is
        // refused with 401.
        HttpConfigManager.businessHttpConfigModel.hmacMd5Key = "not-the-key"
        assertEquals(401, post("${server.url()}/v1/test/echo").code())
        // Put back before the next steps, which need valid signatures.
        HttpConfigManager.businessHttpConfigModel.hmacMd5Key = key

        // A server keyed with another picture: its sealed reply can't be opened (-14).
        val other = serverWith(HttpConfigManager.commonHttpConfigModel.rawXTokenByteArray!!)
        // The request reaches the server, but its reply is sealed with the common picture, which
        // the client's business picture cannot open.
        val unreadable = await<Echo> { HttpRequestHelper.getInstance().getWithParams("${other.url()}/v1/test/echo", mapOf("q" to "1"), Echo::class.java, it) }
        assertEquals(-14, unreadable.code())
        other.stop()

        // Nothing listening (-11), and no network at all (-17).
        assertEquals(-11, post("${other.url()}/v1/test/echo").code())
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the client answers -17 before it reaches the server, which is
        // still running.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(-17, post("${server.url()}/v1/test/echo").code())
    }

    @Test
    fun createCommonMergesCommonFieldsAppParamsAndTheModel() {
        AppParamsFactory.init(object : AppParamsFactory.IAppParams {
            // A JsonObject works as well as a model. Its number comes back from createCommon as a
            // Long, hence 2L below.
            override fun createCommonParams(): Any = JsonObject().apply { addProperty("user_interest_gender", 2) }
        })
        val content = RequestContent.createCommon(OrderRequest("GPA.2"))
        assertEquals("GPA.2", content["order_id"])
        assertEquals(2L, content["user_interest_gender"])
        // ts and did are the common fields createCommon adds next to the model and the app params.
        assertTrue(content["ts"] is Long && content.containsKey("did"))
    }
}
