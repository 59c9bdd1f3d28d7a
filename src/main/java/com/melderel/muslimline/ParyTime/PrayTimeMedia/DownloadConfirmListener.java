package com.melderel.muslimline.ParyTime.PrayTimeMedia;

import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.view.OnDownloadListener;

/**
 * Runs after the user confirms the download dialog shown on mobile data; mirrors the Wi-Fi branch
 * of selectSound.
 */
class DownloadConfirmListener implements OnDownloadListener {
    private final MediaSettingActivity activity;
    private final int position;

    DownloadConfirmListener(MediaSettingActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDownload() {
        activity.downloadStates.put(position, new SoundDownloadState(activity,activity.typeFiles[position]));
        activity.downloadStates.get(position).setProgress(5);
        activity.adapter.notifyDataSetChanged();
        DownloadManager.getInstance().download(1, activity.typeFiles[position], new SoundDownloadListener(activity,position));
    }
}
