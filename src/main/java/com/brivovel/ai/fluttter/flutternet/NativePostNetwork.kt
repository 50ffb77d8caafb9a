/*
 * Turns a request named by its path string and a parameter map into an asynchronous network call,
 * and reports every outcome to one registered listener. start checks connectivity, matches the
 * path, validates and casts the map values, and hands them to a private read helper. Each helper
 * launches a coroutine on the main-thread scope, gets a flow from the shared
 * FlutterNetWorkPresenter and collects it with a collector built for that request and given this
 * instance. Failures found before launch go out at once through netWorkErrorCall, paramsErrorCall
 * or netWorkNotImpl, while successCall and throwErrorCall are internal entry points for reporting
 * from outside the class. The listener must be set before start, because every report uses a safe
 * call and is dropped when no listener is held.
 */
package com.brivovel.ai.fluttter.flutternet

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.data.model.HttpFluResultModel
import com.brivovel.ai.http.exception.NetWorkExceptionHandle
import com.brivovel.ai.model.FeedBackSendMessageModel
import com.brivovel.ai.model.NaMessage
import com.brivovel.ai.model.request.ChatTranslateRequestModel
import com.brivovel.ai.model.request.CreateRoleImageTaskModel
import com.brivovel.ai.model.request.DeleteConversationRequestModel
import com.brivovel.ai.model.request.FeedBackCreateRequestModel
import com.brivovel.ai.model.request.FileTypeModel
import com.brivovel.ai.model.request.FollowRoleRequestModel
import com.brivovel.ai.model.request.GTokenModel
import com.brivovel.ai.model.request.GenMessageSpeechRequestModel
import com.brivovel.ai.model.request.GetChatUserPromptRequestModel
import com.brivovel.ai.model.request.GetRoleInfoInspirationRequestModel
import com.brivovel.ai.model.request.GetRoleInfoRequestModel
import com.brivovel.ai.model.request.GetUserRoleCardsRequestModel
import com.brivovel.ai.model.request.NotificatioinRequst
import com.brivovel.ai.model.request.OpenRoleCardModel
import com.brivovel.ai.model.request.PageChattedRoleListModel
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
import com.brivovel.ai.model.request.UserLoginModel
import com.brivovel.ai.model.request.UserNickAvatar
import com.brivovel.ai.model.request.UserUpdateInterestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One instance owns one coroutine scope, one presenter and at most one listener, so every request
 * started through it shares them and reports to the same listener. The two tag lists given to
 * start travel with most requests so that replies can be matched to their callers.
 */
class NativePostNetwork{

    /**
     * These codes are what the listener sees in HttpFluResultModel: 200 on success, and -1, -2 or
     * -3 for failures decided locally before any request is sent. A failure passed to
     * throwErrorCall with a throwable takes its code from NetWorkExceptionHandle instead, so it is
     * not limited to these values.
     */
    companion object {
        // 成功对应的状态码SUCCESS_CODE
        const val SUCCESS_CODE = 200

        // 网络错误状态码
        const val NETWORK_ERROR = -1

        // 参数错误的状态码
        const val PARAMS_ERROR = -2

        // 方法未实现
        const val METHOD_NOT_IMPL = -3

    }

    // 返回结果接口
    private var mOnNetWorkResultListener: OnNetWorkResultListener? = null

    /**
     * Every report follows one contract. A failure calls onFail first and then onNetWorkResult
     * with the negative or mapped code. A success calls only onNetWorkResult with code 200. A
     * listener that counts outcomes should count onNetWorkResult calls, because within this class
     * onFail is always followed by one.
     */
    interface OnNetWorkResultListener {

        /**
         * Receives the path or other tag that identifies the request, the status code and, where
         * given, the message and the tag lists.
         */
        fun onNetWorkResult(httpFluResultModel: HttpFluResultModel)

        /**
         * Carries no detail. The onNetWorkResult call that follows supplies the path and the code.
         */
        fun onFail()
    }

    /**
     * SupervisorJob keeps one failed request from cancelling its siblings in this scope. When
     * launch is called on the main thread, Main.immediate runs the coroutine body at once, up to
     * its first suspension. The presenter call and the start of collection therefore happen inside
     * start itself, and collectors run on the main thread.
     */
    private val mCoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Created with the instance and shared by all helpers. Each of its read methods is given a
     * request model and returns a flow that the helper collects once.
     */
    internal val mFlutterNetWorkPresenter: FlutterNetWorkPresenter = FlutterNetWorkPresenter()

    /**
     * 网络错误
     */
    internal fun netWorkErrorCall(
        methodName: String,
        controllerTags: List<String>? = null,
        controllerNames: List<String>? = null
    ) {
        // onFail goes first, so the listener learns of the failure before the detailed result
        // arrives. Every failure path in this class keeps the same order.
        mOnNetWorkResultListener?.onFail()
        // Unlike paramsErrorCall and netWorkNotImpl, this result carries both tag lists, so a
        // caller waiting on its tags still gets a reply when the device is offline. For example,
        // start("/v1/role/get_role_info", ...) while offline reports that path with code -1.
        mOnNetWorkResultListener?.onNetWorkResult(
            HttpFluResultModel(
                methodName, NETWORK_ERROR,
                controllerTags = controllerTags, controllerNames = controllerNames
            )
        )
    }

    /**
     * 方法未实现
     */
    private fun netWorkNotImpl(methodName: String) {
        // Reached only from the else branch of start, for a path that has no branch.
        mOnNetWorkResultListener?.onFail()
        // The message is empty and no tag lists are attached, so the reply can be matched only by
        // methodName. The code is -3.
        mOnNetWorkResultListener?.onNetWorkResult(
            HttpFluResultModel(
                methodName, METHOD_NOT_IMPL, ""
            )
        )
    }

    /**
     * 参数错误
     */
    private fun paramsErrorCall(methodName: String) {
        // Called from start when a required key is missing or holds null. This happens before any
        // coroutine is launched, so no request is sent.
        mOnNetWorkResultListener?.onFail()
        // Reports code -2 with an empty message and no tag lists. For example, a translate call
        // with locale present but message absent reports "/v1/chat/translate" with -2.
        mOnNetWorkResultListener?.onNetWorkResult(
            HttpFluResultModel(
                methodName, PARAMS_ERROR,
                ""
            )
        )
    }

    /**
     * 删除会话
     */
    private fun readChatDeleteConversation(conversationId: String, methodName: String) {
        // One coroutine is launched per call. The collector gets only this instance and the path,
        // so its reply is matched by path alone.
        mCoroutineScope.launch {
            // The conversation id comes unchanged from the conversation_id key in start and is
            // wrapped in a DeleteConversationRequestModel.
            mFlutterNetWorkPresenter.readChatDeleteConversation(
                DeleteConversationRequestModel(
                    conversationId
                )
            ).collect(ReadChatDeleteConversationCollector(this@NativePostNetwork, methodName))
        }

    }

