/*
 * Stand-in for the netroid HTTP library, which no registry serves: a small HttpURLConnection-based
 * replacement written from the app's callers. This is the callback base class.
 */
package com.duowan.mobile.netroid;

/**
 * Callbacks of one request, all delivered on the main looper: onPreExecute, then progress while a
 * download runs, then onSuccess, onError or onCancel, and onFinish last.
 */
public abstract class Listener<T> {

    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
