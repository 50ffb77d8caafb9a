package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.request.GetRoleInfoRequestModel
import com.brivovel.ai.model.request.PageRoleListModel
import com.brivovel.ai.model.request.SdCreateTaggerTaskModel
import com.brivovel.ai.model.request.TaskIdModel
import com.brivovel.ai.model.request.UpdateRoleInfoRequestModel
import com.brivovel.ai.model.request.UpdateUserRoleMemoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NativePostNetwork {
    /**
     * SupervisorJob keeps one failed request from cancelling this scope and the other requests
     * launched in it. Main.immediate starts each launch at once when the caller is already on the
     * main thread, instead of posting it.
     */
    private val mCoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * One presenter is shared by every request this class launches.
     */
    private val mFlutterNetWorkPresenter = FlutterNetWorkPresenter()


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
            val model = GetRoleInfoRequestModel(roleId = roleId)
            // requestKey is handed on as the collector's methodName. Null controllerNames and
            // controllerTags are passed on unchanged.
            mFlutterNetWorkPresenter.readRoleGetRoleInfo(model).collect(
                ReadRoleGetRoleInfoCollector(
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
            mFlutterNetWorkPresenter.readRoleGetUserRole().collect(ReadRoleGetUserRoleCollector())
        }
    }

    /** 分页获取角色列表 */
    private fun readRolePageRoleList(page: Int) {
        mCoroutineScope.launch {
            val model = PageRoleListModel(page = page)
            mFlutterNetWorkPresenter.readRolePageRoleList(model).collect(ReadRolePageRoleListCollector())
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
            mFlutterNetWorkPresenter.readRoleUpdateRoleInfo(model).collect(
                ReadRoleUpdateRoleInfoCollector(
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
        controllerTags: List<String>,
        controllerNames: List<String>
    ) {
        mCoroutineScope.launch {
            val model = UpdateUserRoleMemoryModel(
                roleId = roleId,
                nickname = nickname,
                pronoun = pronoun
            )
            // Unlike readRoleGetRoleInfo, both controller lists are required here and cannot be
            // null.
            mFlutterNetWorkPresenter.readRoleUpdateUserRoleMemory(model).collect(ReadRoleUpdateUserRoleMemoryCollector(methodName = requestKey,
            controllerNames=controllerNames, controllerTags = controllerTags))
        }
    }

    /** 取消SD任务 */
    private fun readSdCancelTask(task_id: String) {
        mCoroutineScope.launch {
            val model = TaskIdModel(task_id = task_id)
            mFlutterNetWorkPresenter.readSdCancelTask(model).collect(ReadSdCancelTaskCollector())
        }
    }

    /** 创建图片tagger任务 */
    private fun readSdCreateTaggerTask(taggerImgUrl: String, requestKey: String) {
        mCoroutineScope.launch {
            val model = SdCreateTaggerTaskModel(tagger_img_url = taggerImgUrl)
            mFlutterNetWorkPresenter.readSdCreateTaggerTask(model).collect(ReadSdCreateTaggerTaskCollector(methodName = requestKey))
        }
    }

}
