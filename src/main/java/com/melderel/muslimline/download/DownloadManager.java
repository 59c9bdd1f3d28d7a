/*
 * Manages downloads into folders on external storage through one shared FileDownloader. The
 * constructor runs init, which builds the downloader on a new request queue, creates the folders
 * and deletes any leftover update apk. getInstance creates that single instance on its first call.
 * The static download method uses that downloader, so getInstance must have run before it. Each
 * download maps a type to a local path and a remote url and returns the controller, or null when
 * no SD card is mounted or the type is unknown.
 */
package com.melderel.muslimline.download;

import android.os.Environment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.RequestQueueFactory;
import com.melderel.muslimline.view.ToastUtils;

import java.io.File;

public class DownloadManager {
    /**
     * Each folder is a path under the external storage root ending in a slash, so file names can
     * be appended directly.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/muslimline/";
    public static final String quranDir = Environment.getExternalStorageDirectory() + "/muslimline/quran/";
    public static final String translationDir = Environment.getExternalStorageDirectory() + "/muslimline/translation/";
    public static final String soundDir = Environment.getExternalStorageDirectory() + "/muslimline/sound/";
    public static final String logoDir = Environment.getExternalStorageDirectory() + "/muslimline/logo/";
    public static final String updateDir = Environment.getExternalStorageDirectory() + "/muslimline/update/";
    public static final String logoFile = logoDir + "logo.jpg";
    public static final String apkFile = updateDir + "MUSILIN.apk";
    /**
     * Static but set only by init, so it stays null until the first DownloadManager is built.
     */
    private static FileDownloader downloader;
    private static DownloadManager instance = null;
    /**
     * Quran files sit directly under the base url; adhan sounds and translations sit under their
     * own subfolders of it.
     */
    private static String baseUrl = "http://downloads.example:8001/Public/res/quran/";
    private static String adhanUrl = baseUrl + "adhan/";
    private static String translationUrl = baseUrl + "translation/";

    /**
     * Lazily creates the single instance on first call, and that also runs init.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * For a name with a folder part, such as x/y.mp3, this creates quranDir/x, which createDirs
     * does not make.
     */
    public static void ensureParentDir(String file) {
        File toFile = new File(file);
        if (!toFile.getParentFile().exists())
            toFile.getParentFile().mkdirs();
    }

    /**
     * Starts a download; type 0 is a Quran file, 1 an adhan sound, 2 a translation,
     * 3 the logo and 4 the update apk (for 3 and 4 the filename is the full url).
     */
    public static DownloadController download(int type, String filename, Listener<Void> listener) {
        DownloadController con = null;
        // Without a mounted SD card, a toast is shown, nothing is queued and null is returned.
        if (!AppUtils.isSdCardMounted()) {
            ToastUtils.show(MuslinApplication.getAppContext(), R.string.toast_sd_none);
        } else {
            // Any missing folder is recreated before each download.
            createDirs();
            switch (type) {
                case 0:
                    ensureParentDir(quranDir + filename);
                    // Only the url has spaces encoded: "al fatiha.mp3" is fetched as
                    // "al%20fatiha.mp3" but stored under its original name.
                    con = downloader.add(quranDir + filename, baseUrl + filename.replace(" ", "%20"), listener);
                    break;
                case 1:
                    con = downloader.add(soundDir + filename, adhanUrl + filename, listener);
                    break;
                case 2:
                    con = downloader.add(translationDir + filename, translationUrl + filename, listener);
                    break;
                case 3:
                    con = downloader.add(logoFile, filename, listener);
                    break;
                case 4:
                    con = downloader.add(apkFile, filename, listener);
                    // A type outside 0 to 4 matches no case and leaves con null.
                    break;
            }
        }
        return con;
    }

    public void init() {
        RequestQueue queue = RequestQueueFactory.createRequestQueue(MuslinApplication.getAppContext(),null);
        // The downloader is given a thread count of 1.
        downloader = new AppFileDownloader(this, queue, 1);
        createDirs();
        // A start clears an update apk left from before; later downloads keep the one just fetched.
        File f = new File(apkFile);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Uses mkdir, which does not create missing parents, so rootDir must come first for the
     * subfolders to succeed.
     */
    private static void createDirs() {
        File dir = new File(rootDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(quranDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(soundDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(translationDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(logoDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(updateDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Clears every download task held by the shared downloader.
     */
    public void cancelAll() {
        downloader.clearAll();
    }

    /**
     * Each construction replaces the shared static downloader and deletes any stored update apk.
     */
    public DownloadManager() {
        init();
    }

}
