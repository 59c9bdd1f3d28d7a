/*
 * Stand-in for the netroid HTTP library, which no registry serves: a reply body read in full,
 * as it comes from the network or from the disk cache.
 */
package com.duowan.mobile.netroid;

public final class NetworkResponse {
    public final byte[] data;
    public final String charset;

    public NetworkResponse(byte[] data, String charset) {
        this.data = data;
        this.charset = charset;
    }
}
