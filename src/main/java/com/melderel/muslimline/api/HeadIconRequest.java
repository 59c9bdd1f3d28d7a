package com.melderel.muslimline.api;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;

/** Posts the new head icon as a raw JPEG body; the reply is the server's JSON result. */
class HeadIconRequest extends JsonObjectRequest {
    final byte[] image;

    HeadIconRequest(String url, byte[] image, Listener listener) {
        // No JSON body is given here; getBody below sends the image bytes instead.
        super(url, null, listener);
        this.image = image;
    }

    @Override
    public byte[] getBody() {
        return image;
    }

    @Override
    public String getBodyContentType() {
        // Must match the raw JPEG bytes returned by getBody.
        return "image/jpeg";
    }
}
