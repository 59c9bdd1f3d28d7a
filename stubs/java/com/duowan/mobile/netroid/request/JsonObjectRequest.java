/*
 * Stand-in for the netroid HTTP library, which no registry serves: a request whose reply is a
 * JSON object; GET without a body, POST of the JSON body with one.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
    private final byte[] body;

    public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
        super(url, listener);
        body = jsonRequest == null ? null : utf8(jsonRequest.toString());
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected JSONObject parseResponse(NetworkResponse response) throws NetroidError {
        try {
            return new JSONObject(new String(response.data, response.charset));
        } catch (JSONException e) {
            throw new NetroidError(e);
        } catch (UnsupportedEncodingException e) {
            throw new NetroidError(e);
        }
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
