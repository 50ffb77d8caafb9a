/*
 * Exposes backend requests as cold Flows and uploads a file by HTTP PUT. Each request method calls
 * its matching ...Flow helper to get a builder block and hands it to the flow builder. It then
 * attaches the handler from its ...Catch helper with catch, so the block runs only when a caller
 * collects the flow, and it runs again on every collection. Exceptions thrown upstream while the
 * block runs go to that handler rather than to the collector. Every request method yields
 * HttpResponse elements except the role page list, which yields String?. uploadFile stands apart:
 * it builds its own OkHttp client and returns a Boolean directly.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.ChatTranslateRequestModel
import com.brivovel.ai.model.request.CreateRoleImageTaskModel
import com.brivovel.ai.model.request.DeleteConversationRequestModel
import com.brivovel.ai.model.request.FeedBackCreateRequestModel
import com.brivovel.ai.model.request.FileTypeModel
import com.brivovel.ai.model.request.FollowRoleRequestModel
import com.brivovel.ai.model.request.GenMessageSpeechRequestModel
import com.brivovel.ai.model.request.GetChatUserPromptRequestModel
import com.brivovel.ai.model.request.GetRoleInfoInspirationRequestModel
import com.brivovel.ai.model.request.GetRoleInfoRequestModel
import com.brivovel.ai.model.request.GetUserRoleCardsRequestModel
import com.brivovel.ai.model.request.OpenRoleCardModel
import com.brivovel.ai.model.request.PageCreatorRoleListModel
import com.brivovel.ai.model.request.PageFollowRoleListModel
import com.brivovel.ai.model.request.PageModel
import com.brivovel.ai.model.request.PageRoleListModel
import com.brivovel.ai.model.request.PageTagRoleModel
import com.brivovel.ai.model.request.PostRoleCard
import com.brivovel.ai.model.request.QaGetMessageRequestModel
import com.brivovel.ai.model.request.QaGetUnReadRequestModel
import com.brivovel.ai.model.request.QaNewMessageRequestModel
import com.brivovel.ai.model.request.ReportProblemModel
import com.brivovel.ai.model.request.RoleCardCanOpenCardRequestModel
import com.brivovel.ai.model.request.RoleCardCreateRoleCardRequestModel
import com.brivovel.ai.model.request.RoleCardPageRoleCardListRequestModel
import com.brivovel.ai.model.request.RoleCreateRequestModel
import com.brivovel.ai.model.request.SdCreateTaggerTaskModel
import com.brivovel.ai.model.request.TaskIdModel
import com.brivovel.ai.model.request.UpdateRoleInfoRequestModel
import com.brivovel.ai.model.request.UpdateUserRoleMemoryModel
import com.brivovel.ai.model.request.UserNickAvatar
import com.brivovel.ai.util.awaitResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Declares no properties, so each method's result depends only on its arguments and the two
 * helpers it calls.
 */
class FlutterNetWorkPresenter {

    /**
     * Every request method below repeats this pattern. The ...Flow helper is called immediately
     * with the model to produce the builder block, and the ...Catch helper supplies the handler.
     * catch intercepts only exceptions from upstream, so an exception thrown inside the caller's
     * own collect lambda still propagates to the caller.
     */
    suspend fun readChatDeleteConversation(model: DeleteConversationRequestModel): Flow<HttpResponse> =
        flow(readChatDeleteConversationFlow(model))
            .catch(readChatDeleteConversationCatch())

    suspend fun readChatGaGetMessageList(model: QaGetMessageRequestModel): Flow<HttpResponse> =
        flow(readChatGaGetMessageListFlow(model))
            .catch(readChatGaGetMessageListCatch())

    suspend fun readChatGaNewMessage(model: QaNewMessageRequestModel): Flow<HttpResponse> =
        flow(readChatGaNewMessageFlow(model))
            .catch(readChatGaNewMessageCatch())

    /**
     * This is the no-argument form of the same wiring. The helper builds its block without a
     * request model, and the flow and catch steps are otherwise identical.
     */
    suspend fun readChatGetTodayChatCnt(): Flow<HttpResponse> =
        flow(readChatGetTodayChatCntFlow())
            .catch(readChatGetTodayChatCntCatch())

    suspend fun readChatQqGetUnread(model: QaGetUnReadRequestModel): Flow<HttpResponse> =
        flow(readChatQqGetUnreadFlow(model))
            .catch(readChatQqGetUnreadCatch())

