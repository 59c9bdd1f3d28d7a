/*
 * Stand-in for the netroid HTTP library, which no registry serves: a GET whose reply body is
 * delivered as a String in the reply's charset.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    public StringRequest(String url, Listener<String> listener) {
        super(url, listener);
    }

    @Override
    protected String parseResponse(NetworkResponse response) throws NetroidError {
        try {
            return new String(response.data, response.charset);
        } catch (UnsupportedEncodingException e) {
            throw new NetroidError(e);
        }
    }
}
