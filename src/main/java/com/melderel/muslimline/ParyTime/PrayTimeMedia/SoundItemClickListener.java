/*
 * Routes a tap on a sound row. Rows 0 and 1 save the choice at once: row 0 also stops playback and
 * row 1 previews the system notification sound. When faction is zero, row 2 plays "aghati.mp3" and
 * saves; every other case goes through selectSound, which plays a cached file or downloads it.
 */
package com.melderel.muslimline.ParyTime.PrayTimeMedia;

import android.media.RingtoneManager;
import android.view.View;
import android.widget.AdapterView;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.mediaplay.MediaServiceClient;

class SoundItemClickListener implements AdapterView.OnItemClickListener {

    private final MediaSettingActivity activity;

    SoundItemClickListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (position) {
            case 0:
                activity.saveSelection(position);
                activity.stopSound();
                break;
            case 1:
                activity.saveSelection(position);
                MediaServiceClient.getInstance(MuslinApplication.getAppContext()).play(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                break;
            case 2:
                // With faction above zero, row 2 is a downloaded file like the rows after it.
                if (activity.useSunni) {
                    activity.selectSound(position);
                } else {
                    MediaServiceClient.getInstance(MuslinApplication.getAppContext()).play("aghati.mp3");
                    activity.saveSelection(position);
                }
                break;
            default://下载的逻辑
                activity.selectSound(position);
        }

    }
}
