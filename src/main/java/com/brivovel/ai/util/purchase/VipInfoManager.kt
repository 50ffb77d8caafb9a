/*
 * Keeps the user's VIP flag in one process-wide instance, backed by a cached boolean and mirrored
 * in the companion field mVipStatus. init starts a server query whose callback feeds
 * updateVipStatus, which passes into the synchronized setVip. setVip writes the cache, updates
 * mVipStatus through the listener notifier, and pushes the flag to ads, analytics and the
 * messaging topic, but only when either stored copy differs from the new value. obtainVipStatus
 * reads the in-memory copy and loads it from the cache on first use, while listeners register and
 * unregister through a lazily created list.
 */
package com.brivovel.ai.util.purchase

import android.content.Context
import carry.UserAnalytics
import com.brivovel.ai.base.report.DebugReport
import com.brivovel.ai.fcm.FCMTokenHelper
import com.telsavio.telsavio.TelsavioLibSdk
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.IapVipStatusHelper
import com.bribeza.iap.server.response.VipStatusResponse
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

class VipInfoManager {
    /**
     * Created on the first registration and null until then, so notifying before any listener
     * exists does nothing.
     */
    private var vipStatusListenerList: ArrayList<VipStatusListener>? = null

    /**更新VIP状态*/
    fun updateVipStatus(isVip: Boolean) {
        setVip(isVip)
    }

    /**从服务端更新VIP信息*/
    fun updateVipStatusFromServer() {
        val requestUrl: String =
            HttpConfigManager.businessHost + "/v1/user/get_vip_info"

        val baseRequest = BaseRequest()
        HttpRequestHelper.getInstance()
            .postBusiness<VipStatusResponse>(
                requestUrl,
                baseRequest,
                VipStatusResponse::class.java
            ) { task ->
                if (!task.isSuccessful()) return@postBusiness
                // A successful task with a null result is ignored, which leaves the current status
                // unchanged.
                val response: VipStatusResponse = task.getResult() ?: return@postBusiness
                updateVipStatus(response.isVip)
                // The 2 is passed as-is to the report call, together with the new flag.
                DebugReport.reportVipStateSetterReport(2, response.isVip)
            }
    }

    @Synchronized
    private fun setVip(isVip: Boolean) {
        val preVipStatus = CacheStorage.getBoolean("sp_key_iap_new_is_vip", false)
        // Compares against both the cached and the in-memory copy: with the cache true and
        // mVipStatus still null, setting true still passes because null differs from true, so the
        // side effects run once more.
        if (preVipStatus != isVip || mVipStatus != isVip) {
            CacheStorage.saveValue("sp_key_iap_new_is_vip", isVip)
            notifyVipStatusListener(isVip)
            TelsavioLibSdk.setAdEnabled(!isVip)
            UserAnalytics.setVipStatus(isVip)
            FCMTokenHelper.changeVipStatusTopic(isVip)
        }
    }

    private fun notifyVipStatusListener(isVip: Boolean) {
        // mVipStatus is updated here even when there are no listeners, so later reads in
        // obtainVipStatus see the new value.
        mVipStatus = isVip
        vipStatusListenerList ?: return
        for (listener in vipStatusListenerList!!) {
            listener.onVipStatusChanged(isVip)
        }
    }

    fun init (context: Context) {
        IapVipStatusHelper.checkUnNotifyServerOrderFromLocal(context)
        updateVipStatusFromServer()

        // Runs right after the request is sent; the server result arrives later through setVip.
        mVipStatus = CacheStorage.getBoolean("sp_key_iap_new_is_vip", false)
    }

    fun initAdStateByVipState() {
        //是否是Vip 决定是否禁用广告
        TelsavioLibSdk.setAdEnabled(!obtainVipStatus())
    }

    /**
     * 获取VIP状态
     * 无需进行强转
     * 当前类中判断VIP状态
     */
    fun obtainVipStatus(): Boolean {
        if (mVipStatus == null) {
            mVipStatus = CacheStorage.getBoolean("sp_key_iap_new_is_vip", false)
        }
        // Cannot be null here, because the branch above fills it from a cache read that defaults
        // to false.
        return mVipStatus!!
    }

    fun setVipStatusListener(onFinishListener: VipStatusListener) {
        if (vipStatusListenerList == null) {
            vipStatusListenerList = ArrayList()
        }
        // Duplicates are skipped, so each listener is called once per change.
        if (!vipStatusListenerList!!.contains(onFinishListener)) {
            vipStatusListenerList?.add(onFinishListener)
        }
    }

    fun removeVipStatusListener(onFinishListener: VipStatusListener) {
        vipStatusListenerList ?: return
        vipStatusListenerList?.remove(onFinishListener)
    }

    companion object {
        var mVipStatus: Boolean? = null

        @JvmStatic
        val instance: VipInfoManager
            get() = SingletonHolder.INSTANCE
    }

    private object SingletonHolder {
        val INSTANCE = (VipInfoManager())
    }
}