    /**
     * 获取消息列表
     */
    private fun readChatGaGetMessageList(
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?,
        conversationId: String
    ) {
        // From start, controllerTags is cancelTags and controllerNames is nonCancelTags.
        mCoroutineScope.launch {
            // The collector takes controllerNames before controllerTags, the reverse of this
            // function's parameter order. Keep the two calls in step when editing either one.
            mFlutterNetWorkPresenter.readChatGaGetMessageList(
                QaGetMessageRequestModel(conversationId)
            ).collect(
                ReadChatGaGetMessageListCollector(
                    this@NativePostNetwork,
                    methodName,
                    controllerNames,
                    controllerTags
                )
            )
        }
    }

    /**
     * 发送消息
     */
    private fun readChatGaNewMessage(
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?,
        conversationId: String,
        messages: List<NaMessage>,
    ) {
        // conversationId and messages come from the FeedBackSendMessageModel parsed in start, not
        // from separate map keys.
        mCoroutineScope.launch {
            // Both values go into one QaNewMessageRequestModel. As with the message list, the
            // collector takes names before tags.
            mFlutterNetWorkPresenter.readChatGaNewMessage(
                QaNewMessageRequestModel(
                    conversationId,
                    messages
                )
            )
                .collect(
                    ReadChatGaNewMessageCollector(
                        this@NativePostNetwork,
                        methodName,
                        controllerNames,
                        controllerTags
                    )
                )
        }
    }

