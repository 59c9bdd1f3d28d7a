/*
 * Tracks the update download started by UpdateDialog. Progress shows as a percentage in the dialog
 * body, an error shows a network toast and closes the dialog, and success passes to installApk.
 * installApk closes the dialog and opens the package installer for the file at
 * DownloadManager.apkFile, but only when that archive has the installed app's package name and
 * signature set; otherwise it shows the network error toast.
 */
package com.melderel.muslimline.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.view.ToastUtils;

import java.io.File;
import java.util.Arrays;

class UpdateDownloadListener extends Listener {
    final UpdateDialog dialog;

    UpdateDownloadListener(UpdateDialog updateDialog) {
        dialog = updateDialog;
    }

    public void installApk(Void result) {
        dialog.dismiss();
        File apk = new File(DownloadManager.apkFile);
        // A rejected archive shows the same network error text as a failed download.
        if (!isSignedLikeInstalledApp(apk.getAbsolutePath())) {
            ToastUtils.show(dialog.context, R.string.networkerror);
            return;
        }
        Uri uri = Uri.fromFile(apk);
        Intent installIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        dialog.context.startActivity(installIntent);
    }

    private boolean isSignedLikeInstalledApp(String path) {
        PackageManager pm = dialog.context.getPackageManager();
        String packageName = dialog.context.getPackageName();
        // The archive is rejected if no package info can be read, if it has no signatures, or if
        // its package name differs from this app's.
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two arrays element by element in order, so both must hold
            // equal signatures in the same order. If the app's own package is not found, the
            // archive is rejected.
            return installed.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onError(NetroidError error) {
        // The base class handles the error first, then a toast is shown and the dialog is closed.
        super.onError(error);
        ToastUtils.show(dialog.context, R.string.networkerror);
        dialog.dismiss();
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        super.onProgressChange(fileSize, downloadedSize);
        dialog.contentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Example: 512 of 2048 bytes gives 0.25 times 100, and the int cast gives 25, shown as
        // 25%. The cast cuts off fractions, so 99.9 shows as 99%.
        dialog.contentView.setText((int) (downloadedSize * 1.0f / fileSize * 100) + "%");
    }

    @Override
    public void onSuccess(Object response) {
        installApk((Void) response);
    }
}
