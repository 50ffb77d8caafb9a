/*
 * Serializable user profile mapped to JSON with Gson: each private field is bound by
 * @SerializedName to a JSON key and exposed through a plain getter and setter. Most string fields
 * and the platform list start non-empty-safe defaults ("" or an empty list), so a freshly built
 * profile returns non-null values until a setter or the JSON stores null. Email and channel have
 * no default and start null. A new profile counts as a visitor and as having no password until
 * told otherwise.
 */
package com.bribeza.base.auth.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfile implements Serializable {
    @SerializedName("nickname")
    private String nickname = "";

    @Nullable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @SerializedName("avatar")
    private String avatar = "";

    @Nullable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The JSON key invite_code maps to a field named code, so its accessors are getCode and
     * setCode.
     */
    @SerializedName("invite_code")
    private String code = "";

    @Nullable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @SerializedName("phone")
    private String phone ="";

    @Nullable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Starts as an empty mutable list; setPlat stores the caller's list reference itself rather
     * than filling this one.
     */
    @SerializedName("plat")
    private List<String> plat = new ArrayList<>();

    @Nullable
    public List<String> getPlat() {
        return plat;
    }

    public void setPlat(List<String> plat) {
        this.plat = plat;
    }

    /**
     * Defaults to true, so a profile whose JSON lacks is_visitor is treated as a visitor.
     */
    @SerializedName("is_visitor")
    private boolean isVisitor = true;

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    @SerializedName("has_pwd")
    private boolean hasPwd;

    /**
     * Getter is named hasPwd; the value stays false when has_pwd is absent from the JSON.
     */
    public boolean hasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    /**
     * 返回是否显示邀请人流程
     */
    @SerializedName("visible_reward_invite")
    private boolean mVisibleRewardInvite = false;

    public boolean isVisibleRewardInvite() {
        return mVisibleRewardInvite;
    }

    public void setVisibleRewardInvite(boolean visibleRewardInvite) {
        mVisibleRewardInvite = visibleRewardInvite;
    }

    /**
     * 注册日期
     */
    @SerializedName("ct")
    private String mRegisterDate = "";

    @NonNull
    public String getRegisterDate() {
        return mRegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        mRegisterDate = registerDate;
    }

    @SerializedName("mail")
    private String mEmail;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    @SerializedName("cnl")
    private String mChannel;

    @Nullable
    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    @SerializedName("cat_name")
    private String mCatName = "";

    @Nullable
    public String getCatName() {
        return mCatName;
    }

    public void setCatName(String catName) {
        mCatName = catName;
    }
}
