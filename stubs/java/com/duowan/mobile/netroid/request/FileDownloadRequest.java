/*
 * Stand-in for the netroid HTTP library, which no registry serves: downloads a URL to a file,
 * through "<file>.tmp", resuming a partial tmp file with a Range header.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Progress is reported after every buffer as (total bytes, bytes on disk) when the reply gives
 * its length. The finished file is renamed into place before onSuccess(null); it is never cached.
 */
public class FileDownloadRequest extends Request<Void> {
    private final File storeFile;
    private final File tmpFile;

    public FileDownloadRequest(String storeFilePath, String url) {
        super(url, null);
        storeFile = new File(storeFilePath);
        tmpFile = new File(storeFilePath + ".tmp");
    }

    /** Asks for the bytes after those already in the tmp file. */
    @Override
    public void prepare() {
        addHeader("Range", "bytes=" + tmpFile.length() + "-");
    }

    @Override
    protected Void perform(BasicNetwork network, DiskCache cache) throws NetroidError {
        network.performRequest(this);
        return null;
    }

    @Override
    public Object handleResponse(HttpURLConnection connection, String defaultCharset)
            throws IOException, NetroidError {
        int status = connection.getResponseCode();
        long done = tmpFile.length();
        // 416: the range starts at the end, so the tmp file already holds everything.
        if (status == 416 && done > 0) {
            finish();
            return null;
        }
        if (status != 200 && status != 206) {
            throw new NetroidError("HTTP " + status + " for " + getUrl());
        }
        boolean append = status == 206;
        if (!append) {
            done = 0;
        }
        long length = connection.getContentLengthLong();
        long total = length < 0 ? -1 : done + length;
        InputStream in = connection.getInputStream();
        FileOutputStream out = new FileOutputStream(tmpFile, append);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (isCanceled()) {
                    return null;
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    deliverProgress(total, done);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        finish();
        return null;
    }

    @Override
    protected Void parseResponse(NetworkResponse response) {
        return null;
    }

    private void finish() throws NetroidError {
        if (storeFile.exists()) {
            storeFile.delete();
        }
        if (!tmpFile.renameTo(storeFile)) {
            throw new NetroidError("cannot rename " + tmpFile + " to " + storeFile);
        }
    }
}
