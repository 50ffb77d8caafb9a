/*
 * Holds the subscription purchase configuration, resolving it from an in-memory copy, then the
 * copy cached in CacheStorage, then a bundled asset file. updatePurchaseConfigFromServer refreshes
 * it when at least eight hours have passed or an update is forced; it stores the result in cache
 * and memory, notifies registered listeners and then records the fetch time. Lifetime product ids
 * are derived from the current config and memoized. It also saves and reads a single PurchaseItem.
 */
package com.bribeza.iap

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.listener.PurchaseConfigListener
import com.bribeza.iap.server.IapHttpUrlConstants
import com.bribeza.iap.server.response.purchase.PurchaseConfigResponse
import com.bribeza.iap.server.response.purchase.PurchaseItem
import com.bribeza.iap.utils.openAssetConfig
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper

/** 服务端订阅配置 */
object IapPurchaseConfigHelper {
    private const val CONFIG_NAME = "iap_purchase_config.json"
    /**
     * Set by getPurchaseConfig only when the cached config has a non-empty default purchase list,
     * and by each successful server fetch.
     */
    private var purchaseConfig: PurchaseConfigResponse? = null

    //更新间隔，8小时
    private const val PURCHASE_UPDATE_INTERVAL = 28800000
    /**
     * Once true, the interval check is skipped on every update call until
     * setForceUpdatePurchase(false) is called.
     */
    private var forceUpdatePurchase = false

    private var purchaseListenerList = ArrayList<PurchaseConfigListener<PurchaseConfigResponse>>()

    /**
     * Never cleared, so it keeps the ids from whichever config was current when it was first
     * filled.
     */
    private val lifetimePurchaseTokenList = ArrayList<String>()

    /**
     * Throws YoloIapException when the asset is empty; malformed JSON yields an empty
     * PurchaseConfigResponse instead.
     */
    private fun getDefaultPurchaseConfig(): PurchaseConfigResponse {
        val defaultConfig = openAssetConfig(IapManager.application, CONFIG_NAME)
        if (defaultConfig.isEmpty()) {
            throw YoloIapException("DefaultPurchaseConfig is null,please init!!!")
        }
        return try {
            GsonUtils.fromJson(defaultConfig, PurchaseConfigResponse::class.java)
        } catch (e: Throwable) {
            PurchaseConfigResponse()
        }
    }

    /**
     * Returns 0 when no fetch time has been saved, so the first interval check passes.
     */
    private fun getUpdatePurchaseConfigTime() =
        CacheStorage.getLong(IapCacheConstants.IAP_UPDATE_CONFIG_TIME, 0)

    private fun notifyPurchaseListener(response: PurchaseConfigResponse) {
        purchaseListenerList.forEach {
            it.onPurchaseConfig(response)
        }
    }

    private fun saveUpdatePurchaseConfigTime() {
        CacheStorage.saveValue(IapCacheConstants.IAP_UPDATE_CONFIG_TIME, System.currentTimeMillis())
    }

    private fun shouldDoUpdatePurchaseConfig(): Boolean {
        if (forceUpdatePurchase) {
            return true
        }
        // The comparison is strict: with a fetch saved at T, a call at T+28800000 returns false
        // and a call at T+28800001 returns true.
        return System.currentTimeMillis() - getUpdatePurchaseConfigTime() > PURCHASE_UPDATE_INTERVAL
    }

    /**获取永久购买商品id*/
    fun getLifeTimePurchaseToken(): ArrayList<String> {
        // The list is rebuilt only while empty; if no product has type "lifetime", the scan
        // repeats on each call. Matches from the default, holiday and newUser lists are appended
        // in that order, and duplicates are kept.
        if (lifetimePurchaseTokenList.isEmpty()) {
            getPurchaseConfig().purchasePageBean?.let {
                for (product in it.default.purchaseList) {
                    if (product.type == "lifetime") {
                        lifetimePurchaseTokenList.add(product.productId)
                    }
                }
                for (product in it.holiday.purchaseList) {
                    if (product.type == "lifetime") {
                        lifetimePurchaseTokenList.add(product.productId)
                    }
                }
                for (product in it.newUser.purchaseList) {
                    if (product.type == "lifetime") {
                        lifetimePurchaseTokenList.add(product.productId)
                    }
                }
                return lifetimePurchaseTokenList
            }
        }
        return lifetimePurchaseTokenList
    }

    fun getPurchaseConfig(): PurchaseConfigResponse {
        purchaseConfig?.let {
            return it
        }
        val purchaseConfig = CacheStorage.get(
            "sp_iap_purchase_config_data", PurchaseConfigResponse(),
            PurchaseConfigResponse::class.java
        )
        if (purchaseConfig.purchasePageBean?.default?.purchaseList?.isNotEmpty() == true) {
            return purchaseConfig.also { this.purchaseConfig = it }
        }
        // The bundled default is re-parsed on each such call, because it is not stored in
        // purchaseConfig.
        return getDefaultPurchaseConfig()
    }

    // 读取已保存的购买商品
    fun obtainPurchaseItem(): PurchaseItem? {
        return CacheStorage.get(IapCacheConstants.IAP_SUBSCRIBE_INFO, null, PurchaseItem::class.java)
    }

    //移除购买订阅监听
    fun removePurchaseOrderListener(onFinishListener: PurchaseConfigListener<PurchaseConfigResponse>) {
        purchaseListenerList.remove(onFinishListener)
    }

    fun savePurchaseItem(bean: PurchaseItem) {
        CacheStorage.saveValue(IapCacheConstants.IAP_SUBSCRIBE_INFO, bean)
    }

    fun setForceUpdatePurchase(forceUpdatePurchase: Boolean) {
        this.forceUpdatePurchase = forceUpdatePurchase
    }

    //设置购买订阅监听
    fun setPurchaseOrderListener(onFinishListener: PurchaseConfigListener<PurchaseConfigResponse>) {
        // A listener that is already registered is not added a second time.
        if (!purchaseListenerList.contains(onFinishListener)) {
            purchaseListenerList.add(onFinishListener)
        }
    }

    fun updatePurchaseConfigFromServer(context: Context) {
        // When offline, it returns before any request, and the fetch time is left unchanged, so a
        // later call tries again.
        if (!shouldDoUpdatePurchaseConfig()) return
        if (!NetworkUtils.isConnected()) {
            return
        }
        HttpRequestHelper.getInstance().postCommon<PurchaseConfigResponse>(
            IapHttpUrlConstants.getCommonBaseUrl("/api/subscription/cfg"),
            BaseRequest(),
            PurchaseConfigResponse::class.java
        ) {
            // Only code 0 with a non-null result is applied; any other response leaves cache,
            // memory and fetch time unchanged. The memoized lifetime ids are not rebuilt from the
            // new config.
            if (it.code() == 0 && it.result() != null) {
                CacheStorage.saveSerializable(
                    "sp_iap_purchase_config_data", it.result() as PurchaseConfigResponse, true
                )
                purchaseConfig = it.result()
                notifyPurchaseListener(it.result() as PurchaseConfigResponse)
                saveUpdatePurchaseConfigTime()
            }
        }
    }
}
