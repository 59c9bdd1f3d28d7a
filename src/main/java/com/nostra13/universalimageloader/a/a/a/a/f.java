package com.nostra13.universalimageloader.a.a.a.a;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class f {
    /**
     * Lengths of this entry's files.
     */
    final long[] c;

    boolean d;
    d e;
    /**
     * The key of this entry.
     */
    final String b;

    final DiskLruCache a;

    long f;

    f(DiskLruCache cache, String key) {
        this.a = cache;
        this.b = key;
        this.c = new long[cache.valueCount];
    }

    /**
     * Set lengths using decoded file sizes.
     */
    private void a(String[] strings) throws IOException {
        // Throws unless the journal line holds exactly one size per cache value; a short or long
        // line is rejected before any length is written.
        if (strings.length != this.a.valueCount) {
            throw b(strings);
        }
        try {
            for (int i = 0; i < strings.length; i++) {
                this.c[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            // A non-numeric size is reported as the same malformed-line error, though earlier
            // sizes may already be stored in c.
            throw b(strings);
        }
    }

    /**
     * Never returns: it throws itself, so callers' throw statements only satisfy the compiler.
     */
    private IOException b(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    public File a(int i) {
        // File for value i is named key plus "." plus i in the cache directory, so for key "k"
        // value 0 is "k.0".
        return new File(a.directory, b + "." + i);
    }

    /**
     * Builds the sizes as a space-prefixed list, for example lengths 12 and 7 give " 12 7".
     */
    public String a() {
        StringBuilder result = new StringBuilder();
        for (long size : c) {
            result.append(' ').append(size);
        }
        return result.toString();
    }


    public File b(int i) {
        // Same name as the value file with ".tmp" appended, e.g. "k.0.tmp".
        return new File(a.directory, b + "." + i + ".tmp");
    }
}
