/*
 * Server reply carrying a resource id and an image address, with the retcode status inherited.
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

public class Logo extends ServiceResult {

    @SerializedName("resid")
    public String resid;

    /**
     * Kept as a raw String; nothing here checks that it is a well-formed address.
     */
    @SerializedName("url")
    public String url;

    public String getResid() {
        return resid;
    }

    public String getUrl() {
        return url;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
