/*
 * Stand-in for the netroid HTTP library, which no registry serves: runs the attempts of one
 * request through an HttpStack, retrying after timeouts as the request's retry policy says.
 */
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class BasicNetwork {
    private final HttpStack stack;
    /** Charset of replies whose Content-Type names none. */
    private final String defaultCharset;

    public BasicNetwork(HttpStack stack, String defaultCharset) {
        this.stack = stack;
        this.defaultCharset = defaultCharset;
    }

    /**
     * Calls prepare, sends the request and hands the reply to the request's handleResponse;
     * returns what that returns, or null once the request is cancelled.
     */
    public Object performRequest(Request<?> request) throws NetroidError {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        int timeoutMs = policy.getTimeoutMs();
        int retries = 0;
        while (true) {
            if (request.isCanceled()) {
                return null;
            }
            request.prepare();
            HttpURLConnection connection = null;
            try {
                connection = stack.performRequest(request, timeoutMs);
                return request.handleResponse(connection, defaultCharset);
            } catch (SocketTimeoutException e) {
                if (retries >= policy.getMaxRetries()) {
                    throw new NetroidError(e);
                }
                retries++;
                timeoutMs = policy.nextTimeoutMs(timeoutMs);
            } catch (IOException e) {
                throw new NetroidError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
