/*
 * Exercises NativePostNetwork.start, the route Flutter's network calls take to the local server,
 * one request at a time. All tests share one AppServer for the process. start registers a listener
 * that collects every reply. call sends a path with its params and optional controller names and
 * tags, then waits for the reply appended after it. data checks the success code and an envelope
 * error of 0, then unwraps data. The tests cover the login, user, config, role, chat, card, task,
 * upload and feedback paths, and the error codes.
 */
package com.brivovel.ai.fluttter.flutternet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import appserver.AppServer
import com.brivovel.ai.AppProcess
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.data.model.HttpFluResultModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.LocalServer
import java.io.File

/** Flutter's nativePostNetwork calls through NativePostNetwork.start to the server and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NativePostNetworkTest {

    private lateinit var server: AppServer
    /**
     * Replies in arrival order. call finds its own reply by the list's size before sending, so
     * calls must not overlap.
     */
    private val replies = mutableListOf<HttpFluResultModel>()
    private val network = NativePostNetwork()
    /**
     * Sample controller names and tags. A request given them must get them back unchanged in its
     * reply.
     */
    private val names = listOf("ChatController")
    private val tags = listOf("chat_page")

    companion object {
        // The Retrofit clients are built once per process with the host of their first call, so
        // every test of this class talks to the first test's server.
        private var shared: AppServer? = null
    }

    @Before
    fun start() {
        val started = AppProcess.start().second
        server = shared ?: started.also { shared = it }
        // A later test's fresh server is stopped and LocalServer is pointed at the shared one.
        // Users, roles and other data left by earlier tests stay in its store.
        if (started !== server) {
            started.stop()
            LocalServer.pointAt(server.url())
        }
        // Only onNetWorkResult records anything. A request that ends in onFail adds no reply, so
        // call's await would never see one.
        network.setOnNetWorkResultListener(object : NativePostNetwork.OnNetWorkResultListener {
            override fun onNetWorkResult(httpFluResultModel: HttpFluResultModel) {
                replies.add(httpFluResultModel)
            }

            override fun onFail() {}
        })
    }

    private fun call(path: String, params: Map<String, Any?> = emptyMap(), names: List<String>? = null, tags: List<String>? = null): HttpFluResultModel {
        // Index of the reply this call expects. For example, with two replies already kept, the
        // answer to this request is replies[2].
        val before = replies.size
        network.start(path, params, names, tags)
        // getOrNull stays null until the listener appends the new reply.
        val reply = LocalServer.await(path) { replies.getOrNull(before) }
        // methodName carries the requested path back, which ties the reply to its request.
        assertEquals(path, reply.methodName)
        return reply
    }

    /** The reply's envelope, checked to be a success; its data. */
    private fun data(reply: HttpFluResultModel): JsonObject {
        // The raw data is the assertion message, so a failure shows the server's body.
        assertEquals(reply.data, NativePostNetwork.SUCCESS_CODE, reply.code)
        val envelope = JsonParser.parseString(reply.data).asJsonObject
        // A reply with the success code but a non-zero envelope error still fails here.
        assertEquals(reply.data, 0, envelope.get("error").asInt)
        return envelope.getAsJsonObject("data")
    }

    /**
     * Google login with a fixed gtoken. The tests that need a signed-in user call this first.
     */
    private fun login(): JsonObject = data(call("/v1/user/login/google", mapOf("gtoken" to "google-account-7")))

    @Test
    fun bothLoginsStoreTheUserAndTheUserPathsCarryIt() {
        // UserManager must show no user before the first login, then the uid and token from the
        // login's data.
        assertFalse(UserManager.isLogin())
        val google = login()
        assertTrue(UserManager.isLogin())
        assertEquals(google.get("uid").asString, UserManager.getUid())
        assertEquals(UserManager.getUserToken(), google.get("token").asString)

        // A second login by another type yields a different uid and replaces the stored token.
        val other = data(call("/v1/user/login", mapOf("login_type" to "facebook", "third_token" to "fb-1")))
        assertTrue(other.get("uid").asString != google.get("uid").asString)
        assertEquals(other.get("token").asString, UserManager.getUserToken())

        // The user group: the interests go to the signed-in user; names and tags come back.
        val reply = call("/v1/user/update_interests", mapOf("gender" to "2", "interests" to listOf("anime", "games")), names, tags)
        val user = data(reply)
        assertEquals(other.get("uid").asString, user.get("uid").asString)
        assertEquals("2", user.get("gender").asString)
        assertEquals(listOf("anime", "games"), user.getAsJsonArray("interests").map { it.asString })
        assertEquals(names, reply.controllerNames)
        assertEquals(tags, reply.controllerTags)
    }

    @Test
    fun configRoleChatAndRoleCardPaths() {
        login()
        val config = call("/v1/common/get_config")
        assertTrue(data(config).has("upload_file_types"))
        // A request sent without names gets null controllerNames back, not an empty list.
        assertNull(config.controllerNames)

        val role = data(call("/v1/role/create", roleParams("Mira")))
        assertEquals("Mira", role.get("role_name").asString)
        val roleId = role.get("role_id").asString

        val info = call("/v1/role/get_role_info", mapOf("role_id" to roleId), names, tags)
        assertEquals(names, info.controllerNames)
        assertEquals(tags, info.controllerTags)
        // get_role_info's data carries the conversation id that the chat below posts to.
        val conversationId = data(info).get("conversation_id").asString

        // Chat: the message goes as Flutter's JSON model; the role's answer repeats it.
        val model = """{"conversation_id":"$conversationId","messages":[{"text":"hello there","image":"","message_type":"text","comment_time":1700000000}]}"""
        // The returned messages hold the sent text first, and the role's reply, which contains it,
        // last.
        val chat = call("/v1/chat_qa/new_message", mapOf("feedBackSendMessageModel" to model), names, tags)
        assertEquals(names, chat.controllerNames)
        assertEquals(tags, chat.controllerTags)
        val messages = data(chat).getAsJsonArray("messages").map { it.asJsonObject }
        assertEquals("hello there", messages.first().get("text").asString)
        assertTrue(messages.last().get("text").asString.contains("hello there"))

        // Role cards: one made for the role is in its pool.
        val card = data(call("/v1/role_card/create_role_card", mapOf("role_id" to roleId, "card_url" to "${server.url()}/files/c.png",
            "card_roop_img" to "", "card_specific_prompt" to "in the rain")))
        val pool = call("/v1/role_card/page_role_card_list", mapOf("role_id" to roleId, "create_type" to 0, "page" to 1), names, tags)
        assertEquals(names, pool.controllerNames)
        assertEquals(tags, pool.controllerTags)
        assertTrue(pool.data.contains(card.get("card_id").asString))
    }

    /**
     * Every key role create is sent, with empty strings where no image is given; gender and
     * is_public go as ints.
     */
    private fun roleParams(name: String) = mapOf(
        "role_name" to name, "role_icon" to "", "role_image" to "", "gender" to 2, "role_system" to "a calm guide",
        "greeting" to "hi", "voice_id" to "voice_1", "is_public" to 1, "role_image_prompt" to "", "role_image_tpl_img" to ""
    )

    @Test
    fun taskUploadAndFeedbackPaths() {
        login()
        // names is null here, so only the tags are checked.
        val created = call("/v1/sd/create_role_image_task", mapOf("prompt" to "a red fox"), null, tags)
        assertEquals(tags, created.controllerTags)
        val taskId = data(created).get("task_id").asString
        val status = call("/v1/sd/get_task_status", mapOf("task_id" to taskId), names, tags)
        assertEquals(taskId, data(status).get("task_id").asString)
        assertEquals(names, status.controllerNames)
        assertEquals(tags, status.controllerTags)

        // Upload: the picture is compressed, PUT to the URL the server handed out, and the reply
        // carries the access URL, the image type and the controller names.
        val context: Context = RuntimeEnvironment.getApplication()
        // The parent directory is created first so the PNG can be written under the cache dir.
        val picture = File(context.cacheDir, "pic/photo.png").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        val uploadNames = listOf("CreteImageController")
        // Only uploadNames is passed, no tags. img_type 1 must come back in data beside is_success
        // and access_url.
        val upload = call("/v1/common/get_s3_upload_url", mapOf("file_type" to "jpg", "file_path" to picture.path, "img_type" to 1), uploadNames)
        assertEquals(uploadNames, upload.controllerNames)
        val uploaded = data(upload)
        assertTrue(uploaded.get("is_success").asBoolean)
        assertEquals(1, uploaded.get("img_type").asInt)
        val accessUrl = uploaded.get("access_url").asString
        // The store keys files by the part of access_url after /files/, and the stored bytes must
        // equal the file on disk.
        val stored = server.store().files[accessUrl.substringAfter("/files/")]!!
        assertEquals(picture.readBytes().toList(), stored.toList())

        val feedback = data(call("/v1/feedback/create", mapOf("data_id" to taskId, "comment" to "too dark", "feedback_codes" to listOf("3"))))
        assertTrue(feedback.get("feedback_id").asString.isNotEmpty())
    }

    @Test
    fun errorsReachTheListenerWithTheirCodes() {
        // A missing key, an unknown path.
        assertEquals(NativePostNetwork.PARAMS_ERROR, call("/v1/role/get_role_info").code)
        assertEquals(NativePostNetwork.METHOD_NOT_IMPL, call("/v1/role/unknown").code)

        // The server refuses an upload URL for a file type it does not take: an error reply with
        // the envelope's error, not none.
        val refused = call("/v1/common/get_s3_upload_url", mapOf("file_type" to "exe", "file_path" to "/nowhere.exe"), listOf("FeedbackController"))
        // The reply code is the envelope's error, 2 here, rather than SUCCESS_CODE.
        assertEquals(2, refused.code)

        // A server failing with HTTP 500: an error with that status.
        server.store().aiArt.failing.add("/v1/common/get_config")
        assertEquals(500, call("/v1/common/get_config").code)

        // Offline: the no-network code, with the names and tags each in its place.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the request never reaches the server and the reply carries
        // NETWORK_ERROR.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = call("/v1/chat/get_today_chat_cnt", emptyMap(), names, tags)
        assertEquals(NativePostNetwork.NETWORK_ERROR, offline.code)
        assertEquals(names, offline.controllerNames)
        assertEquals(tags, offline.controllerTags)
    }
}
