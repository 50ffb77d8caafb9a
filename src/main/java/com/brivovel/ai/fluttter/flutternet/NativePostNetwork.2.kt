package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.request.CreateRoleImageTaskModel
import com.brivovel.ai.model.request.FeedBackCreateRequestModel
import com.brivovel.ai.model.request.FileTypeModel
import com.brivovel.ai.model.request.GenMessageSpeechRequestModel
import com.brivovel.ai.model.request.ReportProblemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Coroutine launchers that send the network requests for config, upload URLs, problem reports,
// role image tasks, feedback and message speech, and hand each flow to its collector.
class NativePostNetwork {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope or the other requests still
     * running. Main.immediate starts work on the main thread without a re-dispatch when the caller
     * is already there, so collectors run on the main thread.
     */
    private val mCoroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val mFlutterNetWorkPresenter = FlutterNetWorkPresenter()

    private fun readCommonGetConfig(methodName: String) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readCommonGetConfig()
                .collect(CommonGetConfigCollector(this@NativePostNetwork, methodName))
        }
    }

    private fun readCommonGetS3UploadUrl(
        fileType: String,
        filePath: String,
        imgType: Int?,
        controllerNames: List<String>
    ) {
        mCoroutineScope.launch {
            // Unlike the other collectors, this one is given the request's own coroutine scope, so
            // anything it launches there is a child of this request.
            mFlutterNetWorkPresenter.readCommonGetS3UploadUrl(FileTypeModel(fileType))
                .collect(CommonGetS3UploadUrlCollector(this, this@NativePostNetwork, filePath, imgType, controllerNames))
        }
    }

    private fun readCommonReportProblem(
        description: String,
        name: String,
        email: String,
        pictures: List<String>,
        methodName: String
    ) {
        mCoroutineScope.launch {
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

    private fun readCreateRoleImageTask(
        prompt: String?,
        tplImgUrl: String?,
        roopImgUrl: String?,
        isUseTplImgStyle: Int,
        gender: Int,
        controllerTags: List<String>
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

    private fun readGenMessageSpeech(
        conversationId: String,
        conversationMessageId: String,
        roleId: String,
        methodName: String,
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter.readGenMessageSpeech(
                GenMessageSpeechRequestModel(
                    conversationId,
                    conversationMessageId,
                    roleId,
                )
            ).collect(GenMessageSpeechCollector(this@NativePostNetwork, methodName))
        }
    }

}
