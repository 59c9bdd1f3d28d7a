/*
 * Stand-in for the netroid HTTP library, which no registry serves: the base of every request
 * (URL, headers, body, retry policy, cache expiry, cancellation).
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class Request<T> {
    private static final int DEFAULT_TIMEOUT_MS = 10000;

    private final String url;
    private Listener<T> listener;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1.0F);
    /** Absolute time in ms after which a cached reply is stale; 0 means not cached. */
    private long cacheExpireTime;
    private boolean forceUpdate;
    private volatile boolean canceled;

    protected Request(String url, Listener<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Makes the reply cacheable until now plus the given amount. */
    public void setCacheExpireTime(TimeUnit unit, int amount) {
        cacheExpireTime = System.currentTimeMillis() + unit.toMillis(amount);
    }

    /** Skips a cached reply and goes to the network (a reply is still stored when cacheable). */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public final void addHeader(String name, String value) {
        synchronized (headers) {
            headers.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        synchronized (headers) {
            return new LinkedHashMap<String, String>(headers);
        }
    }

    /** Runs on the worker thread before each attempt, so subclasses can add headers. */
    public void prepare() {
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The body to send; null sends a GET. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return null;
    }

    /**
     * Runs the request on a worker thread: a fresh cached reply is used unless forced, otherwise
     * the network is asked and a cacheable 2xx reply is stored under the URL.
     */
    protected T perform(BasicNetwork network, DiskCache cache) throws NetroidError {
        boolean cacheable = cache != null && cacheExpireTime > 0;
        if (cacheable && !forceUpdate) {
            NetworkResponse cached = cache.get(url);
            if (cached != null) {
                return parseResponse(cached);
            }
        }
        NetworkResponse response = (NetworkResponse) network.performRequest(this);
        if (response == null) {
            return null;
        }
        T result = parseResponse(response);
        if (cacheable) {
            cache.put(url, response, cacheExpireTime);
        }
        return result;
    }

    /**
     * Reads the reply of a connected request; this base reads the whole body of a 2xx reply
     * into a NetworkResponse and turns any other status into an error.
     */
    public Object handleResponse(HttpURLConnection connection, String defaultCharset)
            throws IOException, NetroidError {
        int status = connection.getResponseCode();
        if (status < 200 || status > 299) {
            throw new NetroidError("HTTP " + status + " for " + url);
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new NetworkResponse(out.toByteArray(),
                    charsetOf(connection.getContentType(), defaultCharset));
        } finally {
            in.close();
        }
    }

    protected abstract T parseResponse(NetworkResponse response) throws NetroidError;

    /** Posts a progress report to the listener on the main looper. */
    protected void deliverProgress(final long fileSize, final long downloadedSize) {
        final Listener<T> target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new ProgressDelivery<T>(target, fileSize, downloadedSize));
        }
    }

    static String charsetOf(String contentType, String defaultCharset) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    return p.substring(8).replace("\"", "").trim();
                }
            }
        }
        return defaultCharset;
    }

    static class ProgressDelivery<T> implements Runnable {
        final Listener<T> listener;
        final long fileSize;
        final long downloadedSize;

        ProgressDelivery(Listener<T> listener, long fileSize, long downloadedSize) {
            this.listener = listener;
            this.fileSize = fileSize;
            this.downloadedSize = downloadedSize;
        }

        public void run() {
            listener.onProgressChange(fileSize, downloadedSize);
        }
    }
}
