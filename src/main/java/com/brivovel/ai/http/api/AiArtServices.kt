/*
 * Declares the main backend's Retrofit endpoints, all of them POSTs whose JSON body is built from
 * a parameter map the caller supplies. The methods from postAction through bindAccount return
 * HttpResult wrappers, which the configured converter decodes into typed responses. The methods
 * from readUpdateUserInfo through readSdCancelTask return the raw ResponseBody, and the caller
 * parses it. The suspend methods must run inside a coroutine. subscribeFcmTopic instead returns a
 * Call that sends nothing until it is executed or enqueued. The interface keeps no state; Retrofit
 * generates its implementation, and the client's base URL decides which host is called.
 */
package com.brivovel.ai.http.api

import com.brivovel.ai.module.login.bean.response.AccountBindResponse
import com.brivovel.ai.module.login.bean.response.AccountDeleteResponse
import com.brivovel.ai.module.login.bean.response.AccountUnbindResponse
import com.brivovel.ai.module.login.bean.response.LogoutResponse
import com.brivovel.ai.module.login.bean.response.SignInResponse
import com.brivovel.ai.module.login.bean.response.SignInStatusResponse
import com.brivovel.ai.module.login.bean.response.UserBenefitResponse
import com.bribeza.networklibrary.common.model.HttpResult

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every path here begins with a slash, so Retrofit resolves it from the root of the base URL's
 * host and drops any path segments the base URL carries. For example, with a base URL ending in
 * /app/, the logout path becomes host/v1/logout, not host/app/v1/logout.
 */
interface AiArtServices {

    @POST("/v1/action")
    @JvmSuppressWildcards
    suspend fun postAction(@Body params: Map<String, Any?>): HttpResult<Any?>

    /**
     * The HttpResult type arguments in this group are nullable, so a decoded wrapper may carry no
     * payload, and callers must handle null data.
     */
    @POST("/v1/login/status")
    @JvmSuppressWildcards
    suspend fun fetchLoginStatus(@Body params: Map<String, Any?>): HttpResult<SignInStatusResponse?>

    /**
     * This posts to the same path as readGoogleSignIn further down. This method yields a decoded
     * SignInResponse, while the other one hands back the undecoded body.
     */
    @POST("/v1/user/login/google")
    @JvmSuppressWildcards
    suspend fun googleSignIn(@Body params: Map<String, Any?>): HttpResult<SignInResponse?>

    @POST("/v1/logout")
    @JvmSuppressWildcards
    suspend fun logout(@Body params: Map<String, Any?>): HttpResult<LogoutResponse?>

    @POST("/v1/delete_account")
    @JvmSuppressWildcards
    suspend fun deleteAccount(@Body params: Map<String, Any?>): HttpResult<AccountDeleteResponse?>


    @POST("/v1/unbind/benefit")
    @JvmSuppressWildcards
    suspend fun unbindAccount(@Body params: Map<String, Any?>): HttpResult<AccountUnbindResponse?>

    @POST("/v1/user/benefit")
    @JvmSuppressWildcards
    suspend fun userBenefit(@Body params: Map<String, Any?>): HttpResult<UserBenefitResponse?>

    @POST("/v1/bind/benefit")
    @JvmSuppressWildcards
    suspend fun bindAccount(@Body params: Map<String, Any?>): HttpResult<AccountBindResponse?>

