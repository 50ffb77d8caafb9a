package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.data.model.HttpFluResultModel
import com.brivovel.ai.http.exception.NetWorkExceptionHandle
import com.brivovel.ai.model.request.TaskIdModel
import com.brivovel.ai.model.request.UserLoginModel
import com.brivovel.ai.model.request.UserNickAvatar
import com.brivovel.ai.model.request.UserUpdateInterestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NativePostNetwork {


    /**
     * Callback for request outcomes, used by successCall and throwErrorCall below.
     */
    interface OnNetWorkResultListener {
        fun onNetWorkResult(model: HttpFluResultModel)

        fun onFail()
    }

    private var mOnNetWorkResultListener: OnNetWorkResultListener? = null

    internal val mFlutterNetWorkPresenter = FlutterNetWorkPresenter()

    /**
     * SupervisorJob keeps one failed request from cancelling the scope and the other requests.
     * Main.immediate runs the collectors, and so the listener callbacks, on the main thread,
     * starting at once when already there.
     */
    private val mCoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Query task status
     */
    private fun readSdGetTaskStatus(
        taskId: String,
        tags: List<String>?,
        names: List<String>?
    ) {
        mCoroutineScope.launch {
            mFlutterNetWorkPresenter
                .readSdGetTaskStatus(TaskIdModel(taskId))
                .collect(ReadSdGetTaskStatusCollector(this@NativePostNetwork, names, tags))
        }
    }

    /**
     * Update user info
     */
    private fun readUpdateUserInfo(nickname: String, avatar: String, method: String) {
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
            mFlutterNetWorkPresenter.readUserDeacitvateUser()
                .collect(ReadUserDeacitvateUserCollector(this@NativePostNetwork, method))
        }
    }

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
        interestList: List<String>?,
        method: String,
        tags: List<String>?,
        names: List<String>?
    ) {
        mCoroutineScope.launch {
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


    internal fun successCall(
        tag: String,
        msg: String,
        names: List<String>? = null,
        tags: List<String>? = null
    ) {
        // A success always reports code 200. If no listener has been set, the result is dropped.
        mOnNetWorkResultListener?.onNetWorkResult(
            HttpFluResultModel(
                tag,
                200,
                msg,
                names,
                tags
            )
        )
    }

    internal fun throwErrorCall(
        e: Throwable?,
        tag: String,
        names: List<String>? = null,
        tags: List<String>? = null
    ) {
        // The listener always gets onFail first. When e is not null, an onNetWorkResult carrying
        // the mapped error code follows it.
        mOnNetWorkResultListener?.onFail()
        // With no throwable to map, netWorkErrorCall decides the code for this tag instead.
        if (e == null) {
            netWorkErrorCall(tag, names, tags)
        } else {
            mOnNetWorkResultListener?.onNetWorkResult(
                HttpFluResultModel(
                    tag,
                    NetWorkExceptionHandle.handleException(e).code.toInt(),
                    "",
                    names,
                    tags
                )
            )
        }
    }

    fun setOnNetWorkResultListener(listener: OnNetWorkResultListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        mOnNetWorkResultListener = listener
    }

}