    suspend fun readChatTranslate(model: ChatTranslateRequestModel): Flow<HttpResponse> =
        flow(readChatTranslateFlow(model))
            .catch(readChatTranslateCatch())

    suspend fun readCommonGetConfig(): Flow<HttpResponse> =
        flow(readCommonGetConfigFlow())
            .catch(readCommonGetConfigCatch())

    suspend fun readCommonGetS3UploadUrl(model: FileTypeModel): Flow<HttpResponse> =
        flow(readCommonGetS3UploadUrlFlow(model))
            .catch(readCommonGetS3UploadUrlCatch())

    suspend fun readCommonReportProblem(model: ReportProblemModel): Flow<HttpResponse> =
        flow(readCommonReportProblemFlow(model))
            .catch(readCommonReportProblemCatch())

    suspend fun readCreateRoleImageTask(model: CreateRoleImageTaskModel): Flow<HttpResponse> =
        flow(readCreateRoleImageTaskFlow(model))
            .catch(readCreateRoleImageTaskCatch())

    suspend fun readFeedBackCreate(model: FeedBackCreateRequestModel): Flow<HttpResponse> =
        flow(readFeedBackCreateFlow(model))
            .catch(readFeedBackCreateCatch())

    suspend fun readGenMessageSpeech(model: GenMessageSpeechRequestModel): Flow<HttpResponse> =
        flow(readGenMessageSpeechFlow(model))
            .catch(readGenMessageSpeechCatch())

    suspend fun readGetChatUserPrompt(model: GetChatUserPromptRequestModel): Flow<HttpResponse> =
        flow(readGetChatUserPromptFlow(model))
            .catch(readGetChatUserPromptCatch())

    suspend fun readGetRoleInfoInspiration(model: GetRoleInfoInspirationRequestModel): Flow<HttpResponse> =
        flow(readGetRoleInfoInspirationFlow(model))
            .catch(readGetRoleInfoInspirationCatch())





    suspend fun readPageCreatorRoleList(model: PageCreatorRoleListModel): Flow<HttpResponse> =
        flow(readPageCreatorRoleListFlow(model))
            .catch(readPageCreatorRoleListCatch())

    suspend fun readPageFollowRoleList(model: PageFollowRoleListModel): Flow<HttpResponse> =
        flow(readPageFollowRoleListFlow(model))
            .catch(readPageFollowRoleListCatch())

    suspend fun readPageTagRoleList(model: PageTagRoleModel): Flow<HttpResponse> =
        flow(readPageTagRoleListFlow(model))
            .catch(readPageTagRoleListCatch())

    suspend fun readPageUserRoleList(model: PageModel): Flow<HttpResponse> =
        flow(readPageUserRoleListFlow(model))
            .catch(readPageUserRoleListCatch())

    suspend fun readRoleCardCanOpenCard(model: RoleCardCanOpenCardRequestModel): Flow<HttpResponse> =
        flow(readRoleCardCanOpenCardFlow(model))
            .catch(readRoleCardCanOpenCardCatch())

    suspend fun readRoleCardCreateRoleCard(model: RoleCardCreateRoleCardRequestModel): Flow<HttpResponse> =
        flow(readRoleCardCreateRoleCardFlow(model))
            .catch(readRoleCardCreateRoleCardCatch())

    suspend fun readRoleCardGetUserRoleCards(model: GetUserRoleCardsRequestModel): Flow<HttpResponse> =
        flow(readRoleCardGetUserRoleCardsFlow(model))
            .catch(readRoleCardGetUserRoleCardsCatch())

    suspend fun readRoleCardOpenRoleCard(model: OpenRoleCardModel): Flow<HttpResponse> =
        flow(readRoleCardOpenRoleCardFlow(model))
            .catch(readRoleCardOpenRoleCardCatch())

    suspend fun readRoleCardPageRoleCardList(model: RoleCardPageRoleCardListRequestModel): Flow<HttpResponse> =
        flow(readRoleCardPageRoleCardListFlow(model))
            .catch(readRoleCardPageRoleCardListCatch())

    /**
     * The card is passed unchanged to the Flow helper, while the catch handler is built without
     * it, as in every other method here.
     */
    suspend fun readRoleCardPostRoleCard(card: PostRoleCard): Flow<HttpResponse> =
        flow(readRoleCardPostRoleCardFlow(card))
            .catch(readRoleCardPostRoleCardCatch())

    suspend fun readRoleCreate(model: RoleCreateRequestModel): Flow<HttpResponse> =
        flow(readRoleCreateFlow(model))
            .catch(readRoleCreateCatch())