    /**
     * 获取今天聊天数
     */
    private fun readChatGetTodayChatCnt(
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?
    ) {
        // No request model is built. The presenter call takes no arguments, and only the path and
        // the tag lists reach the collector.
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatGetTodayChatCnt().collect(
                ReadChatGetTodayChatCntCollector(
                    this@NativePostNetwork,
                    methodName,
                    controllerNames,
                    controllerTags
                )
            )
        }
    }

    /**
     * 获取未读消息
     */
    private fun readChatQqGetUnread(
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?,
        conversationId: String,
        lastCommentTime: Int,
    ) {
        // lastCommentTime is passed exactly as the Int received under the last_comment_time key.
        mCoroutineScope.launch {
            // The conversation id and timestamp are wrapped together in a QaGetUnReadRequestModel.
            mFlutterNetWorkPresenter.readChatQqGetUnread(
                QaGetUnReadRequestModel(
                    conversationId,
                    lastCommentTime
                )
            )
                .collect(
                    ReadChatQqGetUnreadCollector(
                        this@NativePostNetwork,
                        methodName,
                        controllerNames,
                        controllerTags
                    )
                )
        }
    }

    /**
     * 翻译消息
     */
    private fun readChatTranslate(
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?,
        local: String,
        message: String,
        roleId: String,
        messageId: String,
    ) {
        // local comes from the locale key. start has already required all four text values to be
        // present.
        mCoroutineScope.launch {
            // The model takes its arguments by position in the order local, message, roleId,
            // messageId. Swapping two of these Strings would still compile.
            mFlutterNetWorkPresenter.readChatTranslate(
                ChatTranslateRequestModel(
                    local, message, roleId, messageId
                )
            )
                .collect(
                    ReadChatTranslateCollector(
                        this@NativePostNetwork,
                        methodName,
                        controllerNames,
                        controllerTags
                    )
                )
        }
    }

    /**
     * Takes no request fields. The path that start passes is the only data handed to the
     * collector.
     */
    private fun readCommonGetConfig(methodName: String) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readCommonGetConfig()
                .collect(CommonGetConfigCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * No methodName reaches this collector. Instead it gets the local file path, the optional
     * image type and controllerNames, which start fills from nonCancelTags. Only fileType goes
     * into the request model.
     */
    private fun readCommonGetS3UploadUrl(
        fileType: String,
        filePath: String,
        imgType: Int?,
        controllerNames: List<String>?
    ) {
        mCoroutineScope.launch {
            // Unlike the other collectors, this one is given the request's own coroutine scope, so
            // anything it launches there is a child of this request.
            mFlutterNetWorkPresenter.readCommonGetS3UploadUrl(FileTypeModel(fileType))
                .collect(CommonGetS3UploadUrlCollector(this, this@NativePostNetwork, filePath, imgType, controllerNames))
        }
    }

    /**
     * pictures is never null here, because start puts in an empty list when the map holds no list.
     */
    private fun readCommonReportProblem(
        description: String,
        name: String,
        email: String,
        pictures: List<String>,
        methodName: String
    ) {
        mCoroutineScope.launch {
            // The four values go into ReportProblemModel in this order. The collector gets only
            // the path.
            mFlutterNetWorkPresenter.readCommonReportProblem(
                ReportProblemModel(
                    description,
                    name,
                    email,
                    pictures
                )
            ).collect(CommonReportProblemCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * controllerTags receives cancelTags, which start has required to be non-null, and the
     * collector gets no method name. The last two Ints already hold start's defaults. For example,
     * a map with no is_use_tpl_img_style and no gender arrives here as 0 and 3.
     */
    private fun readCreateRoleImageTask(
        prompt: String?,
        tplImgUrl: String?,
        roopImgUrl: String?,
        isUseTplImgStyle: Int,
        gender: Int,
        controllerTags: List<String>?
    ) {
        mCoroutineScope.launch {
            // A null prompt or image URL is sent as an empty string, so the task model never holds
            // null for these fields.
            mFlutterNetWorkPresenter.readCreateRoleImageTask(
                CreateRoleImageTaskModel(
                    prompt.orEmpty(),
                    tplImgUrl.orEmpty(),
                    roopImgUrl.orEmpty(),
                    isUseTplImgStyle,
                    gender,
                )
            ).collect(CreateRoleImageTaskCollector(this@NativePostNetwork, controllerTags))
        }
    }

    /**
     * feedbackCodes is the list cast in start without an element check. comment may be null
     * because start reads it with a safe cast.
     */
    private fun readFeedBackCreate(
        dataId: String,
        comment: String?,
        feedbackCodes: List<String>,
        methodName: String
    ) {
        mCoroutineScope.launch {
            // A null comment is sent as an empty string rather than null.
            mFlutterNetWorkPresenter.readFeedBackCreate(
                FeedBackCreateRequestModel(
                    dataId,
                    comment.orEmpty(),
                    feedbackCodes
                )
            ).collect(FeedBackCreateCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * start requires all three ids before this runs. The collector gets only the path.
     */
    private fun readGenMessageSpeech(
        conversationId: String,
        conversationMessageId: String,
        roleId: String,
        methodName: String,
    ) {
        mCoroutineScope.launch {
            // The model takes conversationId, conversationMessageId and roleId by position.
            mFlutterNetWorkPresenter.readGenMessageSpeech(
                GenMessageSpeechRequestModel(
                    conversationId,
                    conversationMessageId,
                    roleId,
                )
            ).collect(GenMessageSpeechCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * From start, messageTypes is cancelTags, which has been checked non-null, and language comes
     * from the locale key.
     */
    private fun readGetChatUserPrompt(conversationId: String, roleId: String, language: String, messageTypes: List<String>?, methodName: String){
        mCoroutineScope.launch {
            // A new collector per call ties each response to its own method name and message
            // types, so overlapping requests keep their replies apart.
            mFlutterNetWorkPresenter.readGetChatUserPrompt(GetChatUserPromptRequestModel(conversationId, roleId, language)).collect(GetChatUserPromptCollector(this@NativePostNetwork, methodName, messageTypes))
        }
    }


    /**
     * In start, the value under the description key is what arrives here as language. gender must
     * be an Int.
     */
    private fun readGetRoleInfoInspiration(gender: Int, language: String?, methodName: String) {
        mCoroutineScope.launch {
            // A null language is sent as an empty string.
            mFlutterNetWorkPresenter.readGetRoleInfoInspiration(GetRoleInfoInspirationRequestModel(gender, language ?: "")).collect(GetRoleInfoInspirationCollector(this@NativePostNetwork, methodName))
        }
    }


    /**
     * The request has no body. Only the path reaches the collector.
     */
    private fun readGetVoiceList(methodName: String){
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readGetVoiceList().collect(GetVoiceListCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * gToken comes from the gtoken key and is wrapped in a GTokenModel.
     */
    private fun readLoginGoogle(gToken: String) {
        mCoroutineScope.launch {
            // Unlike the other reads, this collector gets no method name or message types.
            mFlutterNetWorkPresenter.readLoginGoogle(GTokenModel(gToken)).collect(LoginGoogleCollector(this@NativePostNetwork))
        }
    }


    /**
     * msgType comes from notification_type. messageTypes is cancelTags, which start requires to be
     * non-null.
     */
    private fun readNotificationList(msgType: Int, page: Int, messageTypes: List<String>?, methodName: String){
        mCoroutineScope.launch {
            // NotificatioinRequst takes msgType before page.
            mFlutterNetWorkPresenter.readNotificationList(NotificatioinRequst(msgType, page)).collect(NotificationListCollector(this@NativePostNetwork, methodName,messageTypes))
        }
    }

    /**
     * messageTypes is cancelTags from start, checked non-null there. page is passed through
     * unchanged.
     */
    private fun readPageChattedRoleList(page: Int, messageTypes: List<String>?, methodName: String){
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readPageChattedRoleList(PageChattedRoleListModel(page)).collect(PageChattedRoleListCollector(this@NativePostNetwork, methodName, messageTypes))
        }
    }

    /**
     * From start, createId is creator_uid, optional is the path, methodNames is cancelTags and
     * messageTypes is nonCancelTags. The collector therefore sees the path as optional.
     */
    private fun readPageCreatorRoleList(createId: String, pageNo: Int, optional: String, methodNames: List<String>?, messageTypes: List<String>?) {
        mCoroutineScope.launch {
            // The collector takes optional, messageTypes, methodNames, which is not this
            // function's parameter order.
            mFlutterNetWorkPresenter.readPageCreatorRoleList(PageCreatorRoleListModel(createId, pageNo)).collect(PageCreatorRoleListCollector(this@NativePostNetwork, optional, messageTypes, methodNames))
        }
    }

    /**
     * From start, controllerNames is cancelTags, which start requires to be non-null.
     * nonCancelTags is not passed.
     */
    private fun readPageFollowRoleList(
        pageIndex: Int,
        controllerNames: List<String>?,
        methodName: String
    ) {
        // This returns before the request finishes. The result reaches the caller only through the
        // collector, which gets methodName and controllerNames so it can route the reply.
        mCoroutineScope.launch {
            // PageFollowRoleListModel holds only the page index.
            mFlutterNetWorkPresenter.readPageFollowRoleList(
                PageFollowRoleListModel(
                    pageIndex
                )
            ).collect(
                ReadPageFollowRoleListCollector(
                    this@NativePostNetwork,
                    methodName,
                    controllerNames
                )
            )
        }
    }

    /**
     * From start, controllerNames is cancelTags and eventTags is nonCancelTags. Either may be null
     * here.
     */
    private fun readPageTagRoleList(
        tagRole: String,
        pageIndex: Int,
        methodName: String,
        controllerNames: List<String>?,
        eventTags: List<String>?
    ) {
        // Unlike the follow list, this collector also gets eventTags, so replies can be told apart
        // by tag as well as by controller.
        mCoroutineScope.launch {
            // 在这里进行网络请求
            mFlutterNetWorkPresenter.readPageTagRoleList(
                PageTagRoleModel(
                    tagRole,
                    pageIndex
                )
            ).collect(
                ReadPageTagRoleListCollector(
                    this@NativePostNetwork,
                    methodName,
                    eventTags,
                    controllerNames
                )
            )
        }
    }

    /**
     * No controller names are passed here, so the reply is routed by eventMethodName alone.
     */
    private fun readPageUserRoleList(pageIndex: Int, eventMethodName: String) {
        // pageIndex is the Int from the page key, wrapped in a plain PageModel.
        mCoroutineScope.launch {
            // 在这里进行网络请求
            mFlutterNetWorkPresenter.readPageUserRoleList(
                PageModel(
                    pageIndex
                )
            ).collect(ReadPageUserRoleListCollector(this@NativePostNetwork, eventMethodName))
        }
    }

    /**
     * From start, controllerNames is cancelTags and eventTags is nonCancelTags.
     */
    private fun readRoleCardCanOpenCard(
        methodName: String,
        userRoleCardId: String,
        controllerNames: List<String>?,
        eventTags: List<String>?
    ) {
        mCoroutineScope.launch {
            // The collector takes eventTags before controllerNames, the reverse of this function's
            // parameters.
            mFlutterNetWorkPresenter.readRoleCardCanOpenCard(
                RoleCardCanOpenCardRequestModel(
                    userRoleCardId
                )
            ).collect(
                ReadRoleCardCanOpenCardCollector(
                    this@NativePostNetwork,
                    methodName,
                    eventTags,
                    controllerNames
                )
            )
        }
    }

    /**
     * Uses the same tag mapping as the can-open check: controllerNames is cancelTags and eventTags
     * is nonCancelTags.
     */
    private fun readRoleCardOpenRoleCard(
        userRoleCardId: String,
        methodName: String,
        controllerNames: List<String>?,
        eventTags: List<String>?
    ) {
        mCoroutineScope.launch {
            // OpenRoleCardModel holds only the card id.
            mFlutterNetWorkPresenter.readRoleCardOpenRoleCard(
                OpenRoleCardModel(userRoleCardId)
            ).collect(
                ReadRoleCardOpenRoleCardCollector(
                    this@NativePostNetwork,
                    methodName,
                    eventTags,
                    controllerNames
                )
            )
        }
    }

    /**
     * controllerNames is cancelTags from start, and isOpen comes from the is_opened key.
     */
    private fun readRoleCardGetUserRoleCards(
        isOpen: Int,
        page: Int,
        controllerNames: List<String>?,
        methodName: String
    ) {
        // isOpen and page are passed through unchanged. Each call launches a separate coroutine,
        // so calls for different pages may complete in any order.
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readRoleCardGetUserRoleCards(
                GetUserRoleCardsRequestModel(
                    isOpen,
                    page
                )
            ).collect(
                ReadRoleCardGetUserRoleCardsCollector(
                    this@NativePostNetwork,
                    methodName,
                    controllerNames
                )
            )
        }
    }

    /**
     * This collector gets only methodName, with no controller names or event tags.
     */
    private fun readRoleCardCreateRoleCard(roleId: String,cardUrl: String,roomImg: String,prompt: String,methodName:String) {
        // From start, roomImg comes from card_roop_img and prompt comes from card_specific_prompt.
        mCoroutineScope.launch {
            // The model's four String arguments are positional, in the order roleId, cardUrl,
            // roomImg, prompt. A swap would compile.
            mFlutterNetWorkPresenter.readRoleCardCreateRoleCard(RoleCardCreateRoleCardRequestModel(roleId,cardUrl,roomImg,prompt)).collect(
                ReadRoleCardCreateRoleCardCollector(this@NativePostNetwork,methodName)
            )
        }
    }

    /**
     * From start, controllerTags is cancelTags and controllerNames is nonCancelTags. createType
     * and page arrive as Ints.
     */
    private fun readRoleCardPageRoleCardList(
        roleId: String,
        createType: Int,
        page: Int,
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?
    ) {
        // Each call launches its own coroutine, so repeated calls with the same arguments are not
        // merged and send separate requests.
        mCoroutineScope.launch {
            val roleCardPageRoleCardList = mFlutterNetWorkPresenter
                .readRoleCardPageRoleCardList(RoleCardPageRoleCardListRequestModel(roleId, createType, page))
            // collect suspends until the flow completes, so this coroutine stays active for the
            // whole request.
            roleCardPageRoleCardList.collect(
                RoleCardPageRoleCardListCollector(
                    this@NativePostNetwork,
                    methodName,
                    controllerNames,
                    controllerTags
                )
            )
        }
    }

    /**
     * Only roleId is sent. The collector gets the path and no tag lists.
     */
    private fun readRoleCardPostRoleCard(roleId: String, methodName: String) {
        mCoroutineScope.launch {
            val roleCardPostRoleCard = mFlutterNetWorkPresenter
                .readRoleCardPostRoleCard(PostRoleCard(roleId))
            roleCardPostRoleCard.collect(RoleCardPostRoleCardCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * Takes the same ten fields as the update helper minus roleId, in the same order as the map
     * keys that start reads.
     */
    private fun readRoleCreate(
        roleName: String,
        roleIcon: String,
        roleImage: String,
        gender: Int,
        roleSystem: String,
        greeting: String,
        voiceId: String,
        isPublic: Int,
        roleImagePrompt: String,
        roleImageTplImg: String,
        methodName: String
    ) {
        mCoroutineScope.launch {
            // RoleCreateRequestModel is built by position, so this argument order must match its
            // constructor. Several neighbouring values are Strings, so a swap would compile.
            val roleCreate = mFlutterNetWorkPresenter.readRoleCreate(
                RoleCreateRequestModel(
                    roleName,
                    roleIcon,
                    roleImage,
                    gender,
                    roleSystem,
                    greeting,
                    voiceId,
                    isPublic,
                    roleImagePrompt,
                    roleImageTplImg
                )
            )
            // Only the path reaches the collector, so the reply is matched by path alone.
            roleCreate.collect(RoleCreateCollector(this@NativePostNetwork, methodName))
        }
    }

    /**
     * followStatus is the Int from follow_status. controllerTags is cancelTags, which start
     * requires to be non-null.
     */
    private fun readRoleFollowRole(
        roleId: String,
        followStatus: Int,
        controllerTags: List<String>?,
        methodName: String
    ) {
        mCoroutineScope.launch {
            val roleFollowRole = mFlutterNetWorkPresenter
                .readRoleFollowRole(FollowRoleRequestModel(roleId, followStatus))
            // The collector takes methodName before controllerTags.
            roleFollowRole.collect(RoleFollowRoleCollector(this@NativePostNetwork, methodName, controllerTags))
        }
    }

    /**
     * Takes no request fields. Only the path and the two tag lists reach the collector.
     */
    private fun readRoleGetCreateRoleLimit(
        methodName: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?
    ) {
        mCoroutineScope.launch {
            val roleGetCreateRoleLimit = mFlutterNetWorkPresenter.readRoleGetCreateRoleLimit()
            // The collector takes names before tags, while this function takes tags before names.
            roleGetCreateRoleLimit.collect(
                RoleGetCreateRoleLimitCollector(
                    this@NativePostNetwork,
                    methodName,
                    controllerNames,
                    controllerTags
                )
            )
        }
    }

    /**
     * Unlike the other helpers, no methodName is passed, so the collector receives only this
     * instance.
     */
    private fun readRoleGetRoleImagePrompt() {
        // The presenter call takes no arguments.
        mCoroutineScope.launch {
            val roleGetRoleImagePrompt =
                mFlutterNetWorkPresenter.readRoleGetRoleImagePrompt()
            // Only this instance is passed, so the reply carries neither a path from this call nor
            // any tag list.
            roleGetRoleImagePrompt.collect(RoleGetRoleImagePromptCollector(this@NativePostNetwork))
        }
    }

    /** 根据roleId获取角色信息
     * @param roleId 角色id
     */
    private fun readRoleGetRoleInfo(
        roleId: String,
        requestKey: String,
        controllerNames: List<String>? = null,
        controllerTags: List<String>? = null
    ) {
        // Each call starts its own coroutine, so calls are not ordered against each other, and
        // repeated calls with the same roleId all run.
        mCoroutineScope.launch {
            // roleId is passed by name into GetRoleInfoRequestModel, so parameter order cannot mix
            // it up.
            val model = GetRoleInfoRequestModel(roleId = roleId)
            // requestKey is handed on as the collector's methodName. Null controllerNames and
            // controllerTags are passed on unchanged.
            mFlutterNetWorkPresenter.readRoleGetRoleInfo(model).collect(
                ReadRoleGetRoleInfoCollector(
                    network = this@NativePostNetwork,
                    methodName = requestKey,
                    controllerNames = controllerNames,
                    controllerTags = controllerTags
                )
            )
        }
    }

    /** 获取用户的角色列表 */
    private fun readRoleGetUserRole() {
        mCoroutineScope.launch {
            // No requestKey is passed here, and the collector is built without arguments.
            mFlutterNetWorkPresenter.readRoleGetUserRole().collect(ReadRoleGetUserRoleCollector(this@NativePostNetwork))
        }
    }

    /** 分页获取角色列表 */
    private fun readRolePageRoleList(page: Int) {
        // start has already checked page with an is test, so the value is known to be an Int.
        mCoroutineScope.launch {
            val model = PageRoleListModel(page = page)
            // The collector receives only this instance, so its reply carries no path from this
            // call.
            mFlutterNetWorkPresenter.readRolePageRoleList(model).collect(ReadRolePageRoleListCollector(this@NativePostNetwork))
        }
    }

    /** 更新角色信息 */
    private fun readRoleUpdateRoleInfo(
        roleId: String,
        roleName: String,
        roleIcon: String,
        roleImage: String,
        gender: Int,
        roleSystem: String,
        greeting: String,
        voiceId: String,
        isPublic: Int,
        roleImagePrompt: String,
        roleImageTplImg: String,
        requestKey: String
    ) {
        mCoroutineScope.launch {
            // Arguments are positional, so this order must match the constructor's parameter
            // order. Swapping two String arguments would still compile.
            val model = UpdateRoleInfoRequestModel(
                roleId,
                roleName,
                roleIcon,
                roleImage,
                gender,
                roleSystem,
                greeting,
                voiceId,
                isPublic,
                roleImagePrompt,
                roleImageTplImg
            )
            // requestKey, which start sets to the path, becomes the collector's methodName. No tag
            // lists are passed.
            mFlutterNetWorkPresenter.readRoleUpdateRoleInfo(model).collect(
                ReadRoleUpdateRoleInfoCollector(
                    network = this@NativePostNetwork,
                    methodName = requestKey
                )
            )
        }
    }

    /** 更新用户的角色memory */
    private fun readRoleUpdateUserRoleMemory(
        roleId: String,
        nickname: String,
        pronoun: String,
        requestKey: String,
        controllerTags: List<String>?,
        controllerNames: List<String>?
    ) {
        // requestKey is the path from start. controllerTags is cancelTags and controllerNames is
        // nonCancelTags.
        mCoroutineScope.launch {
            // Named arguments guard these three Strings against being swapped.
            val model = UpdateUserRoleMemoryModel(
                roleId = roleId,
                nickname = nickname,
                pronoun = pronoun
            )
            mFlutterNetWorkPresenter.readRoleUpdateUserRoleMemory(model).collect(ReadRoleUpdateUserRoleMemoryCollector(network = this@NativePostNetwork, methodName = requestKey,
            controllerNames=controllerNames, controllerTags = controllerTags))
        }
    }

    /** 取消SD任务 */
    private fun readSdCancelTask(task_id: String) {
        // task_id is wrapped in a TaskIdModel. The collector gets only this instance.
        mCoroutineScope.launch {
            val model = TaskIdModel(taskId = task_id)
            mFlutterNetWorkPresenter.readSdCancelTask(model).collect(ReadSdCancelTaskCollector(this@NativePostNetwork))
        }
    }

    /** 创建图片tagger任务 */
    private fun readSdCreateTaggerTask(taggerImgUrl: String, requestKey: String) {
        mCoroutineScope.launch {
            // Only the image URL is sent. The collector gets the path as methodName.
            val model = SdCreateTaggerTaskModel(taggerImgUrl = taggerImgUrl)
            mFlutterNetWorkPresenter.readSdCreateTaggerTask(model).collect(ReadSdCreateTaggerTaskCollector(network = this@NativePostNetwork, methodName = requestKey))
        }
    }

    /**
     * Query task status
     */
    private fun readSdGetTaskStatus(
        taskId: String,
        tags: List<String>?,
        names: List<String>?
    ) {
        // From start, tags is cancelTags and names is nonCancelTags. The collector takes names
        // first.
        mCoroutineScope.launch {
            // TaskIdModel is the same model the cancel helper uses, here built by position.
            mFlutterNetWorkPresenter
                .readSdGetTaskStatus(TaskIdModel(taskId))
                .collect(ReadSdGetTaskStatusCollector(this@NativePostNetwork, names, tags))
        }
    }

    /**
     * Update user info
     */
    private fun readUpdateUserInfo(nickname: String, avatar: String, method: String) {
        // UserNickAvatar takes nickname then avatar. The collector takes avatar, nickname, this
        // instance and the method, in that order.
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter
                .readUpdateUserInfo(UserNickAvatar(nickname, avatar))
                .collect(
                    ReadUpdateUserInfoCollector(
                        avatar,
                        nickname,
                        this@NativePostNetwork,
                        method
                    )
                )
        }
    }

    /**
     * User deactivate
     */
    private fun readUserDeacitvateUser(method: String) {
        mCoroutineScope.launch {
            // The request has no body. The method path reaches the collector.
            mFlutterNetWorkPresenter.readUserDeacitvateUser()
                .collect(ReadUserDeacitvateUserCollector(this@NativePostNetwork, method))
        }
    }

    /**
     * Neither a path nor tag lists reach this collector, only this instance.
     */
    private fun readUserGetUserInfo() {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readUserGetUserInfo()
                .collect(ReadUserGetUserInfoCollector(this@NativePostNetwork))
        }
    }

    /**
     * Third-party login
     */
    private fun readUserLogin(
        loginType: String,
        thirdToken: String,
        method: String,
        names: List<String>?,
        tags: List<String>?
    ) {
        // UserLoginModel takes loginType before thirdToken. The collector is given only this
        // instance and the method.
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter
                .readUserLogin(UserLoginModel(loginType, thirdToken))
                .collect(ReadUserLoginCollector(this@NativePostNetwork, method))
        }
    }


    /**
     * User update interest
     */
    private fun readUserUpdateInterest(
        interestGroup: String,
        interestList: List<String>,
        method: String,
        tags: List<String>?,
        names: List<String>?
    ) {
        // From start, interestGroup is the value under the gender key, interestList is the
        // interests list, tags is cancelTags and names is nonCancelTags.
        mCoroutineScope.launch {
            // The collector takes names before tags, the reverse of this function's parameters.
            mFlutterNetWorkPresenter.readUserUpdateInterest(
                UserUpdateInterestModel(
                    interestGroup,
                    interestList
                )
            )
                .collect(
                    ReadUserUpdateInterestCollector(
                        this@NativePostNetwork,
                        method,
                        names,
                        tags
                    )
                )
        }
    }


    /**
     * Internal, so code elsewhere in the module that holds this instance can report a success for
     * a tag. Unlike the failure paths, no onFail call comes before it.
     */
    internal fun successCall(
        tag: String,
        msg: String,
        controllerNames: List<String>? = null,
        controllerTags: List<String>? = null
    ) {
        // A success always reports code 200. If no listener has been set, the result is dropped.
        mOnNetWorkResultListener?.onNetWorkResult(
            HttpFluResultModel(
                tag,
                200,
                msg,
                controllerNames,
                controllerTags
            )
        )
    }

    /**
     * Internal like successCall. The tag lists given here are forwarded unchanged in both
     * branches.
     */
    internal fun throwErrorCall(
        e: Throwable?,
        tag: String,
        controllerNames: List<String>? = null,
        controllerTags: List<String>? = null
    ) {
        // The listener gets onFail once, then an onNetWorkResult. With no throwable to map,
        // netWorkErrorCall (which calls onFail itself) decides the code for this tag instead.
        if (e == null) {
            // The null case becomes code -1, with the same tag lists attached.
            netWorkErrorCall(tag, controllerTags = controllerTags, controllerNames = controllerNames)
        } else {
            mOnNetWorkResultListener?.onFail()
            // handleException maps the throwable to an error whose code is converted to Int. The
            // message is left empty and both tag lists are attached.
            mOnNetWorkResultListener?.onNetWorkResult(
                HttpFluResultModel(
                    tag,
                    NetWorkExceptionHandle.handleException(e).code.toInt(),
                    "",
                    controllerNames,
                    controllerTags
                )
            )
        }
    }

    /**
     * Call this before start. Results produced while no listener is set are discarded, not queued.
     */
    fun setOnNetWorkResultListener(listener: OnNetWorkResultListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        mOnNetWorkResultListener = listener
    }

    /**
     * methodName serves as both the dispatch key and the path handed to the read call. Each
     * mapParams value is checked only for null and then cast to the type the read call expects.
     * Nothing is returned; every outcome goes through a read call, paramsErrorCall,
     * netWorkErrorCall or netWorkNotImpl.
     */
    fun start(
        methodName: String,
        mapParams: Map<String, Any?>,
        nonCancelTags: List<String>?,
        cancelTags: List<String>?,
    ) {
        // The connectivity check comes before every parameter check. When it fails, only
        // netWorkErrorCall runs, with both tag lists, and no branch below is reached.
        if(!NetworkUtils.isConnected()){
            // nonCancelTags goes out as controllerNames and cancelTags as controllerTags, the same
            // pairing most branches below use.
            netWorkErrorCall(methodName, controllerTags = cancelTags, controllerNames = nonCancelTags)
            // Returning here means no parameter is read or cast while offline, so even a malformed
            // map yields only code -1.
            return
        }
        // Each branch either reports a parameter error at once or calls exactly one read helper. A
        // cast failure inside a branch throws out of start before any helper runs, and the
        // listener hears nothing.
        when (methodName) {
            "/v1/common/get_config" -> {
                // Needs no parameters. The path literal equals methodName in this branch.
                readCommonGetConfig("/v1/common/get_config")
            }

            "/v1/user/get_user_info" -> {
                // Needs no parameters, and the collector gets no path or tags.
                readUserGetUserInfo()
            }

            "/v1/user/update_interests" -> {
                // Checks run in order, interests and then gender. The first missing key produces
                // exactly one paramsErrorCall. Elements of interests are not type-checked by the
                // cast.
                if ((mapParams["interests"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // gender is read here as a String and becomes interestGroup, while the
                    // interests list becomes interestList.
                    readUserUpdateInterest(
                        mapParams["gender"] as String,
                        mapParams["interests"] as MutableList<String>,
                        "/v1/user/update_interests",
                        cancelTags,
                        nonCancelTags,
                    )
                }
            }

            "/v1/user/update_user_info" -> {
                // This branch has no parameter check and no paramsErrorCall path. Callers must
                // always supply nickname and avatar as Strings, or the cast throws.
                readUpdateUserInfo(
                    mapParams["nickname"] as String,
                    mapParams["avatar"] as String,
                    "/v1/user/update_user_info",
                )
            }

            "/v1/user/deactivate_user" -> {
                // Has no parameter check. The request is sent whenever the device is connected.
                readUserDeacitvateUser("/v1/user/deactivate_user")
            }

            "/v1/voice/get_voice_list" -> {
                readGetVoiceList("/v1/voice/get_voice_list")
            }

            "/v1/chat_qa/new_message" -> {
                // Only the presence of the serialized model is checked. Its contents are not
                // validated before parsing.
                if ((mapParams["feedBackSendMessageModel"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // The model arrives in the map as a String and is converted into a
                    // FeedBackSendMessageModel. Only after that are conversationId and messages
                    // read from it.
                    val feedBackSendMessageModel = GsonUtils.fromJson(
                        mapParams["feedBackSendMessageModel"] as String,
                        FeedBackSendMessageModel::class.java
                    )

                    // The parsed fields go straight to the helper without further checks.
                    readChatGaNewMessage(
                        "/v1/chat_qa/new_message",
                        cancelTags,
                        nonCancelTags,
                        feedBackSendMessageModel.conversationId,
                        feedBackSendMessageModel.messages
                    )
                }
            }

            "/v1/chat_qa/get_message_list" -> {
                // Only the presence of conversation_id is checked. The cast requires a String.
                if ((mapParams["conversation_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatGaGetMessageList(
                        "/v1/chat_qa/get_message_list",
                        cancelTags,
                        nonCancelTags,
                        mapParams["conversation_id"] as String
                    )
                }
            }

            "/v1/chat/delete_conversation" -> {
                if ((mapParams["conversation_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // No tag lists are passed, so this reply is matched by path alone.
                    readChatDeleteConversation(
                        mapParams["conversation_id"] as String,
                        "/v1/chat/delete_conversation"
                    )
                }
            }

            "/v1/chat/gen_message_speech" -> {
                // All three keys are tested in one condition. A single paramsErrorCall fires
                // whichever key is missing, so the caller cannot tell which one it was.
                if ((mapParams["conversation_id"] != null && mapParams["conversation_message_id"] != null && mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readGenMessageSpeech(
                        mapParams["conversation_id"] as String,
                        mapParams["conversation_message_id"] as String,
                        mapParams["role_id"] as String,
                        "/v1/chat/gen_message_speech"
                    )
                }
            }

            "/v1/chat/get_chat_user_prompt" -> {
                // cancelTags is part of the check: the reply carries it back.
                if (!(mapParams["conversation_id"] != null && mapParams["role_id"] != null && mapParams["locale"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    // methodName is passed instead of a literal path. Inside this branch it always
                    // equals "/v1/chat/get_chat_user_prompt".
                    readGetChatUserPrompt(
                        mapParams["conversation_id"] as String,
                        mapParams["role_id"] as String,
                        mapParams["locale"] as String,
                        cancelTags,
                        methodName
                    )
                }
            }

            "/v1/chat/get_today_chat_cnt" -> {
                // No parameters are needed. Both tag lists go to the helper.
                readChatGetTodayChatCnt(
                    "/v1/chat/get_today_chat_cnt",
                    cancelTags,
                    nonCancelTags
                )
            }

            "/v1/chat/translate" -> {
                // The four keys are checked in the order locale, message, role_id, message_id.
                // Only the first missing one is reported.
                if ((mapParams["locale"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["message"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["message_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatTranslate(
                        "/v1/chat/translate",
                        cancelTags,
                        nonCancelTags,
                        mapParams["locale"] as String,
                        mapParams["message"] as String,
                        mapParams["role_id"] as String,
                        mapParams["message_id"] as String
                    )
                }
            }

            "/v1/chat_qa/get_unread" -> {
                // last_comment_time must be an Int. A Long or other numeric type passes the null
                // check but fails the cast.
                if ((mapParams["conversation_id"] != null && mapParams["last_comment_time"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatQqGetUnread(
                        "/v1/chat_qa/get_unread",
                        cancelTags,
                        nonCancelTags,
                        mapParams["conversation_id"] as String,
                        mapParams["last_comment_time"] as Int
                    )
                }
            }

            "/v1/role/follow_role" -> {
                // A null cancelTags is treated as a parameter error, the same as a missing role_id
                // or follow_status. follow_status must be an Int.
                if (!(mapParams["role_id"] != null && mapParams["follow_status"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleFollowRole(
                        mapParams["role_id"] as String,
                        mapParams["follow_status"] as Int,
                        cancelTags,
                        "/v1/role/follow_role"
                    )
                }
            }

            "/v1/role/get_create_role_limit" -> {
                // No parameters are checked. Both tag lists go to the helper in the usual order.
                readRoleGetCreateRoleLimit(
                    "/v1/role/get_create_role_limit",
                    cancelTags,
                    nonCancelTags
                )
            }

            "/v1/role/get_role_image_prompt" -> {
                // Needs no parameters. The reply carries no path or tags.
                readRoleGetRoleImagePrompt()
            }

            "/v1/role/get_user_role" -> {
                readRoleGetUserRole()
            }

            "/v1/role/get_role_info" -> {
                // role_id must be a String. The tag lists are optional here.
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // nonCancelTags becomes controllerNames and cancelTags becomes controllerTags,
                    // matching the order of the helper's parameters.
                    readRoleGetRoleInfo(
                        mapParams["role_id"] as String,
                        "/v1/role/get_role_info",
                        nonCancelTags,
                        cancelTags
                    )
                }
            }

            "/v1/role/update_user_role_memory" -> {
                // The three keys are checked in the order role_id, nickname, pronoun, and only the
                // first missing one is reported.
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["nickname"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["pronoun"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // cancelTags goes in as controllerTags and nonCancelTags as controllerNames.
                    readRoleUpdateUserRoleMemory(
                        mapParams["role_id"] as String,
                        mapParams["nickname"] as String,
                        mapParams["pronoun"] as String,
                        "/v1/role/update_user_role_memory",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role/get_role_info_inspiration" -> {
                if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // gender is required and must be an Int. description is optional and passes
                    // through as null when absent.
                    readGetRoleInfoInspiration(
                        mapParams["gender"] as Int,
                        mapParams["description"] as String?,
                        "/v1/role/get_role_info_inspiration"
                    )
                }
            }

            "/v1/role/update_role_info" -> {
                // All eleven keys are required and checked in this order; the first missing one
                // stops the branch. gender and is_public must be Ints, and every other value must
                // be a String.
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_name"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_icon"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_system"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["greeting"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["voice_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["is_public"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_prompt"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_tpl_img"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // gender and is_public are cast to Int at positions five and nine. All other
                    // values are Strings.
                    readRoleUpdateRoleInfo(
                        mapParams["role_id"] as String,
                        mapParams["role_name"] as String,
                        mapParams["role_icon"] as String,
                        mapParams["role_image"] as String,
                        mapParams["gender"] as Int,
                        mapParams["role_system"] as String,
                        mapParams["greeting"] as String,
                        mapParams["voice_id"] as String,
                        mapParams["is_public"] as Int,
                        mapParams["role_image_prompt"] as String,
                        mapParams["role_image_tpl_img"] as String,
                        "/v1/role/update_role_info",
                    )
                }
            }

            "/v1/role/page_user_role_list" -> {
                // page must be an Int. Only its presence is checked before the cast.
                if ((mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // Only the path travels with this request. Neither tag list is passed.
                    readPageUserRoleList(
                        mapParams["page"] as Int,
                        "/v1/role/page_user_role_list"
                    )
                }
            }

            "/v1/role/page_follow_role_list" -> {
                // cancelTags must be non-null: the reply carries it back.
                if (!(mapParams["page"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    // cancelTags is now known to be non-null and is passed as the list that comes
                    // back with the reply.
                    readPageFollowRoleList(
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/role/page_follow_role_list"
                    )
                }
            }

            "/v1/role/page_chatted_role_list" -> {
                // cancelTags must be non-null: the reply carries it back.
                if (!(mapParams["page"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    // Follows the same pattern: cancelTags, checked non-null above, becomes the
                    // message-type list for the collector.
                    readPageChattedRoleList(
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/role/page_chatted_role_list"
                    )
                }
            }

            "/v1/role/page_role_list" -> {
                // This is the only branch that checks the value's type before casting. Elsewhere a
                // non-null value of the wrong type passes the check and then throws at the cast.
                if ((mapParams["page"] != null && mapParams["page"] is Int).not()) {
                    // For example, page = "2" as a String fails the is check and reports -2 here,
                    // instead of throwing at the cast.
                    paramsErrorCall(methodName)
                } else {
                    readRolePageRoleList(mapParams["page"] as Int)
                }
            }

            "/v1/role/create" -> {
                // The key list is the same as for update_role_info but without role_id. gender and
                // is_public must be Ints.
                if ((mapParams["role_name"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_icon"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_system"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["greeting"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["voice_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["is_public"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_prompt"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_tpl_img"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // The argument order mirrors the create helper's parameters. gender at
                    // position four and is_public at position eight are Ints.
                    readRoleCreate(
                        mapParams["role_name"] as String,
                        mapParams["role_icon"] as String,
                        mapParams["role_image"] as String,
                        mapParams["gender"] as Int,
                        mapParams["role_system"] as String,
                        mapParams["greeting"] as String,
                        mapParams["voice_id"] as String,
                        mapParams["is_public"] as Int,
                        mapParams["role_image_prompt"] as String,
                        mapParams["role_image_tpl_img"] as String,
                        "/v1/role/create",
                    )
                }
            }

            "/v1/role/page_creator_role_list" -> {
                // Both creator_uid and page are tested in one condition. cancelTags and
                // nonCancelTags may be null here.
                if ((mapParams["creator_uid"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // The parentheses around the page cast change nothing. It behaves like the
                    // other Int casts.
                    readPageCreatorRoleList(
                        mapParams["creator_uid"] as String,
                        (mapParams["page"] as Int),
                        "/v1/role/page_creator_role_list",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role/page_tag_role_list" -> {
                // tag_name and page are tested together, so either one missing gives the same
                // single -2 report.
                if ((mapParams["tag_name"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // cancelTags and nonCancelTags reach the helper as controllerNames and
                    // eventTags.
                    readPageTagRoleList(
                        mapParams["tag_name"] as String,
                        mapParams["page"] as Int,
                        "/v1/role/page_tag_role_list",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/notification/page_notification_list" -> {
                // A null cancelTags counts as a parameter error. notification_type and page must
                // both be Ints.
                if (!(mapParams["page"] != null && mapParams["notification_type"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    // notification_type is passed before page, matching the helper's parameter
                    // order.
                    readNotificationList(
                        mapParams["notification_type"] as Int,
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/notification/page_notification_list"
                    )
                }
            }

            "/v1/role_card/page_role_card_list" -> {
                // role_id, create_type and page are all required. create_type and page must be
                // Ints.
                if ((mapParams["role_id"] != null && mapParams["create_type"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // cancelTags is passed as controllerTags and nonCancelTags as controllerNames.
                    readRoleCardPageRoleCardList(
                        mapParams["role_id"] as String,
                        mapParams["create_type"] as Int,
                        mapParams["page"] as Int,
                        "/v1/role_card/page_role_card_list",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role_card/can_open_card" -> {
                // Only user_role_card_id is required. Both tag lists may be null.
                if ((mapParams["user_role_card_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardCanOpenCard(
                        "/v1/role_card/can_open_card",
                        mapParams["user_role_card_id"] as String,
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role_card/open_role_card" -> {
                // Uses the same single-key check as can_open_card. Here the helper takes the id
                // before the path.
                if ((mapParams["user_role_card_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardOpenRoleCard(
                        mapParams["user_role_card_id"] as String,
                        "/v1/role_card/open_role_card",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role_card/create_role_card" -> {
                // All four keys are tested in one condition, so one -2 report covers any missing
                // key.
                if ((mapParams["role_id"] != null && mapParams["card_url"] != null && mapParams["card_roop_img"] != null && mapParams["card_specific_prompt"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardCreateRoleCard(
                        mapParams["role_id"] as String,
                        mapParams["card_url"] as String,
                        mapParams["card_roop_img"] as String,
                        mapParams["card_specific_prompt"] as String,
                        "/v1/role_card/create_role_card"
                    )
                }
            }

            "/v1/role_card/page_user_role_card_list" -> {
                // is_opened must be an Int. Only cancelTags is passed on, and nonCancelTags is not
                // used in this branch.
                if ((mapParams["is_opened"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardGetUserRoleCards(
                        mapParams["is_opened"] as Int,
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/role_card/page_user_role_card_list"
                    )
                }
            }

            "/v1/role_card/post_role_card" -> {
                // role_id must be a String. No tag lists are forwarded.
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardPostRoleCard(
                        mapParams["role_id"] as String,
                        "/v1/role_card/post_role_card"
                    )
                }
            }

            "/v1/common/get_s3_upload_url" -> {
                // Here nonCancelTags, not cancelTags, must be non-null. It is iterated below.
                if (!(mapParams["file_type"] != null && mapParams["file_path"] != null && nonCancelTags != null)) {
                    // A missing file_type, a missing file_path or a null nonCancelTags each give
                    // the same single -2 report.
                    paramsErrorCall(methodName)
                } else {
                    // This flag keeps readCommonGetS3UploadUrl from running after a tag-driven
                    // parameter error. The break after the first match means paramsErrorCall fires
                    // at most once, even if the tag repeats.
                    var check = true
                    // For example, nonCancelTags = ["A", "CreteImageController"] with no img_type
                    // reports -2 on the second tag and stops. With ["A"] alone, the upload request
                    // goes ahead with a null image type.
                    for (tag in nonCancelTags) {
                        // The img_type requirement depends on the tags. If any non-cancel tag
                        // equals "CreteImageController" (spelled exactly so), img_type must be
                        // present. Otherwise img_type may be absent and reaches
                        // readCommonGetS3UploadUrl as null.
                        if (tag == "CreteImageController" && (mapParams["img_type"] == null)) {
                            paramsErrorCall(methodName)
                            check = false
                            break
                        }
                    }
                    if (check) {
                        // file_type and file_path must be Strings. img_type, when present, must be
                        // an Int, or the nullable cast throws.
                        readCommonGetS3UploadUrl(
                            mapParams["file_type"] as String,
                            mapParams["file_path"] as String,
                            mapParams["img_type"] as Int?,
                            nonCancelTags

                        )
                    }
                }
            }

            "/v1/sd/get_task_status" -> {
                if ((mapParams["task_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // cancelTags and nonCancelTags arrive as the helper's tags and names.
                    readSdGetTaskStatus(
                        mapParams["task_id"] as String,
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/sd/create_role_image_task" -> {
                // A null cancelTags is the only condition that leads to paramsErrorCall in this
                // branch.
                if (cancelTags == null) {
                    paramsErrorCall(methodName)
                } else {
                    // Only cancelTags is required here. prompt, tpl_img_url and roop_img_url may
                    // be absent and pass through as null. A missing is_use_tpl_img_style becomes 0
                    // and a missing gender becomes 3. A present value of another type makes the
                    // nullable cast throw.
                    readCreateRoleImageTask(
                        mapParams["prompt"] as String?,
                        mapParams["tpl_img_url"] as String?,
                        mapParams["roop_img_url"] as String?,
                        mapParams["is_use_tpl_img_style"] as Int? ?: 0,
                        mapParams["gender"] as Int? ?: 3,
                        cancelTags,
                    )
                }
            }

            "/v1/sd/cancel_task" -> {
                // The condition is written in positive form, unlike the other branches, but the
                // outcome is the same. A missing task_id goes to paramsErrorCall.
                if ((mapParams["task_id"] != null)) {
                    // task_id must be a String. The helper takes no path, so the reply is not
                    // tagged with one.
                    readSdCancelTask(
                        mapParams["task_id"] as String
                    )
                } else {
                    paramsErrorCall(methodName)
                }
            }

            "/v1/sd/create_tagger_task" -> {
                // The condition is written in positive form. A missing tagger_img_url goes to
                // paramsErrorCall.
                if ((mapParams["tagger_img_url"] != null)) {
                    // The path is passed so the collector can label its reply.
                    readSdCreateTaggerTask(
                        mapParams["tagger_img_url"] as String,
                        "/v1/sd/create_tagger_task"
                    )
                } else {
                    paramsErrorCall(methodName)
                }
            }

            "/v1/common/report_problem" -> {
                // description, name and email are required, while pictures is optional.
                if ((mapParams["description"] != null && mapParams["name"] != null && mapParams["email"] != null).not()) {
                    // A single -2 report covers any of the three missing keys.
                    paramsErrorCall(methodName)
                } else {
                    // Anything that is not a MutableList, including an absent key, becomes an
                    // empty list. The element type is not checked, so a list holding non-Strings
                    // still passes.
                    val pictures: MutableList<String>? =
                        if (mapParams["pictures"] !is MutableList<*>) null else {
                            // Any java.util.List passes the check above, because Kotlin's List and
                            // MutableList share one runtime type, so an immutable list also
                            // arrives here. For example, pictures = "a.png" given as a plain
                            // String ends up as an empty list.
                            mapParams["pictures"] as MutableList<String>
                        }
                    // The path literal equals methodName in this branch.
                    readCommonReportProblem(
                        mapParams["description"] as String,
                        mapParams["name"] as String,
                        mapParams["email"] as String,
                        pictures ?: mutableListOf(),
                        "/v1/common/report_problem"
                    )
                }
            }

            "/v1/feedback/create" -> {
                // data_id and feedback_codes are required, and feedback_codes is cast to
                // MutableList<String> without checking its elements.
                if ((mapParams["data_id"] != null && mapParams["feedback_codes"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // comment is optional. The safe cast gives null both when the key is absent
                    // and when the value is not a String.
                    readFeedBackCreate(
                        mapParams["data_id"] as String,
                        mapParams["comment"] as? String,
                        mapParams["feedback_codes"] as MutableList<String>,
                        "/v1/feedback/create"
                    )
                }
            }

            "/v1/user/login" -> {
                // The map keys are the wire keys of UserLoginModel.
                if ((mapParams["login_type"] != null && mapParams["third_token"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // login_type and third_token must be Strings. nonCancelTags and cancelTags are
                    // passed in the helper's names and tags positions.
                    readUserLogin(
                        mapParams["login_type"] as String,
                        mapParams["third_token"] as String,
                        "/v1/user/login",
                        nonCancelTags,
                        cancelTags
                    )
                }
            }

            "/v1/user/login/google" -> {
                // The map key is the wire key of GTokenModel.
                if ((mapParams["gtoken"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // gtoken must be a String. This helper takes no path, so the reply is not
                    // tagged with one.
                    readLoginGoogle(mapParams["gtoken"] as String)
                }
            }

            else -> {
                // Matching is exact on the full path string, including the leading slash. Any
                // methodName without a branch here goes to netWorkNotImpl, so a new endpoint needs
                // its own branch.
                netWorkNotImpl(methodName)
            }
        }
    }

}
