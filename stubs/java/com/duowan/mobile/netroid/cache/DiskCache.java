/*
 * Stand-in for the netroid HTTP library, which no registry serves: a URL-keyed reply cache on
 * disk, one file per key holding the expiry time, the charset and the body.
 */
package com.duowan.mobile.netroid.cache;

import com.duowan.mobile.netroid.NetworkResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCache {
    private final File dir;
    private final int maxBytes;

    public DiskCache(File dir, int maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    /** The stored reply, or null when there is none or it has expired. */
    public synchronized NetworkResponse get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                long expireTime = in.readLong();
                if (expireTime <= System.currentTimeMillis()) {
                    file.delete();
                    return null;
                }
                String charset = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                return new NetworkResponse(data, charset);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** Stores the reply until expireTime, then drops the oldest entries above the size limit. */
    public synchronized void put(String key, NetworkResponse response, long expireTime) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            try {
                out.writeLong(expireTime);
                out.writeUTF(response.charset);
                out.writeInt(response.data.length);
                out.write(response.data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            return;
        }
        prune();
    }

    private void prune() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new OldestFirst());
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class OldestFirst implements Comparator<File> {
        public int compare(File a, File b) {
            long x = a.lastModified();
            long y = b.lastModified();
            return x < y ? -1 : (x == y ? 0 : 1);
        }
    }
}
