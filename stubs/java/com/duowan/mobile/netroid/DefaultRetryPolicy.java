/*
 * Stand-in for the netroid HTTP library, which no registry serves: timeout and retry settings of
 * one request.
 */
package com.duowan.mobile.netroid;

/**
 * The timeout is used for connecting and for each read; after a timeout the request is tried
 * again up to maxRetries times, the timeout growing by backoff times itself each time.
 */
public class DefaultRetryPolicy {
    final int timeoutMs;
    final int maxRetries;
    final float backoff;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /** Timeout for the attempt after one that used the given timeout. */
    public int nextTimeoutMs(int timeoutMs) {
        return timeoutMs + (int) (timeoutMs * backoff);
    }
}
