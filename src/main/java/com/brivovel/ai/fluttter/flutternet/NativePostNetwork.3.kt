package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.request.GTokenModel
import com.brivovel.ai.model.request.GetChatUserPromptRequestModel
import com.brivovel.ai.model.request.GetRoleInfoInspirationRequestModel
import com.brivovel.ai.model.request.NotificatioinRequst
import com.brivovel.ai.model.request.PageChattedRoleListModel
import com.brivovel.ai.model.request.PageCreatorRoleListModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Private helpers that launch network reads in a coroutine scope, collect the returned flows and
// forward the results to the caller's method name and controller tags.
class NativePostNetwork{
    /**
     * SupervisorJob keeps one failed request from cancelling the scope or the other requests
     * running in it. Main.immediate starts each launch without re-dispatching when already on the
     * main thread, and collection stays on the main thread.
     */
    private val mCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val mFlutterNetWorkPresenter = FlutterNetWorkPresenter()

    private fun readGetChatUserPrompt(conversationId: String, roleId: String, language: String, messageTypes: List<String>, methodName: String){
        mCoroutineScope.launch {
            // A new collector per call ties each response to its own method name and message
            // types, so overlapping requests keep their replies apart.
            mFlutterNetWorkPresenter.readGetChatUserPrompt(GetChatUserPromptRequestModel(conversationId, roleId, language)).collect(GetChatUserPromptCollector(methodName, messageTypes))
        }
    }


    private fun readGetRoleInfoInspiration(gender: Int, language: String?, methodName: String) {
        mCoroutineScope.launch {
            // A null language is sent as an empty string.
            mFlutterNetWorkPresenter.readGetRoleInfoInspiration(GetRoleInfoInspirationRequestModel(gender, language ?: "")).collect(GetRoleInfoInspirationCollector(methodName))
        }
    }


    private fun readGetVoiceList(methodName: String){
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readGetVoiceList().collect(GetVoiceListCollector(methodName))
        }
    }

    private fun readLoginGoogle(gToken: String) {
        mCoroutineScope.launch {
            // Unlike the other reads, this collector gets no method name or message types.
            mFlutterNetWorkPresenter.readLoginGoogle(GTokenModel(gToken)).collect(LoginGoogleCollector())
        }
    }


    private fun readNotificationList(msgType: Int, page: Int, messageTypes: List<String>, methodName: String){
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readNotificationList(NotificatioinRequst(msgType, page)).collect(NotificationListCollector(methodName,messageTypes))
        }
    }

    private fun readPageChattedRoleList(page: Int, messageTypes: List<String>, methodName: String){
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readPageChattedRoleList(PageChattedRoleListModel(page)).collect(PageChattedRoleListCollector(methodName, messageTypes))
        }
    }

    private fun readPageCreatorRoleList(createId: String, pageNo: Int, optional: String?, methodNames: List<String>, messageTypes: List<String>) {
        mCoroutineScope.launch {
            // The collector takes optional, messageTypes, methodNames, which is not this
            // function's parameter order.
            mFlutterNetWorkPresenter.readPageCreatorRoleList(PageCreatorRoleListModel(createId, pageNo)).collect(PageCreatorRoleListCollector(optional, messageTypes, methodNames))
        }
    }
}
