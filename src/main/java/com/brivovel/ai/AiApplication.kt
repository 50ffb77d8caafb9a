/*
 * Application class that times startup and, in the main process, sets up Firebase crash reporting,
 * the stored user and the common request parameters. attachBaseContext stamps the attach time, and
 * onCreate tags the process and brackets all of its setup with begin and end stamps. The stored
 * user's uid is kept equal to the device id: a missing user is created with it, and a stale or
 * empty uid is rewritten. Gender and interests are cached in fields that the parameters callback
 * fills lazily from CacheStorage and that setGender and setInterestList overwrite. A
 * foreground/background listener forwards app transitions to the hot-splash and app-state
 * handlers.
 */
package com.brivovel.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ProcessUtils
import com.brivovel.ai.appstartup.AppStartUpHelper
import com.brivovel.ai.base.i18n.constants.AdIdConstants
import com.brivovel.ai.base.notify.NotifySettingHelper
import com.brivovel.ai.base.utils.MemoryUtils
import com.brivovel.ai.base.utils.Utils
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.model.User
import com.brivovel.ai.model.request.CommonRequestModel
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telsavio.handler.hotsplash.HotSplashHelper
import com.telsavio.telsavio.TelsavioLibSdk
import com.bribeza.base.app.BaseApplication
import com.bribeza.base.install.AppReviewHelper
import com.bribeza.base.util.LogUtils
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.AppParamsFactory

class AiApplication : BaseApplication() {

    /**
     * Filled from the cache while empty and replaced by setInterestList; this same list object
     * goes into each CommonRequestModel.
     */
    private var interestList = mutableListOf<String>()
    /**
     * -1 means unknown; any value of 0 or less makes the next parameters build read the cache
     * again.
     */
    private var gender: Int = -1

    companion object {
        var isShowHotAd : Boolean = true

        /**
         * Set once during main-process startup; when true, every request reports activated as 1.
         */
        var isGPEmulator = false
    }

    private fun commonInits() {
        com.blankj.utilcode.util.Utils.init(this)
        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(AdIdConstants.isDebug)
    }

    private fun mainProcessInits() {
        LogUtils.setEnabled(false)
        commonInits()
        // isBack makes onReturnToFront fire only after an onBack, so the first foreground event at
        // launch does not count as a return.
        com.telsavio.handler.hotsplash.AppFrontBackHelper.register(this, object : com.telsavio.handler.hotsplash.AppFrontBackHelper.FrontBackListener {
            private var isBack = false
            override fun onBack() {
                isBack = true
                LogUtils.debug("TikVpnApplication", "AppFrontBackHelper onBack")
                HotSplashHelper.onAppBackground()
            }

            override fun onFront(activity: Activity) {
                if (isBack) {
                    isBack = false
                    com.brivovel.ai.common.AppStateHandler.onReturnToFront(activity)
                }
            }
        })
    }

    /**
     * show hot ui
     */
    internal fun showHotUI(activity: Activity) {
        // Returns early when no ad is available or the hot-splash helper says to skip; otherwise
        // it opens HotAppActivity.
        if (!TelsavioLibSdk.isAdAvailable()) {
            return
        }
        if (HotSplashHelper.shouldSkip()) {
            return
        }
        com.telsavio.telsavio.util.ActivityUtil.startActivity(activity, Intent(activity, HotAppActivity::class.java))
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Taken here so that onCreateBegin can compute the time from attach to create.
        AppStartUpHelper.attachBaseContext()
    }

    override fun onCreate() {
        super.onCreate()
        val processName = ProcessUtils.getCurrentProcessName()
        // The main process's name equals the package name, while secondary processes carry a
        // suffix and fail this test.
        val isMainProcess = com.blankj.utilcode.util.Utils.getApp().packageName == processName
        // Must come before onCreateBegin so the process tag is set for the rest of startup.
        AppStartUpHelper.setTagByProcessName(processName)
        AppStartUpHelper.onCreateBegin()
        if (isMainProcess) {
            FirebaseApp.initializeApp(applicationContext)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            MemoryUtils.checkMemory(applicationContext)
            isGPEmulator = Utils.isEmulator(BaseApplication.appContext)
            // Ensures a stored user exists whose uid matches the current device id.
            var googleLoginInfo = UserManager.getGoogleLoginInfo()
            if (googleLoginInfo == null) {
                val uid = com.bribeza.networklibrary.common.util.DeviceIdUtils.getDeviceId(applicationContext)
                // A Gson round trip turns the new User into a fresh object built from its JSON
                // before it is saved.
                googleLoginInfo = GsonUtils.fromJson(
                    GsonUtils.toJson(User(uid, "", null)), User::class.java
                )
                UserManager.setUser(googleLoginInfo)
            } else {
                // For example, a stored uid of "" or an id from another device is replaced with
                // the current device id and saved again.
                if (googleLoginInfo.uid.isEmpty() || googleLoginInfo.uid != com.bribeza.networklibrary.common.util.DeviceIdUtils.getDeviceId(applicationContext)) {
                    val uidTmp = com.bribeza.networklibrary.common.util.DeviceIdUtils.getDeviceId(applicationContext)
                    googleLoginInfo.uid = uidTmp
                    UserManager.setUser(GsonUtils.fromJson(GsonUtils.toJson(googleLoginInfo), User::class.java))
                }
            }
            AppReviewHelper.requestAppReviewInfo()

            // Supplies the object that AppParamsFactory asks for when it needs common request
            // parameters.
            AppParamsFactory.init(object : AppParamsFactory.IAppParams {
                override fun createCommonParams(): Any {
                    if (interestList.isEmpty()) {
                        // The cache is read only while the list is empty, so a user with no
                        // interests causes a read on every build.
                        val list = CacheStorage.getObject<MutableList<*>?>("sp_user_interest_list", null, MutableList::class.java)
                        if (list != null) {
                            interestList.addAll(list as MutableList<String>)
                        }
                    }
                    // For example, a cached "2" sets gender to 2 and stops later reads, while a
                    // cached "abc" keeps -1 and the cache is read again next time.
                    if (gender <= 0) {
                        val genderStr = CacheStorage.getString("sp_user_gender", "")
                        if (genderStr.isNotEmpty()) {
                            // Text that is not a number leaves the gender unknown.
                            gender = genderStr.toIntOrNull() ?: gender
                        }
                    }
                    // 1 when running on an emulator or while the app is under store review
                    val activated = if (isGPEmulator || AppReviewHelper.isUnderReview()) 1 else 0
                    return CommonRequestModel(activated, gender, interestList)
                }
            })
        }
        // A second main-process check, done through ProcessUtils, that controls the foreground
        // listener and app-state setup.
        if (ProcessUtils.isMainProcess()) {
            mainProcessInits()
            com.brivovel.ai.common.AppStateHandler.init(this)
        }

        // Notification channels are set up in every process, not only the main one.
        NotifySettingHelper.initChannel(this)
        AppStartUpHelper.onCreateEnd()
    }

    /**
     * For example, "3" sets gender to 3.
     */
    fun setGender(gender: String) {
        if (gender.isNotEmpty()) {
            // An empty string or non-numeric text leaves the current value.
            this.gender = gender.toIntOrNull() ?: this.gender
        }
    }

    /**
     * Clears and refills the list in place, so the list object that the parameters callback uses
     * stays the same.
     */
    fun setInterestList(list: List<String>) {
        interestList.clear()
        interestList.addAll(list)
    }
}
