/*
 * Stand-in for the netroid HTTP library, which no registry serves: the error passed to
 * Listener.onError (HTTP status, I/O, timeout or parse failure).
 */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause);
    }
}
