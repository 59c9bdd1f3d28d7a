package com.melderel.muslimline.config;

import android.os.Environment;

/**
 * App-wide locations: rootDir is the app's folder on external storage, the same folder as
 * DownloadManager.rootDir.
 */
public class AppConfig {
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/muslimline/";
}
