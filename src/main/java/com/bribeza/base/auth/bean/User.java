// The signed-in user kept under sp_key_auth_user (encrypted): uid, token and profile, in the same
// JSON shape as the app's own user model, plus how the user signed in.
package com.bribeza.base.auth.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    @SerializedName("uid")
    private String uid = "";
    @SerializedName("token")
    private String token = "";
    @SerializedName("profile")
    private UserProfile profile;
    @SerializedName("login_with")
    private String loginWith = "";

    public String getUid() {
        // Only uid is guarded against null here; getToken and getLoginWith return whatever was
        // set, null included.
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * getUserProfile and getProfile both return the same profile field.
     */
    public UserProfile getUserProfile() {
        return profile;
    }

    public UserProfile getProfile() {
        return profile;
    }

    /**
     * The setters do no checking, so setUid(null) is later read back as "", while setToken(null)
     * is read back as null.
     */
    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public String getLoginWith() {
        return loginWith;
    }

    public void setLoginWith(String loginWith) {
        this.loginWith = loginWith;
    }
}
