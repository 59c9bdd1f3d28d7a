/*
 * Stand-in for the AMap location SDK, which no registry serves: the error state of a fix.
 */
package com.amap.api.location;

public class AMapLocException {
    /** 0 for a fix, otherwise the reason there is none. */
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
