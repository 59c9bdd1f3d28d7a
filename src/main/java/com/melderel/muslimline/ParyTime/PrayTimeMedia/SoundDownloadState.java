/*
 * Holds the progress of one row's download, which SoundListAdapter reads to fill the row's ring.
 */
package com.melderel.muslimline.ParyTime.PrayTimeMedia;

public class SoundDownloadState {
    String path;
    int progress;
    long total;
    long downloaded;
    String progressText;
    private final MediaSettingActivity owner;

    SoundDownloadState(MediaSettingActivity activity, String name) {
        owner = activity;
        this.path = name;
    }

    final void setProgress(int percentage) {
        this.progress = percentage;
    }

    /**
     * For example, 50000 of 200000 bytes gives "25.0%" and progress 25. At 6000 bytes the label
     * reads "3.0%", but progress keeps its earlier value.
     */
    final void updateProgress(long total, long downloaded) {
        this.total = total;
        this.downloaded = downloaded;
        progressText = MediaSettingActivity.percentFormat.format(1f*downloaded/total*100) + "%";
        int percent = (int) (1f * downloaded / total * 100);
        if (percent >= 5)
            this.progress = percent;
    }
}
