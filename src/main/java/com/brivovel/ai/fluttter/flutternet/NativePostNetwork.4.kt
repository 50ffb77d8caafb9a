package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.request.GetUserRoleCardsRequestModel
import com.brivovel.ai.model.request.OpenRoleCardModel
import com.brivovel.ai.model.request.PageFollowRoleListModel
import com.brivovel.ai.model.request.PageModel
import com.brivovel.ai.model.request.PageTagRoleModel
import com.brivovel.ai.model.request.RoleCardCanOpenCardRequestModel
import com.brivovel.ai.model.request.RoleCardCreateRoleCardRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Private helpers that launch coroutines on the main scope, run a presenter request
// and hand the resulting flow to a collector.
class NativePostNetwork {
    /**
     * SupervisorJob keeps one failed request from cancelling this scope or the other requests in
     * flight. Main.immediate starts each launch at once when called on the main thread, and the
     * collectors run on the main thread.
     */
    private val mCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * One presenter is shared by every request from this instance.
     */
    private val mFlutterNetWorkPresenter = FlutterNetWorkPresenter()
    private fun readPageFollowRoleList(
        pageIndex: Int,
        controllerNames: List<String>,
        methodName: String
    ) {
        // This returns before the request finishes. The result reaches the caller only through the
        // collector, which gets methodName and controllerNames so it can route the reply.
        mCoroutineScope.launch {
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

    private fun readPageTagRoleList(
        tagRole: String,
        pageIndex: Int,
        methodName: String,
        controllerNames: List<String>,
        eventTags: List<String>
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
        mCoroutineScope.launch {
            // 在这里进行网络请求
            mFlutterNetWorkPresenter.readPageUserRoleList(
                PageModel(
                    pageIndex
                )
            ).collect(ReadPageUserRoleListCollector(this@NativePostNetwork, eventMethodName))
        }
    }

    private fun readRoleCardCanOpenCard(
        methodName: String,
        userRoleCardId: String,
        controllerNames: List<String>,
        eventTags: List<String>
    ) {
        mCoroutineScope.launch {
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

    private fun readRoleCardOpenRoleCard(
        userRoleCardId: String,
        methodName: String,
        controllerNames: List<String>,
        eventTags: List<String>
    ) {
        mCoroutineScope.launch {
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

    private fun readRoleCardGetUserRoleCards(
        isOpen: Int,
        page: Int,
        controllerNames: List<String>,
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
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readRoleCardCreateRoleCard(RoleCardCreateRoleCardRequestModel(roleId,cardUrl,roomImg,prompt)).collect(
                ReadRoleCardCreateRoleCardCollector(this@NativePostNetwork,methodName)
            )
        }
    }
}
