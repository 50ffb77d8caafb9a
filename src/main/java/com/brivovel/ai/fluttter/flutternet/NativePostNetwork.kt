package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.data.model.HttpFluResultModel
import com.brivovel.ai.model.NaMessage
import com.brivovel.ai.model.request.ChatTranslateRequestModel
import com.brivovel.ai.model.request.DeleteConversationRequestModel
import com.brivovel.ai.model.request.QaGetMessageRequestModel
import com.brivovel.ai.model.request.QaGetUnReadRequestModel
import com.brivovel.ai.model.request.QaNewMessageRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NativePostNetwork{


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

    interface OnNetWorkResultListener {

        fun onNetWorkResult(httpFluResultModel: HttpFluResultModel)

        fun onFail()
    }

    private val mCoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    internal val mFlutterNetWorkPresenter: FlutterNetWorkPresenter = FlutterNetWorkPresenter()

    /**
     * 网络错误
     */
    private fun netWorkErrorCall(
        methodName: String,
        controllerTags: List<String>? = null,
        controllerNames: List<String>? = null
    ) {
        mOnNetWorkResultListener?.onFail()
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
        mOnNetWorkResultListener?.onFail()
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
        mOnNetWorkResultListener?.onFail()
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
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatDeleteConversation(
                DeleteConversationRequestModel(
                    conversationId
                )
            ).collect(readChatDeleteConversationCollector(this@NativePostNetwork, methodName))
        }

    }

    /**
     * 获取消息列表
     */
    private fun readChatGaGetMessageList(
        methodName: String,
        controllerTags: List<String>,
        controllerNames: List<String>,
        conversationId: String
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatGaGetMessageList(
                QaGetMessageRequestModel(conversationId)
            ).collect(
                readChatGaGetMessageListCollector(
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
        controllerTags: List<String>,
        controllerNames: List<String>,
        conversationId: String,
        messages: List<NaMessage>,
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatGaNewMessage(
                QaNewMessageRequestModel(
                    conversationId,
                    messages
                )
            )
                .collect(
                    readChatGaNewMessageCollector(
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
        controllerTags: List<String>,
        controllerNames: List<String>
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatGetTodayChatCnt().collect(
                readChatGetTodayChatCntCollector(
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
        controllerTags: List<String>,
        controllerNames: List<String>,
        conversationId: String,
        lastCommentTime: Int,
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatQqGetUnread(
                QaGetUnReadRequestModel(
                    conversationId,
                    lastCommentTime
                )
            )
                .collect(
                    readChatQqGetUnreadCollector(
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
        controllerTags: List<String>,
        controllerNames: List<String>,
        local: String,
        message: String,
        roleId: String,
        messageId: String,
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readChatTranslate(
                ChatTranslateRequestModel(
                    local, message, roleId, messageId
                )
            )
                .collect(
                    readChatTranslateCollector(
                        this@NativePostNetwork,
                        methodName,
                        controllerNames,
                        controllerTags
                    )
                )
        }
    }

}
