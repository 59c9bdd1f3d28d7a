package com.melderel.muslimline.config;

import com.melderel.muslimline.download.DownloadManager;

/**
 * App-wide locations: rootDir is the app's folder on external storage, where DownloadManager keeps its files.
 */
public class AppConfig {
    /**
     * Read from DownloadManager.rootDir, so the downloads and the avatar file head.jpg share one
     * folder.
     */
    public static final String rootDir = DownloadManager.rootDir;
}
