/*
 * Upload reply whose payload is a single String under "data".
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

public class UploadImageInfo extends ServerFeedbackInfo {
    @SerializedName("data")
    public String data;

    /**
     * The getter is spelled geData and reads the data field.
     */
    public String geData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
