/*
 * Registers this device's Firebase push token with the app backend and subscribes it to Firebase
 * topics. checkRegisterState sends the cached token if one is stored, or otherwise fetches a fresh
 * one from FirebaseMessaging. Both paths end in sendRegistrationToServer, whose callbacks record
 * the result in CacheStorage and clear isInRequesting. refreshTokenState only stores a new token
 * and marks registration pending, so the next checkRegisterState call sends it. subscribeTopic
 * joins a country topic, a VIP-state topic and "all", and changeVipStatusTopic swaps between the
 * two VIP topics.
 */
package com.brivovel.ai.fcm

import android.text.TextUtils
import com.brivovel.ai.http.CommonHttpClient
import com.brivovel.ai.util.purchase.VipInfoManager
import com.google.firebase.messaging.FirebaseMessaging
import com.bribeza.base.app.BaseApplication
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.HttpResult
import com.bribeza.networklibrary.common.model.RequestContent
import com.brivovel.ai.util.MccCountryUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 类的描述: FCM token 注册与主题订阅
 */
object FCMTokenHelper {

    const val FCM_TAG = "acme_fcm"

    private const val KEY_SP_CLOUD_MESSAGE_TOKEN = "sp_key_fcm_token"
    private const val KEY_SP_TOKEN_REGISTER_SUCCESS = "sp_key_token_register_success"

    /**
     * Set to true just before the request and back to false in either callback; while it is true,
     * checkRegisterState does nothing, so repeated checks do not start a second request.
     */
    var isInRequesting = false

    private fun initToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // On a failed token fetch nothing is sent or stored, so the success flag stays
                // false and a later checkRegisterState tries again.
                return@addOnCompleteListener
            }
            // Get the FCM token
            val token = task.result

            // The fetched token goes straight to the server and is not written to
            // KEY_SP_CLOUD_MESSAGE_TOKEN here.
            sendRegistrationToServer(token)

        }
    }

    fun checkRegisterState() {
        // Example: if the flag is already true, nothing happens; if it is false and "abc" is
        // cached, "abc" is resent; if it is false and nothing is cached, a token is fetched first.
        if (!isInRequesting && !CacheStorage.getBoolean(KEY_SP_TOKEN_REGISTER_SUCCESS, false)) {
            if (!TextUtils.isEmpty(CacheStorage.getString(KEY_SP_CLOUD_MESSAGE_TOKEN, ""))) {
                val localToken = CacheStorage.getString(KEY_SP_CLOUD_MESSAGE_TOKEN, "")
                sendRegistrationToServer(localToken)
            } else {
                initToken()
            }
        }
    }

    /**
     * Sends nothing itself; resetting the flag to false is what makes the next checkRegisterState
     * resend newToken.
     */
    fun refreshTokenState(newToken: String) {
        CacheStorage.saveValue(KEY_SP_TOKEN_REGISTER_SUCCESS, false)
        CacheStorage.saveValue(KEY_SP_CLOUD_MESSAGE_TOKEN, newToken)
    }

    fun sendRegistrationToServer(token: String) {
        isInRequesting = true
        val request = BindFcmTokenRequest()
        request.setFcmToken(token)
        CommonHttpClient.commonApiServices
            .subscribeFcmTopic(RequestContent.createCommon(request))
            .enqueue(object : Callback<HttpResult<Any>> {

                override fun onFailure(call: Call<HttpResult<Any>>, t: Throwable) {
                    isInRequesting = false
                    CacheStorage.saveValue(
                        KEY_SP_TOKEN_REGISTER_SUCCESS,
                        false
                    )
                }

                override fun onResponse(
                    call: Call<HttpResult<Any>>,
                    response: Response<HttpResult<Any>>
                ) {
                    isInRequesting = false
                    // Only the HTTP status is checked, so any 2xx reply counts as registered,
                    // whatever the HttpResult body holds.
                    if (response.isSuccessful()) {
                        CacheStorage.saveValue(
                            KEY_SP_TOKEN_REGISTER_SUCCESS,
                            true
                        )
                    } else {
                        CacheStorage.saveValue(
                            KEY_SP_TOKEN_REGISTER_SUCCESS,
                            false
                        )
                    }
                }

            })
    }

    fun subscribeTopic() {
        // An empty MCC skips the country lookup and goes straight to "ZZ".
        val mcc = MccCountryUtils.createMcc(BaseApplication.appContext)
        val country = if (!TextUtils.isEmpty(mcc)) {
            MccCountryUtils.getCountry(mcc)
        } else {
            "ZZ"
        }
        // The country code itself is the topic name; a code that is not two letters (unknown MCC)
        // is no valid topic, so it falls back to "ZZ" too.
        FirebaseMessaging.getInstance().subscribeToTopic(if (country.matches(Regex("[A-Z]{2}"))) country else "ZZ")
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                } else {
                }
            }


        // VIP status topic
        FirebaseMessaging.getInstance()
            .subscribeToTopic(
                if (VipInfoManager.instance.obtainVipStatus()) {
                    "is_vip"
                } else {
                    "non_vip"
                }
            )
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                } else {

                }
            }

        // Every device joins "all", whatever its country or VIP state, and a failed subscription
        // is not retried here.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                }
            }
    }

    /**
     * Switches the subscription between the "is_vip" and "non_vip" topics.
     * @param isVip
     */
    fun changeVipStatusTopic(isVip: Boolean) {
        // Example: isVip = true subscribes to "is_vip" and leaves "non_vip"; false does the
        // reverse.
        val newTopic = if (isVip) {
            "is_vip"
        } else {
            "non_vip"
        }

        val unsubscribeTopic = if (isVip) {
            "non_vip"
        } else {
            "is_vip"
        }
        // The unsubscribe and subscribe calls are issued one after the other without waiting, so
        // either can finish first.
        FirebaseMessaging.getInstance()
            .unsubscribeFromTopic(unsubscribeTopic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                } else {

                }
            }

        FirebaseMessaging.getInstance()
            .subscribeToTopic(newTopic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                } else {

                }
            }
    }

    private const val TOPIC_IS_VIP = "is_vip"
    private const val TOPIC_NON_VIP = "non_vip"



}
