/*
 * Stand-in for the netroid HTTP library, which no registry serves: what opens the connection of
 * one request attempt.
 */
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.Request;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface HttpStack {

    /** Sends the request's headers and body and returns the connection, ready to read the reply. */
    HttpURLConnection performRequest(Request<?> request, int timeoutMs) throws IOException;
}