    suspend fun readRoleFollowRole(model: FollowRoleRequestModel): Flow<HttpResponse> =
        flow(readRoleFollowRoleFlow(model))
            .catch(readRoleFollowRoleCatch())

    suspend fun readRoleGetCreateRoleLimit(): Flow<HttpResponse> =
        flow(readRoleGetCreateRoleLimitFlow())
            .catch(readRoleGetCreateRoleLimitCatch())

    suspend fun readRoleGetRoleImagePrompt(): Flow<HttpResponse> =
        flow(readRoleGetRoleImagePromptFlow())
            .catch(readRoleGetRoleImagePromptCatch())

    suspend fun readRoleGetRoleInfo(model: GetRoleInfoRequestModel): Flow<HttpResponse> =
        flow(readRoleGetRoleInfoFlow(model))
            .catch(readRoleGetRoleInfoCatch())

    suspend fun readRoleGetUserRole(): Flow<HttpResponse> =
        flow(readRoleGetUserRoleFlow())
            .catch(readRoleGetUserRoleCatch())

    /**
     * This method yields String? elements (null when the request fails), so its helpers are typed
     * on String?.
     */
    suspend fun readRolePageRoleList(model: PageRoleListModel): Flow<String?> =
        flow(readRolePageRoleListFlow(model))
            .catch(readRolePageRoleListCatch())

    suspend fun readRoleUpdateRoleInfo(model: UpdateRoleInfoRequestModel): Flow<HttpResponse> =
        flow(readRoleUpdateRoleInfoFlow(model))
            .catch(readRoleUpdateRoleInfoCatch())

    suspend fun readRoleUpdateUserRoleMemory(model: UpdateUserRoleMemoryModel): Flow<HttpResponse> =
        flow(readRoleUpdateUserRoleMemoryFlow(model))
            .catch(readRoleUpdateUserRoleMemoryCatch())

    /**
     * This method shares TaskIdModel with readSdGetTaskStatus. The two differ only in the helpers
     * they call.
     */
    suspend fun readSdCancelTask(model: TaskIdModel): Flow<HttpResponse> =
        flow(readSdCancelTaskFlow(model))
            .catch(readSdCancelTaskCatch())

    suspend fun readSdCreateTaggerTask(model: SdCreateTaggerTaskModel): Flow<HttpResponse> =
        flow(readSdCreateTaggerTaskFlow(model))
            .catch(readSdCreateTaggerTaskCatch())

    suspend fun readSdGetTaskStatus(model: TaskIdModel): Flow<HttpResponse> =
        flow(readSdGetTaskStatusFlow(model))
            .catch(readSdGetTaskStatusCatch())

    suspend fun readUpdateUserInfo(avatar: UserNickAvatar): Flow<HttpResponse> =
        flow(readUpdateUserInfoFlow(avatar))
            .catch(readUpdateUserInfoCatch())

    suspend fun readUserDeacitvateUser(): Flow<HttpResponse> =
        flow(readUserDeacitvateUserFlow())
            .catch(readUserDeacitvateUserCatch())




    // PUTs the file to the given URL; any failure is reported and yields false.
    suspend fun uploadFile(file: File, url: String): Boolean {
        // A new client, with its own connection pool, is built on every call. Its connect, read
        // and write timeouts are 20000 ms (20 s) each, so a server that stalls past 20 s makes the
        // call throw, and the catch below turns that into false.
        val client = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .build()
        // No media type is passed, so the body sends no Content-Type header, and its length is the
        // file's size. The file is read only when the call writes the body, so a missing or
        // unreadable file fails inside the try and yields false.
        val body = file.asRequestBody()
        // url() parses the string here, before the try block. A malformed url, such as one with no
        // http or https scheme, therefore throws IllegalArgumentException to the caller instead of
        // returning false.
        val request = Request.Builder()
            .url(url)
            .put(body)
            .build()
        return try {
            // isSuccessful is true for status codes 200 through 299. For example, a 204 reply
            // gives true, while a 403 or 500 gives false without any exception being thrown. use
            // closes the response, so its connection is released even if reading the status
            // throws.
            client.newCall(request).awaitResponse().use { it.isSuccessful }
        } catch (e: Throwable) {
            // The throwable goes to Crashlytics first and is printed afterwards. Because Throwable is
            // caught, errors as well as exceptions end here and produce false instead of
            // propagating to the caller.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // The caller receives the same false for a thrown error as for a non-2xx status, so
            // the two cases cannot be told apart from the return value.
            false
        }
    }

}
