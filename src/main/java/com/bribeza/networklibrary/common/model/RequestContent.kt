/*
 * Builds the flat key-value body of a request by layering three JSON objects into one JsonObject:
 * the common BaseRequest filled from device, app, install and user sources, then the app-wide
 * params, then the caller's param. Each layer becomes a Gson tree, and its top-level keys are
 * copied over the earlier ones, so a key in a later layer replaces the earlier value. The merged
 * tree is read back into a LinkedHashMap, with whole numbers kept as Long. Nothing is cached, so
 * every call rereads the stores and timestamps and tokens are current.
 */
package com.bribeza.networklibrary.common.model

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.bribeza.networklibrary.common.util.BaseAuthUtil
import com.bribeza.networklibrary.common.util.DeviceIdUtils
import com.bribeza.networklibrary.common.util.DeviceInfo
import com.bribeza.networklibrary.common.util.InstallReferrerAttributionUtil
import com.bribeza.networklibrary.common.util.NetworkUtil
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken

/**
 * The body of a Retrofit or stream request as a map: the common fields (device, app, attribution,
 * user; as HttpRequestHelper fills a BaseRequest), then the app's common params from
 * AppParamsFactory, then the fields of param, all at the top level (a later one wins on a clash).
 */
object RequestContent {

    // Whole numbers stay Long, so they go out as 1 and not 1.0.
    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    /**
     * LinkedHashMap keeps the merged key order in the returned map.
     */
    private val mapType = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type

    @JvmStatic
    @JvmOverloads
    fun <T> createCommon(param: T? = null): Map<String, Any?> {
        val content = JsonObject()
        // Common fields go in first, so the app params and param can override them.
        merge(content, createCommonRequest())
        AppParamsFactory.createCommonParams()?.let { merge(content, it) }
        // A null param adds nothing, and the result is then the common fields plus the app params.
        param?.let { merge(content, it) }
        return gson.fromJson(content, mapType)
    }

    /**
     * Only top-level keys are replaced and nested objects are not merged, so {"a":{"x":1}}
     * followed by {"a":{"y":2}} leaves "a" as {"y":2}. A default Gson leaves null fields out of
     * the tree, so they never erase an earlier value.
     */
    private fun merge(content: JsonObject, src: Any) {
        val tree = gson.toJsonTree(src)
        // A param that serializes to a primitive or an array, such as a String or a List, throws
        // IllegalArgumentException here.
        require(tree.isJsonObject) { "RequestContent: ${src.javaClass.name} is not a JSON object" }
        for ((key, value) in tree.asJsonObject.entrySet()) {
            content.add(key, value)
        }
    }

    private fun createCommonRequest(): BaseRequest {
        val context = Utils.getApp()
        val request = BaseRequest()
        request.setDid(DeviceIdUtils.getDeviceId(context))
        val installInfo = InstallReferrerAttributionUtil.getInstallInfoBean()
        // The full attribution is used only when the stored bean has a utm source. Otherwise only
        // the Play referrer utm source is sent, and the other attribution fields stay null.
        if (installInfo != null && !installInfo.utmSource.isNullOrEmpty()) {
            request.setCnl(installInfo.cnl)
            request.setPCnl(installInfo.pCnl)
            request.setUtmSource(installInfo.utmSource)
            request.setUtmCampaign(installInfo.utmCampaign)
            request.setUtmMedium(installInfo.utmMedium)
            request.setUtmContent(installInfo.utmContent)
            request.setUtmCountry(installInfo.utmCountry)
            request.setUtmCreativeId(installInfo.utmCreativeId)
        } else {
            request.setUtmSource(InstallReferrerAttributionUtil.getGpReferrerUtmSource())
        }
        request.setGaid(DeviceIdUtils.getGaid(context))
        request.setMcc(DeviceIdUtils.getMcc(context))
        request.setMnc(DeviceIdUtils.getMnc(context))
        request.setLang(DeviceIdUtils.getLanguage(context))
        request.setCv(AppUtils.getAppVersionName())
        request.setTs(DeviceIdUtils.getCurrentTimeSeconds())
        request.setPkg(AppUtils.getAppPackageName())
        request.setIsRooted(DeviceIdUtils.isRooted(context))
        request.setIsVPNUsed(NetworkUtil.isVpnUsed())
        request.setPhoneBrand(DeviceInfo.getBrand())
        request.setPhoneModel(DeviceInfo.getModel())
        request.setOsVer(DeviceInfo.getVersionRelease())
        // With no stored user, uid and token stay null and are left out of the body.
        BaseAuthUtil.getHttpUser()?.let {
            request.setUid(it.uid)
            request.setToken(it.token)
        }
        return request
    }
}
