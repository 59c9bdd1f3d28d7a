/*
 * Logged-in user's profile as sent by the server, mapped field by field through @SerializedName.
 * It is Serializable, so a whole instance can be stored or passed in one piece. The accessors use
 * camel-case names such as getUserName and getHeadIcon, while the JSON keys and fields are all
 * lower case.
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("email")
    public String email;

    @SerializedName("headicon")
    public String headicon;

    /**
     * The session token lives here with the profile, so whatever stores or serializes this object
     * also carries the token.
     */
    @SerializedName("token")
    public String token;

    @SerializedName("comefrom")
    public String comefrom;

    public String getComefrom() {
        return comefrom;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadIcon() {
        return headicon;
    }

    public String getNickName() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return username;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The parameter is headIcon, but it writes the lower-case headicon field that is mapped to
     * "headicon".
     */
    public void setHeadIcon(String headIcon) {
        this.headicon = headIcon;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }
}
