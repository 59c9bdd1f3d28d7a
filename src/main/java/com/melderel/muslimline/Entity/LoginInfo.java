/*
 * Login response: the inherited feedback fields plus the user's profile under the "data" key.
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

public class LoginInfo extends ServerFeedbackInfo {

    @SerializedName("data")
    public UserInfo data;

    /**
     * The accessor is named UserInfo, but it returns the field mapped from "data".
     */
    public UserInfo getUserInfo() {
        return data;
    }

    public void setUserInfo(UserInfo data) {
        this.data = data;
    }
}
