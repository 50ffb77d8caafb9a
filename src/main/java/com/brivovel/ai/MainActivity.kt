/*
 * Hosts the Flutter UI and answers its calls on one MethodChannel, routing each call by method
 * name to native code that stores small settings in CacheStorage, reports analytics and
 * purchase-page events, starts purchases and restores, and relays HTTP requests. Some calls are
 * answered at once, some from coroutines after background work, and network and payment outcomes
 * come back later through the two listener callbacks. Those callbacks push data to Dart with
 * channel.invokeMethod, so they depend on configureFlutterEngine having created the channel. The
 * loading overlay flag is shared by the show and hide calls, the back button, network failure and
 * the payment callback.
 */
package com.brivovel.ai

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.base.cloud.CloudConfigManager
import com.brivovel.ai.common.AppInitializer
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.data.model.HttpFluResultModel
import com.brivovel.ai.fluttter.flutterburingpoint.FlutterBuryingPoint
import com.brivovel.ai.fluttter.flutterfile.FilePresenter
import com.brivovel.ai.fluttter.flutterfunnelpoint.FlutterFunnelPointPoint
import com.brivovel.ai.fluttter.flutternet.NativePostNetwork
import com.brivovel.ai.fluttter.flutterpay.GooglePayPresenter
import com.brivovel.ai.model.FunnelPointModel
import com.brivovel.ai.model.NativeScoreRatedModel
import com.brivovel.ai.model.PayModel
import com.brivovel.ai.model.RestoreStatusModel
import com.brivovel.ai.model.ToastModel
import com.brivovel.ai.util.purchase.VipInfoManager
import com.brivovel.ai.view.LoadingView
import com.bribeza.base.install.AppReviewHelper
import com.bribeza.base.util.MarketUtil
import com.bribeza.base.util.goBrowser
import com.bribeza.base.util.goGooglePlay
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.IapManager
import com.bribeza.iap.IapPurchaseConfigHelper
import com.bribeza.iap.report.PurchasePageReportUtil
import com.bribeza.iap.server.response.purchase.PurchaseConfigResponse
import com.bribeza.iap.utils.openAssetConfig
import com.bribeza.networklibrary.common.util.DeviceIdUtils
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import com.bribeza.networklibrary.http.librequest.constants.UrlConstants
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import profile.UserProfileStore

/**
 * Implements both listener interfaces so the network and payment presenters held in the fields
 * below can report back here; onCreate registers it with both.
 */
