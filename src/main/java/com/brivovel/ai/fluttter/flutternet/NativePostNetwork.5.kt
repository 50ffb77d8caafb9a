package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.request.FollowRoleRequestModel
import com.brivovel.ai.model.request.PostRoleCard
import com.brivovel.ai.model.request.RoleCardPageRoleCardListRequestModel
import com.brivovel.ai.model.request.RoleCreateRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Private helpers that start role-related network requests on the coroutine scope
// and pass their flows to collectors.
class NativePostNetwork {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope and the other requests
     * still running. Main.immediate starts each body at once when the caller is already on the
     * main thread, so collectors run on the main thread.
     */
    private val mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Internal rather than private, so code in the same module, such as the collectors given this
     * instance, can reach the presenter.
     */
    internal val mFlutterNetWorkPresenter = FlutterNetWorkPresenter()


    private fun readRoleCardPageRoleCardList(
        roleId: String,
        createType: Int,
        page: Int,
        methodName: String,
        controllerTags: List<String>,
        controllerNames: List<String>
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

    private fun readRoleCardPostRoleCard(roleId: String, methodName: String) {
        mCoroutineScope.launch {
            val roleCardPostRoleCard = mFlutterNetWorkPresenter
                .readRoleCardPostRoleCard(PostRoleCard(roleId))
            roleCardPostRoleCard.collect(RoleCardPostRoleCardCollector(this@NativePostNetwork, methodName))
        }
    }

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
            roleCreate.collect(RoleCreateCollector(this@NativePostNetwork, methodName))
        }
    }

    private fun readRoleFollowRole(
        roleId: String,
        followStatus: Int,
        controllerTags: List<String>,
        methodName: String
    ) {
        mCoroutineScope.launch {
            val roleFollowRole = mFlutterNetWorkPresenter
                .readRoleFollowRole(FollowRoleRequestModel(roleId, followStatus))
            roleFollowRole.collect(RoleFollowRoleCollector(this@NativePostNetwork, methodName, controllerTags))
        }
    }

    private fun readRoleGetCreateRoleLimit(
        methodName: String,
        controllerTags: List<String>,
        controllerNames: List<String>
    ) {
        mCoroutineScope.launch {
            val roleGetCreateRoleLimit = mFlutterNetWorkPresenter.readRoleGetCreateRoleLimit()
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
        mCoroutineScope.launch {
            val roleGetRoleImagePrompt =
                mFlutterNetWorkPresenter.readRoleGetRoleImagePrompt()
            roleGetRoleImagePrompt.collect(RoleGetRoleImagePromptCollector(this@NativePostNetwork))
        }
    }


}