    /**
     * From here on, methods return ResponseBody. For a non-2xx status, Retrofit throws
     * HttpException instead of returning a body. The returned body holds an open connection
     * resource, so the caller must read it fully or close it.
     */
    @POST("/v1/user/update_user_info")
    @JvmSuppressWildcards
    suspend fun readUpdateUserInfo(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/user/get_user_info")
    @JvmSuppressWildcards
    suspend fun readUserGetUserInfo(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/notification/page_notification_list")
    @JvmSuppressWildcards
    suspend fun readNotificationList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/user/login")
    @JvmSuppressWildcards
    suspend fun readUserLogin(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/user/deactivate_user")
    @JvmSuppressWildcards
    suspend fun readUserDeacitvateUser(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/user/update_interests")
    @JvmSuppressWildcards
    suspend fun readUserUpdateInterest(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/get_user_role")
    @JvmSuppressWildcards
    suspend fun readRoleGetUserRole(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/get_create_role_limit")
    @JvmSuppressWildcards
    suspend fun readRoleGetCreateRoleLimit(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/page_role_list")
    @JvmSuppressWildcards
    suspend fun readRolePageRoleList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/page_creator_role_list")
    @JvmSuppressWildcards
    suspend fun readPageCreatorRoleList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/page_chatted_role_list")
    @JvmSuppressWildcards
    suspend fun readPageChattedRoleList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/page_follow_role_list")
    @JvmSuppressWildcards
    suspend fun readPageFollowRoleList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/page_user_role_list")
    @JvmSuppressWildcards
    suspend fun readPageUserRoleList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/page_tag_role_list")
    @JvmSuppressWildcards
    suspend fun readPageTagRoleList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/follow_role")
    @JvmSuppressWildcards
    suspend fun readRoleFollowRole(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/update_role_info")
    @JvmSuppressWildcards
    suspend fun readRoleUpdateRoleInfo(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/create")
    @JvmSuppressWildcards
    suspend fun readRoleCreate(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/get_role_info_inspiration")
    @JvmSuppressWildcards
    suspend fun readGetRoleInfoInspiration(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/update_user_role_memory")
    @JvmSuppressWildcards
    suspend fun readRoleUpdateUserRoleMemory(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/get_role_info")
    @JvmSuppressWildcards
    suspend fun readRoleGetRoleInfo(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role/get_role_image_prompt")
    @JvmSuppressWildcards
    suspend fun readRoleGetRoleImagePrompt(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat/get_chat_user_prompt")
    @JvmSuppressWildcards
    suspend fun readGetChatUserPrompt(@Body params: Map<String, Any?>): ResponseBody


    /**
     * These declarations differ only in path, and the parameter map is their only input. Key names
     * and value types are therefore set by the callers and are not checked by anything in this
     * interface.
     */
    @POST("/v1/common/get_config")
    @JvmSuppressWildcards
    suspend fun readCommonGetConfig(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/common/report_problem")
    @JvmSuppressWildcards
    suspend fun readCommonReportProblem(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/common/get_s3_upload_url")
    @JvmSuppressWildcards
    suspend fun readCommonGetS3UploadUrl(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat_qa/get_message_list")
    @JvmSuppressWildcards
    suspend fun readChatGaGetMessageList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat/get_today_chat_cnt")
    @JvmSuppressWildcards
    suspend fun readChatGetTodayChatCnt(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat_qa/get_unread")
    @JvmSuppressWildcards
    suspend fun readChatQqGetUnread(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat_qa/new_message")
    @JvmSuppressWildcards
    suspend fun readChatGaNewMessage(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat/translate")
    @JvmSuppressWildcards
    suspend fun readChatTranslate(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/voice/get_voice_list")
    @JvmSuppressWildcards
    suspend fun readGetVoiceList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat/gen_message_speech")
    @JvmSuppressWildcards
    suspend fun readGenMessageSpeech(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role_card/page_user_role_card_list")
    @JvmSuppressWildcards
    suspend fun readRoleCardGetUserRoleCards(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role_card/post_role_card")
    @JvmSuppressWildcards
    suspend fun readRoleCardPostRoleCard(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role_card/create_role_card")
    @JvmSuppressWildcards
    suspend fun readRoleCardCreateRoleCard(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role_card/page_role_card_list")
    @JvmSuppressWildcards
    suspend fun readRoleCardPageRoleCardList(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role_card/can_open_card")
    @JvmSuppressWildcards
    suspend fun readRoleCardCanOpenCard(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/role_card/open_role_card")
    @JvmSuppressWildcards
    suspend fun readRoleCardOpenRoleCard(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/chat/delete_conversation")
    @JvmSuppressWildcards
    suspend fun readChatDeleteConversation(@Body params: Map<String, Any?>): ResponseBody

    /**
     * This uses the same endpoint as googleSignIn. Because the raw bytes come back here, the
     * caller does the parsing and checks any result code, not the converter.
     */
    @POST("/v1/user/login/google")
    @JvmSuppressWildcards
    suspend fun readGoogleSignIn(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/feedback/create")
    @JvmSuppressWildcards
    suspend fun readFeedBackCreate(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/sd/create_role_image_task")
    @JvmSuppressWildcards
    suspend fun readCreateRoleImageTask(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/sd/get_task_status")
    @JvmSuppressWildcards
    suspend fun readSdGetTaskStatus(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/sd/create_tagger_task")
    @JvmSuppressWildcards
    suspend fun readSdCreateTaggerTask(@Body params: Map<String, Any?>): ResponseBody

    @POST("/v1/sd/cancel_task")
    @JvmSuppressWildcards
    suspend fun readSdCancelTask(@Body params: Map<String, Any?>): ResponseBody

    /**
     * This method is not suspend, so it returns a Call that must be executed (which blocks) or
     * enqueued. Each Call can run only once; a retry needs clone().
     */
    @POST("/api/fcm")
    @Deprecated("不再使用")
    @JvmSuppressWildcards
    fun subscribeFcmTopic(@Body param: Map<String, Any?>): Call<HttpResult<Any>>

}
