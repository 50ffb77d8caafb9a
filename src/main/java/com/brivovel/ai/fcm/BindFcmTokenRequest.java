/*
 * A Gson body object whose single field is serialized as fcm_token; it is filled only through its
 * setter.
 */
package com.brivovel.ai.fcm;

import com.google.gson.annotations.SerializedName;

/**
 * The body part of {@code /api/fcm}: the device's FCM token, beside the common request fields.
 */
public class BindFcmTokenRequest {
    @SerializedName("fcm_token")
    private String fcmToken;

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
