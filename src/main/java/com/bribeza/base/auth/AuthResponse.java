// The visitor-login reply's data: the new user's uid, token and profile.
package com.bribeza.base.auth;

import com.bribeza.base.auth.bean.UserProfile;
import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("uid")
    public String uid = "";
    @SerializedName("token")
    public String token = "";
    @SerializedName("profile")
    public UserProfile profile;
}
