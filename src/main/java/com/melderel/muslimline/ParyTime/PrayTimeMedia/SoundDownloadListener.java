/*
 * Receives Netroid callbacks for one row's download and copies them into that row's downloadStates
 * entry, then refreshes the list. The map must already hold the row before the download begins. On
 * success it stores soundDir plus the file name under the row's sound key, which selectSound
 * checks on the next tap.
 */
package com.melderel.muslimline.ParyTime.PrayTimeMedia;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.view.ToastUtils;

class SoundDownloadListener extends Listener {
    final MediaSettingActivity activity;
    private int position = 0;

    public SoundDownloadListener(MediaSettingActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Only stores the path and refreshes the list. The sound is not selected until the user taps
     * the row again.
     */
    public void onDownloaded(Void v) {
        PreferenceStore.getInstance(activity)
                .putString(activity.soundValues[position], DownloadManager.soundDir + activity.downloadStates.get(position).path);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(NetroidError netroidError) {
        // An error resets the ring to 0. The toast blames storage when AppUtils.hasFreeSpace(1)
        // fails, and the network otherwise.
        activity.downloadStates.get(position).setProgress(0);
        activity.adapter.notifyDataSetChanged();
        if (AppUtils.hasFreeSpace(1)) {
            ToastUtils.show(activity.activityContext, R.string.networkerror);
        } else {
            ToastUtils.show(activity.activityContext, R.string.toast_sd_enough);
        }

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        super.onProgressChange(fileSize, downloadedSize);
        activity.downloadStates.get(position).updateProgress(fileSize, downloadedSize);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object response) {
        onDownloaded((Void) response);
    }
}