class MainActivity : FlutterActivity(), NativePostNetwork.OnNetWorkResultListener,
    GooglePayPresenter.OnPayStatusListener {
    private val TAG = "MainActivity"
    /**
     * Tracks whether mLoadingView is currently attached, so it is added at most once; adding a
     * view that already has a parent would throw IllegalStateException.
     */
    private var isShowLoading = false
    /**
     * The activity's content FrameLayout, resolved on first use; the overlay is added here, on top
     * of the Flutter view.
     */
    private val rootFrameLayout: FrameLayout by lazy {
        window.decorView.findViewById<FrameLayout>(android.R.id.content)!!
    }

    /**
     * One overlay instance is reused for every show and hide.
     */
    private val mLoadingView: LoadingView by lazy {
        LoadingView(this)
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * Main.immediate runs a launched block at once when the caller is already on the main thread.
     */
    private val mCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val mFilePresenter = FilePresenter()

    private val mNativePostNetwork = NativePostNetwork()

    private val mFlutterBuryingPoint = FlutterBuryingPoint()
    private val mFlutterFunnelPointPoint = FlutterFunnelPointPoint()

    /**
     * Receives this activity at construction; its outcomes come back through onPayStatus once
     * onCreate registers the listener.
     */
    private val mGooglePayPresenter = GooglePayPresenter(this)


    /**
     * Null until configureFlutterEngine runs; every push to Dart uses a safe call, so a message
     * sent before then is dropped.
     */
    private var channel: MethodChannel? = null


    companion object {
        /**
         * Dart must open a channel with exactly this name, and each method name below must match
         * the string Dart passes to invokeMethod.
         */
        private const val CHANNEL = "com.brivovel.ai/method_channel"
        private const val METHOD_SHOW_LOADING = "showLoading"
        private const val METHOD_HIDE_LOADING = "hideLoading"

        private const val METHOD_GET_BUSINESS_HOST_URL = "getBusinessHostUrl"
        private const val METHOD_NATIVE_POST_NET_WORK = "nativePostNetwork"
        /**
         * Name of the Dart-side method that receives relayed network responses from
         * onNetWorkResult.
         */
        private const val POST_NATIVE_RESPONSE_DATA = "postNativeResponseData"
        private const val GOOGLE_AUTHORIZE_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
        private const val METHOD_GET_GOOGLE_AUTHOR_ID = "googleAuthorizeId"
        private const val METHOD_IS_LOGIN = "isLogin"
        private const val METHOD_GOOGLE_LOGIN_INFO = "googleLoginInfo" // 获取当前的登录信息
        private const val METHOD_LOGIN_OUT = "loginOut"
        private const val METHOD_DEVICE_INFO = "getDeviceInfo"

        private const val METHOD_SAVE_IMAGE_TO_CATCH_DIR = "saveImageToCatchDir"


        //埋点打点
        private const val METHOD_BURYING_POINT = "burying_point"
        private const val METHOD_START_PLAY = "startPlay"
        /**
         * Names of the Dart-side methods that receive payment outcomes and restore outcomes.
         */
        private const val PAY_RESPONSE_DATA = "payResponseData"
        private const val PAY_RESTORE_DATA = "payRestoreData"
        private const val METHOD_GET_SUB_SCRIPTION_INFO = "getSubscriptionInfo" // 获取内购信息
        private const val METHOD_IS_VIP = "isVip"
        private const val METHOD_SAY_HI = "sayHi" // 打个招呼

        private const val METHOD_IS_COLLECT_AGE_GENDER = "isCollectAgeGender"
        private const val METHOD_SET_IS_COLLECT_AGE_GENDER = "setIsCollectAgeGender"
        private const val METHOD_FUNNEL_POINT = "funnel_point"
        private const val METHOD_SET_USER_GENDER = "setUserGender"

        private const val METHOD_IS_USER_INTEREST = "isUserInterest"
        private const val METHOD_IS_CLOSE_USER_GUIDE = "isCloseUserGuide" // 是否不在展示
        private const val METHOD_SET_IS_CLOSE_USER_GUIDE = "setIsCloseUserGuide" // 是否不在展示

        private const val METHOD_SHOW_SUBSCRIBE_PAGE_ENTRANCE = "showSubscribePageEntrance" // 打开内购页面
        private const val METHOD_CLOSE_SUBSCRIBE_PAGE = "closeSubscribePage" // 关闭内购页面
        private const val METHOD_SUBSCRIBE_PAGE_CHANGE_PRODUCT = "subscribePageChangeProduct" // 内购页面操作内购项
        private const val METHOD_SUBSCRIBE_PAGE_CLICK_PRIVACY = "subscribePageClickPrivacy"      //隐私协议
        private const val METHOD_SUBSCRIBE_PAGE_CLICK_TERM = "subscribePageClickTerm"      //条款

        private const val METHOD_BACK_DESKTOP = "backDesktop"
        private const val METHOD_IS_REVIEW_MODE = "isReviewMode"
        private const val METHOD_SET_USER_INTEREST = "setUserInterest"

        private const val METHOD_TO_APP_UPDATE = "toAppUpdate"
        private const val METHOD_GET_APP_INFO = "getAppInfo"
        private const val METHOD_RESTORE = "restore"
        private const val METHOD_SET_PARITY_ATTRIBUTE = "setParityAttribute" //parityAttribute
        private const val METHOD_USER_INTERESTS_LIST = "setUserInterestsList"
        private const val METHOD_RECEIVE_NOTIFICATION_MESSAGE =
            "receiveNotificationMessage" //接受通知消息
        private const val METHOD_CLEAR_RECEIVE_NOTIFICATION_MESSAGE =
            "clearReceiveNotificationMessage" // 清空通知信息
        private const val METHOD_SET_LAST_ROLE_ID = "setLastRoleId"
        private const val METHOD_JUMP_MARKET_RATING = "jumpMarketRating"

        private const val METHOD_GET_BACK_LAST_TIME = "getFeedBackLastTime" //上次反馈时间
        private const val METHOD_SAVE_FEED_BACK_LAST_TIIME = "saveFeedBackLastTime" //保存上次反馈时间
        private const val METHOD_SAVE_FEED_BACK_CONVERSATION_ID = "saveFeedBackConversationId" //保存用户的反馈回话Id
        private const val METHOD_GET_FEED_BACK_CONVERSATION_ID = "getFeedBackConversationId" //获取用户的反馈回话Id
        private const val METHOD_SAVE_LOCAL_LANGUAGE_SETTING = "saveLocalLanguageSetting" //保存本地语言类型
        private const val METHOD_GET_LOCAL_LANGUAGE_SETTING = "getLocalLanguageSetting"
        private const val METHOD_SAVE_CHAT_TRANSLATE_SETTING = "saveChatTranslateSetting" //保存语言翻译设置信息
        private const val METHOD_GET_CHAT_TRANSLATE_SETTING = "getChatTranslateSetting" //获取语言翻译设置信息

        private const val METHOD_SET_SCORE_RATE_MODEL = "setScoreRatedModel" // 在原生层缓存评分结果
        private const val METHOD_GET_SCORE_RATE_MODEL = "getScoreRatedModel" // 在原生层获取评分结果


    }


    /**
     * Idempotent: a second call while the overlay is shown does nothing, so repeated show requests
     * from Dart need only one hide.
     */
    private fun showLoading() {
        if (isShowLoading) return
        isShowLoading = true
        rootFrameLayout.addView(mLoadingView)
    }

    /**
     * Removes the view only when it was added, then clears the flag in every case, so calling this
     * with no overlay shown does nothing.
     */
    private fun hideLoading() {
        if (isShowLoading) {
            rootFrameLayout.removeView(mLoadingView)
        }
        isShowLoading = false
    }

    /**
     * Creates the channel on this engine's messenger and installs one handler for every Dart call;
     * Flutter runs the handler on the main thread, which is why replies from background coroutines
     * switch back to Dispatchers.Main first. Conditions are tried in order and the first match
     * wins; a name matching none of them gets notImplemented.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        channel?.setMethodCallHandler { call, result ->
            when {
                call.method == METHOD_GET_BUSINESS_HOST_URL -> {
                    result.success(HttpConfigManager.businessHost)
                }

                // Dart sends methodName, an optional params map and optional controller lists; a
                // call with no arguments or no methodName is rejected with notImplemented.
                call.method == METHOD_NATIVE_POST_NET_WORK -> {
                    if (call.arguments == null) {
                        result.notImplemented()
                    } else {
                        val methodName =
                            call.argument<String>("methodName")
                        val controllerNames =
                            call.argument<List<String>>("controllerNames")
                        val controllerTags =
                            call.argument<List<String>>("controllerTags")
                        if (methodName == null) {
                            result.notImplemented()
                        } else {
                            // The response is not returned on this result; NativePostNetwork hands
                            // it to onNetWorkResult, which sends it to Dart as
                            // postNativeResponseData with the same controller lists so Dart can
                            // match it to the request. A missing params map becomes an empty one.
                            mNativePostNetwork.start(
                                methodName,
                                call.argument("params") ?: mutableMapOf(),
                                controllerNames,
                                controllerTags
                            )
                        }
                    }
                }

                call.method == METHOD_GET_GOOGLE_AUTHOR_ID -> {
                    // 获取google的AuthorizeId
                    result.success(GOOGLE_AUTHORIZE_ID)
                }

                call.method == METHOD_IS_LOGIN -> {
                    // 是否登录
                    result.success(UserManager.isLogin())
                }

                call.method == METHOD_GOOGLE_LOGIN_INFO -> {
                    // 获取登录信息
                    val loginInfo = UserManager.getGoogleLoginInfo()
                    // Replies null when no one is logged in, otherwise the login info as a JSON
                    // string that Dart must decode itself.
                    if (loginInfo == null) {
                        result.success(null)
                    } else {
                        result.success(GsonUtils.toJson(loginInfo))
                    }
                }

                call.method == METHOD_LOGIN_OUT -> {
                    // 退出登录
                    UserManager.clearUser()
                    result.success(true)
                }

                call.method == METHOD_DEVICE_INFO -> {
                    // Builds a flat string map with keys did, uid, pkg and cv (the version name)
                    // and replies with it as one JSON string.
                    val deviceInfo = mutableMapOf<String, String>()
                    val did = DeviceIdUtils.getDeviceId(getContext())
                    deviceInfo["did"] = did
                    val uid = DeviceIdUtils.getDeviceId(getContext())
                    deviceInfo["uid"] = uid
                    val pkg = packageName
                    deviceInfo["pkg"] = pkg
                    val version = AppUtils.getAppVersionName()
                    deviceInfo["cv"] = version
                    result.success(GsonUtils.toJson(deviceInfo))
                }

                // The overlay covers the Flutter view until hideLoading, the back button, a
                // network failure or a payment callback removes it.
                call.method == METHOD_SHOW_LOADING -> {
                    // loading
                    showLoading()
                }

                call.method == METHOD_HIDE_LOADING -> {
                    // hide loading
                    hideLoading()
                }

                call.method == METHOD_SAVE_IMAGE_TO_CATCH_DIR -> {
                    val pictureByte = call.argument<ByteArray>("data")
                    val fileName = call.argument<String>("name")
                    // Both the image bytes and the file name are required; if either is missing
                    // the call is rejected.
                    if (pictureByte == null || fileName == null) {
                        result.notImplemented()
                    } else {
                        mCoroutineScope.launch {
                            // The file write runs on Dispatchers.Default to keep it off the main
                            // thread, and the reply is made on Main.
                            withContext(Dispatchers.Default) {
                                val isSuccess = mFilePresenter.saveImageToCatchDir(this@MainActivity, pictureByte, fileName)
                                withContext(Dispatchers.Main) {
                                    if (isSuccess) {
                                        val cacheDir = activity.cacheDir
                                        // This path is built here rather than taken from
                                        // FilePresenter, so it must stay in step with where
                                        // saveImageToCatchDir writes; for the name "a.png" the
                                        // reply is <cacheDir>/pic/a.png, and a failed write
                                        // replies with an empty string.
                                        val picPath = "${cacheDir.absolutePath}${File.separator}pic${File.separator}$fileName"
                                        result.success(picPath)
                                    } else {
                                        result.success("")
                                    }
                                }
                            }
                        }
                    }
                }

                call.method == METHOD_BURYING_POINT -> {
                    val eventName = call.argument<String>("eventName")
                    val maps = call.argument<MutableMap<String, String>>("params")
                    // The event is reported only when eventName is present and params holds at
                    // least one entry; each entry is copied into the Bundle as a string. Dart
                    // receives an empty-string reply either way.
                    if (maps != null && maps.isNotEmpty() && eventName != null) {
                        val bundle = Bundle()
                        for (key in maps.keys) {
                            bundle.putString(key, maps[key])
                        }
                        mFlutterBuryingPoint.reportBuryingPoint(this, eventName, bundle)
                    }
                    result.success("")
                }

                call.method == METHOD_START_PLAY -> {
                    val type = call.argument<String>("type")
                    val productedId = call.argument<String>("product_id")
                    // Dart's "subscriptions" and "products" are mapped to the Google Play Billing
                    // product types "subs" and "inapp"; any other non-empty type starts no
                    // purchase but is still reported, with an empty productType.
                    if (type.isNullOrEmpty() || productedId.isNullOrEmpty()) {
                        result.notImplemented()
                    } else {
                        var productType = ""
                        if (type == "subscriptions") {
                            productType = "subs"
                            mGooglePayPresenter.startPlay("subs", productedId)
                        } else if (type == "products") {
                            productType = "inapp"
                            mGooglePayPresenter.startPlay("inapp", productedId)
                        }
                        // Event code 30 marks a purchase attempt; the codes this handler reports
                        // are 10 page opened, 20 product changed, 30 purchase started, 40 restore,
                        // 50 closed, 51 privacy tapped and 52 terms tapped. The purchase outcome
                        // reaches Dart later through onPayStatus.
                        PurchasePageReportUtil.report(this, 30, productType, productedId)
                    }
                }

                call.method == METHOD_IS_VIP -> {
                    // 是否是VIP
                    val isVip = VipInfoManager.instance.obtainVipStatus()
                    result.success(isVip)
                }

                call.method == METHOD_GET_SUB_SCRIPTION_INFO -> {
                    // 获取内购信息
                    val subJectType = call.argument<Int>("productType")
                    if (subJectType == 0) {
                        mCoroutineScope.launch(Dispatchers.Default) {
                            val purchaseData = IapPurchaseConfigHelper.getPurchaseConfig()
                            withContext(Dispatchers.Main) {
                                result.success(
                                    GsonUtils.toJson(purchaseData.purchasePageBean.`default`)
                                )
                            }
                        }
                    } else if (subJectType == 1) {

                        mCoroutineScope.launch(Dispatchers.Default) {
                            // Reads the cached purchase config, with an empty
                            // PurchaseConfigResponse as the default when nothing is stored.
                            val purchaseConfig = CacheStorage.getData(
                                "sp_iap_purchase_config_data",
                                PurchaseConfigResponse(), PurchaseConfigResponse::class.java
                            ) as PurchaseConfigResponse
                            // When the cached pop-up has no products, the bundled
                            // iap_purchase_config.json asset is parsed and its pop-up default is
                            // sent instead; otherwise the cached one is sent.
                            if (purchaseConfig.popUpBean.`default`.purchaseList.isEmpty()) {
                                val mConfig = openAssetConfig(IapManager.application, "iap_purchase_config.json")
                                if (mConfig.isNotEmpty()) {
                                    withContext(Dispatchers.Main) {
                                        val config = GsonUtils.fromJson(mConfig, PurchaseConfigResponse::class.java)
                                        result.success(GsonUtils.toJson(config.popUpBean.`default`))
                                    }
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    result.success(GsonUtils.toJson(purchaseConfig.popUpBean.`default`))
                                }
                            }
                        }
                    }

                }

                call.method == METHOD_SAY_HI -> {
                    // Posts an empty BaseRequest to the say-hi endpoint; the callback only reads
                    // task.result and passes nothing back to Dart.
                    HttpRequestHelper.getInstance()
                        .postCommon<Any>(UrlConstants.getSayHiUrl(), BaseRequest(), Any::class.java) { task ->
                            task.result
                        }
                }
                //查询是否采集用户的性别和年龄
                call.method == METHOD_IS_COLLECT_AGE_GENDER -> {
                    // Defaults to false until setIsCollectAgeGender has run.
                    val isCollectAgeGender = CacheStorage.getBoolean("sp_isCollectAgeGender", false)
                    result.success(isCollectAgeGender)
                }

                call.method == METHOD_SET_IS_COLLECT_AGE_GENDER -> {
                    // Stores true whatever arguments Dart passed, so the flag can only be switched
                    // on.
                    CacheStorage.putValue("sp_isCollectAgeGender", true, false, null)
                }

                call.method == METHOD_FUNNEL_POINT -> {
                    val eventName = call.argument<String>("eventName")
                    val callbackEvent =
                        call.argument<String>("callbackEvent")
                    val facebookValue = call.argument<String>("value")
                    // All three strings are required; otherwise nothing is reported, though the
                    // call still replies with an empty string.
                    if (eventName != null && callbackEvent != null && facebookValue != null) {
                        mFlutterFunnelPointPoint.reportFunnelPointPoint(
                            this,
                            FunnelPointModel(eventName, callbackEvent, facebookValue)
                        )
                    }
                    result.success("")
                }
                //设置性别
                call.method == METHOD_SET_USER_GENDER -> {
                    val genderStr = call.argument<String>("user_gender")
                    if (!genderStr.isNullOrEmpty()) {
                        //保存数据
                        val app = application as AiApplication
                        app.setGender(genderStr)
                        CacheStorage.saveValue("sp_user_gender", genderStr)
                    }
                }

                call.method == METHOD_IS_CLOSE_USER_GUIDE -> {
                    val isNoShow = CacheStorage.getBoolean("sp_isCloseUserGuide", false)
                    result.success(isNoShow)
                }

                call.method == METHOD_SET_IS_CLOSE_USER_GUIDE -> {
                    //不在展示引导
                    CacheStorage.saveValue("sp_isCloseUserGuide", true)
                }

                call.method == METHOD_SHOW_SUBSCRIBE_PAGE_ENTRANCE -> {
                    val pageEntrance = call.argument<String>("page_entrance")
                    if (!pageEntrance.isNullOrEmpty()) {
                        // The entrance is kept on PurchasePageReportUtil, so later reports from
                        // the same page carry it.
                        PurchasePageReportUtil.currentOpenPurchaseSource = pageEntrance
                        //pageKind
                        if (PurchasePageReportUtil.currentOpenPurchaseSource == "cold_start_app" ||
                            PurchasePageReportUtil.currentOpenPurchaseSource == "cold_start" ||
                            PurchasePageReportUtil.currentOpenPurchaseSource == "first_cold_start_app"
                        ) {
                            PurchasePageReportUtil.pageKind = "cold_start"
                        } else {
                            PurchasePageReportUtil.pageKind = "normal"
                        }
                        // Event code 10 records that the purchase page opened; an empty or missing
                        // entrance records nothing.
                        PurchasePageReportUtil.report(
                            this,
                            10
                        )
                    }
                }

                //关闭内购页面操作
                call.method == METHOD_CLOSE_SUBSCRIBE_PAGE -> {
                    PurchasePageReportUtil.report(this, 50)
                }
                //内购页面->点击隐私协议
                call.method == METHOD_SUBSCRIBE_PAGE_CLICK_PRIVACY -> {
                    PurchasePageReportUtil.report(context, 51)
                }
                //内购页面->点击服务条款
                call.method == METHOD_SUBSCRIBE_PAGE_CLICK_TERM -> {
                    PurchasePageReportUtil.report(context, 52)
                }
                //回到后台
                call.method == METHOD_BACK_DESKTOP -> {
                    // Sends the app to the background by launching the home screen in a new task;
                    // runCatching swallows any failure to start it, and Dart gets true either way.
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    runCatching {
                        this@MainActivity.startActivity(intent)
                    }
                    result.success(true)
                }

                //内购页面->更新内购项选择
                call.method == METHOD_SUBSCRIBE_PAGE_CHANGE_PRODUCT -> {
                    val type = call.argument<String>("type")
                    val productedId = call.argument<String>("product_id")
                    if (type.isNullOrEmpty() || productedId.isNullOrEmpty()) {
                        result.notImplemented()
                    } else {
                        var productType = ""
                        // Uses the same type mapping as startPlay, but only records the selection
                        // with event code 20 and starts no purchase.
                        if (type == "subscriptions") productType =
                            "subs"
                        else if (type == "products") productType =
                            "inapp"
                        PurchasePageReportUtil.report(
                            this,
                            20,
                            productType,
                            productedId
                        )
                    }
                }
                //审核模式
                call.method == METHOD_IS_REVIEW_MODE -> {
                    // True when either the emulator flag on AiApplication or AppReviewHelper's
                    // review check says so.
                    if (AiApplication.isGPEmulator || AppReviewHelper.isUnderReview()) {
                        result.success(true)
                    } else {
                        result.success(false)
                    }
                }
                //用户兴趣模块
                call.method == METHOD_IS_USER_INTEREST -> {
                    // The interest flag defaults to false; setUserInterest below only ever stores
                    // true.
                    val isOpenRecord = CacheStorage.getBoolean("sp_user_interest", false)
                    result.success(isOpenRecord)
                }
                call.method == METHOD_SET_USER_INTEREST -> {
                    CacheStorage.saveValue("sp_user_interest", true)
                }
                //更新APP
                call.method == METHOD_TO_APP_UPDATE -> {
                    val upGradeInfo = CloudConfigManager.getInstance().upgradeResponse
                    // mJumpType 0 opens the update link in Google Play; any other value opens it
                    // in a browser.
                    if (upGradeInfo.mJumpType == 0) {
                        activity.goGooglePlay(upGradeInfo.mUpdateLinkUrl)
                    } else {
                        activity.goBrowser(upGradeInfo.mUpdateLinkUrl)
                    }
                }
                //获取版本信息
                call.method == METHOD_GET_APP_INFO -> {
                    val upGradeInfo = CloudConfigManager.getInstance().upgradeResponse
                    val data = mutableMapOf<String, Any?>()
                    data["isForce"] = upGradeInfo.mIsForceVersion
                    // Versions are compared part by part as numbers, a missing or unreadable part
                    // counting as 0, so "1.1.0" is newer than "1.0.54".
                    val currentVersion = listOf(1, 0, 54)
                    // Each dotted part of the cloud version name is read as a number; for "1.0.60"
                    // this gives [1, 0, 60].
                    val newVersion = upGradeInfo.mVersionName.split(".").map { it.toIntOrNull() ?: 0 }
                    // Against [1, 0, 54] the part differences for "1.0.60" are 0, 0 and 6; the
                    // first non-zero one, 6, decides, so the dialog is shown. "1.0" gives 0 - 54 =
                    // -54 and equal versions give 0, so both leave isShowDialog false.
                    val difference = (0 until maxOf(currentVersion.size, newVersion.size))
                        .map { newVersion.getOrElse(it) { 0 } - currentVersion.getOrElse(it) { 0 } }
                        .firstOrNull { it != 0 } ?: 0
                    if (difference > 0) {
                        data["isShowDialog"] = true
                    } else {
                        data["isShowDialog"] = false
                    }
                    // Replies with a JSON string holding isForce and isShowDialog.
                    result.success(GsonUtils.toJson(data))
                }
                //订阅恢复购买
                call.method == METHOD_RESTORE -> {
                    // Records the restore with event code 40, then starts the subscription and
                    // in-app restores one after the other, each with its own callback; the call
                    // itself never gets a reply.
                    PurchasePageReportUtil.report(this, 40)
                    IapManager.restoreSubscription { isSuccess ->
                        if (isSuccess) {
                            // The restore callback's thread is not known here, so the push to Dart
                            // is made on Main.
                            mCoroutineScope.launch {
                                withContext(Dispatchers.Main) {
                                    val restoreData = RestoreStatusModel()
                                    // A successful subscription restore asks Dart to show a
                                    // dialog; a failed one sends nothing.
                                    restoreData.isShowDialog = true
                                    val data = mutableMapOf<String, Any?>()
                                    data["data"] = GsonUtils.toJson(restoreData)
                                    channel?.invokeMethod(PAY_RESTORE_DATA, data)
                                }
                            }
                        }
                    }
                    //Inapp的恢复
                    IapManager.restoreInApp { isSuccessful ->
                        mCoroutineScope.launch {
                            withContext(Dispatchers.Main) {
                                val restoreData = RestoreStatusModel()
                                restoreData.isShowDialog = false
                                restoreData.toastModel = ToastModel()
                                // toastModel is non-null here because it was assigned on the line
                                // above.
                                restoreData.toastModel!!.isSuccess = isSuccessful
                                val data = mutableMapOf<String, Any?>()
                                data["data"] = GsonUtils.toJson(restoreData)
                                channel?.invokeMethod(PAY_RESTORE_DATA, data)
                            }
                        }
                    }
                }
                // 设置parity属性
                call.method == METHOD_SET_PARITY_ATTRIBUTE -> {
                    val parityAttribute = call.argument<String>("parity_attribute")
                    // An empty or missing value leaves the stored parity attribute as it was.
                    if (!parityAttribute.isNullOrEmpty()) {
                        UserProfileStore.setParityAttribute(parityAttribute)
                    }
                }
                // 用户选择的兴趣列表
                call.method == METHOD_USER_INTERESTS_LIST -> {
                    val list = call.argument<List<String>>("user_interest_list")
                    // The list is kept on the application object and in CacheStorage; an empty or
                    // missing list changes neither.
                    if (!list.isNullOrEmpty()) {
                        val app = application as AiApplication
                        app.setInterestList(list)
                        CacheStorage.saveValue("sp_user_interest_list", list)
                    }
                }

                //RECEIVE NOTIFICATION MESSAGE
                call.method == METHOD_RECEIVE_NOTIFICATION_MESSAGE -> {
                    val message =
                        CacheStorage.getString("sp_notification_message", "")
                    result.success(message)
                }

                call.method == METHOD_CLEAR_RECEIVE_NOTIFICATION_MESSAGE -> {
                    // Clearing writes an empty string, which the read above then returns just as
                    // it does when nothing was ever stored.
                    CacheStorage.saveValue("sp_notification_message", "")
                }

                call.method == METHOD_SET_LAST_ROLE_ID -> {
                    val roleId = call.argument<String>("role_id")
                    if (!roleId.isNullOrEmpty()) {
                        // An empty or missing role id leaves the stored value unchanged.
                        UserProfileStore.setLastRoleId(roleId)
                    }
                }

                call.method == METHOD_JUMP_MARKET_RATING -> {
                    // Opens the store page for the package string given here, which is not read
                    // from this app's packageName.
                    MarketUtil.openMarket(activity, "com.chat.mate.android")
                }

                call.method == METHOD_GET_BACK_LAST_TIME -> {
                    val lastTime =
                        CacheStorage.getInt("sp_feed_back_last_time", 0)
                    result.success(lastTime)
                }

                call.method == METHOD_SAVE_FEED_BACK_LAST_TIIME -> {
                    val time = call.argument<Int>("time")
                    // Only a time passed as an Int is stored; a missing value leaves the old one.
                    if (time != null) {
                        CacheStorage.saveValue("sp_feed_back_last_time", time)
                    }
                }

                call.method == METHOD_SAVE_FEED_BACK_CONVERSATION_ID -> {
                    val conversationId = call.argument<String>("conversationId")
                    // Empty or missing ids are ignored; the getter below replies with an empty
                    // string when none was saved.
                    if (!conversationId.isNullOrEmpty()) {
                        CacheStorage.saveValue("sp_feed_back_conversation_id", conversationId)
                    }
                }

                call.method == METHOD_GET_FEED_BACK_CONVERSATION_ID -> {
                    val conversationId =
                        CacheStorage.getString("sp_feed_back_conversation_id", "")
                    result.success(conversationId)
                }

                //保存本地语言类型
                call.method == METHOD_SAVE_LOCAL_LANGUAGE_SETTING -> {
                    val language = call.argument<String>("language")
                    // Empty or missing languages are ignored, so the setting cannot be cleared
                    // through this call.
                    if (!language.isNullOrEmpty()) {
                        CacheStorage.saveValue("sp_local_language_setting", language)
                    }
                }

                // GET LOCAL LANGUAGE
                call.method == METHOD_GET_LOCAL_LANGUAGE_SETTING -> {
                    val language =
                        CacheStorage.getString(
                            "sp_local_language_setting",
                            ""
                        )
                    result.success(language)
                }

                //save set translate info
                call.method == METHOD_SAVE_CHAT_TRANSLATE_SETTING -> {
                    val isOpenChatTranslate =
                        call.argument<Boolean>("isOpenChatTranslate")
                    // A missing flag is ignored; false is stored just like true.
                    if (isOpenChatTranslate != null) {
                        CacheStorage.saveValue(
                            "sp_open_chat_translate_language",
                            isOpenChatTranslate
                        )
                    }
                }

                //get translate setting info
                call.method == METHOD_GET_CHAT_TRANSLATE_SETTING -> {
                    val isOpenChatTranslate =
                        CacheStorage.getBoolean(
                            "sp_open_chat_translate_language",
                            true
                        )
                    result.success(isOpenChatTranslate)
                }

                // 设置评分成功的模型到native层
                call.method == METHOD_SET_SCORE_RATE_MODEL -> {
                    val remodelStr = call.argument<String>("modelStr")
                    // The model string is stored exactly as Dart sent it, without parsing.
                    if (remodelStr != null) {
                        CacheStorage.saveValue("sp_set_score_rate_model", remodelStr)
                    }
                }
                // 从native层获取评分的结果
                call.method == METHOD_GET_SCORE_RATE_MODEL -> {
                    val remodelStr = CacheStorage.getString("sp_set_score_rate_model", "")
                    // When nothing is stored, a default NativeScoreRatedModel is serialized so
                    // Dart always receives parsable JSON.
                    if (remodelStr.isEmpty()) {
                        result.success(GsonUtils.toJson(NativeScoreRatedModel()))
                    } else {
                        result.success(remodelStr)
                    }
                }

                else -> {
                    // Tells Dart the method has no native handler, so its invokeMethod fails with
                    // a missing-implementation error.
                    result.notImplemented()
                }
            }
        }
    }


    /**
     * While the overlay is shown, the back button only removes it and does not leave the activity.
     */
    override fun onBackPressed() {
        if (isShowLoading) {
            hideLoading()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the cold-start setup, then registers this activity with both presenters so their
        // results reach onNetWorkResult and onPayStatus.
        AppInitializer.initColdStart(application)
        mNativePostNetwork.setOnNetWorkResultListener(this)
        mGooglePayPresenter.setOnPayStatusListener(this)
    }

    // 网络请求返回结果
    override fun onNetWorkResult(httpFluResultModel: HttpFluResultModel) {
        val data = mutableMapOf<String, Any?>()
        data["methodName"] = httpFluResultModel.methodName
        data["code"] = httpFluResultModel.code
        data["data"] = httpFluResultModel.data
        if (httpFluResultModel.controllerNames != null) {
            data["controllerNames"] = httpFluResultModel.controllerNames
        }
        if (httpFluResultModel.controllerTags != null) {
            data["controllerTags"] = httpFluResultModel.controllerTags
        }
        channel?.invokeMethod(POST_NATIVE_RESPONSE_DATA, data)

        // update user info
        if (httpFluResultModel.methodName == "/v1/user/login" || httpFluResultModel.methodName == "/v1/user/deactivate_user" ||
            httpFluResultModel.methodName == "/v1/user/get_user_info" || httpFluResultModel.methodName == "/v1/user/login/google"
        ) {
            // 手动更新一次用户信息
            VipInfoManager.instance.updateVipStatusFromServer()
        }
    }

    /**
     * A failed request only removes the overlay; nothing is sent to Dart from here.
     */
    override fun onFail() {
        hideLoading()
    }


    //支付回调给Flutter
    override fun onPayStatus(model: PayModel) {
        // The payment callback may arrive off the main thread, so the overlay removal and the push
        // to Dart run on Main.
        mCoroutineScope.launch {
            withContext(Dispatchers.Main) {
                hideLoading()
                // A model with code -101 only removes the overlay; any other code also refreshes
                // VIP status and sends the whole model as JSON under the key data.
                if (model.code == -101) return@withContext
                VipInfoManager.instance.updateVipStatusFromServer()
                val data = mutableMapOf<String, Any?>()
                data["data"] = GsonUtils.toJson(model)
                channel?.invokeMethod(PAY_RESPONSE_DATA, data)
            }
        }
    }
}
