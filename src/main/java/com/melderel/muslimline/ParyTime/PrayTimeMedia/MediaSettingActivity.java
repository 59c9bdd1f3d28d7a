/*
 * Lets the user pick the alert sound for one prayer, whose index arrives as the "pos" extra, and
 * saves the choice as JSON under a key of faction followed by that index. onCreate loads the
 * stored or default PrayTimeEntity and connects a SoundListAdapter and a SoundItemClickListener to
 * the list. Taps lead to selectSound or saveSelection. When a file is missing, DownloadManager
 * fetches it and SoundDownloadListener writes progress into the downloadStates map, which this
 * activity shares with the adapter.
 */
package com.melderel.muslimline.ParyTime.PrayTimeMedia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.PrayTimeEntity;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.mediaplay.MediaServiceClient;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.DownloadDialog;
import com.melderel.muslimline.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class MediaSettingActivity extends BaseActivity implements AudioKeys {

    /**
     * Used by SoundDownloadState for its label: 42.53 formats as "42.5".
     */
    public final static DecimalFormat percentFormat = new DecimalFormat("0.0");
    private final String title = "礼拜时间设置";
    SoundListAdapter adapter;
    String[] soundValues;
    String[] typeFiles;
    /**
     * Faction above zero picks the first set of names, files and sound keys. Field initializers
     * and the block below run in source order, so this value is set before they read it.
     */
    boolean useSunni = Settings.getFaction() > 0;
    private String[] typeNames = useSunni ?
            MuslinApplication.getAppContext().getResources().getStringArray(R.array.alarm_type_sunni) :
            MuslinApplication.getAppContext().getResources().getStringArray(R.array.alarm_type_shia);
    /**
     * Stays -1 until onCreate reads the extra. saveSelection builds its preference key from it.
     */
    private int position = -1;//通过Intent传递过来的预计项
    /**
     * Maps a row index to its live download state. This same map object is handed to the adapter,
     * so entries put here appear on the next refresh.
     */
    HashMap<Integer, SoundDownloadState> downloadStates;
    private PrayTimeEntity selectedEntity;//当前页面待选中的铃声

    {
        typeFiles = useSunni?
                MuslinApplication.getAppContext().getResources().getStringArray(R.array.alarm_type_files_sunni):
                MuslinApplication.getAppContext().getResources().getStringArray(R.array.alarm_type_files_shia);
        soundValues = useSunni?soundAdhanPaths:adhanNames;
    }

    /**
     * Parses the stored JSON, or builds defaults for prayer i when the string is empty.
     * soundLocation is the list row that gets marked as selected. With faction above zero, prayer
     * 1 defaults to row 0 "mute" and every other prayer to row 1 "default". Otherwise prayers 0, 1
     * and 3 get row 1 "default" and the rest get row 2 "aghati.mp3"; for example, prayer 2 yields
     * location 2.
     */
    public static PrayTimeEntity loadPrayTimeEntity(String pref, int i) {
        PrayTimeEntity result;
        if ("".equals(pref)) {
            //分教派定默认值
            result = new PrayTimeEntity();
            result.name = Settings.getPrayerNames()[i];
            if (Settings.getFaction() > 0) {
                switch (i) {
                    case 1:
                        result.soundLocation = 0;
                        result.soundPath = "mute";
                        break;
                    default:
                        result.soundLocation = 1;
                        result.soundPath = "default";
                }
            } else {
                switch (i) {
                    case 0:
                        result.soundLocation = 1;
                        result.soundPath = "default";
                        break;
                    case 1:
                        result.soundLocation = 1;
                        result.soundPath = "default";
                        break;
                    case 3:
                        result.soundLocation = 1;
                        result.soundPath = "default";
                        break;
                    default:
                        result.soundLocation = 2;
                        result.soundPath = "aghati.mp3";
                }
            }


        } else {
            result = new Gson().fromJson(pref, PrayTimeEntity.class);
        }
        return result;
    }


    /**
     * Plays and selects the row when its file is already on disk; otherwise asks first on mobile
     * data, or starts the download directly on Wi-Fi.
     */
    void selectSound(int index) {
        // This path is saved by SoundDownloadListener after a download finishes. An empty value or
        // a deleted file both send the row to the download branch.
        String soundPath = PreferenceStore.getInstance(this).getString(soundValues[index], "");
        if (!"".equals(soundPath) && new File(soundPath).exists()) {
            playCachedSound(index);
            saveSelection(index);
        } else {
            // With no network, only a toast is shown. On mobile data the user must confirm in
            // DownloadDialog, whose listener repeats the Wi-Fi steps below.
            if (!AppUtils.isNetworkAvailable(activityContext)) {
                ToastUtils.show(activityContext, R.string.network_is_not_available);
            } else if (!AppUtils.isWifiConnected(activityContext)) {
                new DownloadDialog(activityContext, R.style.select_dialog,
                        new DownloadConfirmListener(this,index)).show();
            } else if (AppUtils.isNetworkAvailable(activityContext)) {
                // The state must be in the map before the download starts, because
                // SoundDownloadListener reads it on every callback. The initial 5 makes the ring
                // show movement, and updateProgress keeps that value until real progress reaches
                // 5.
                downloadStates.put(index, new SoundDownloadState(this,typeFiles[index]));
                downloadStates.get(index).setProgress(5);
                adapter.notifyDataSetChanged();
                DownloadManager.getInstance().download(1, typeFiles[index], new SoundDownloadListener(this,index));
            } else {
                ToastUtils.show(MediaSettingActivity.this, R.string.network_is_not_available);
            }

        }

    }

    private void playCachedSound(int index) {
        MediaServiceClient.getInstance(MuslinApplication.getAppContext()).play(
                DownloadManager.soundDir + typeFiles[index]);
    }

    /**
     * Converts the row into the path form stored in PrayTimeEntity: the first two sound keys
     * become "mute" and "default", adhanNames[2] becomes "aghati.mp3", and any other row becomes
     * its full path under soundDir. It then saves the entity and moves the checkmark.
     */
    final void saveSelection(int index) {
        selectedEntity.soundLocation = index;
        if (soundValues[index].equals(soundAdhanPaths[0])) {
            selectedEntity.soundPath = "mute";
        } else if (soundValues[index].equals(soundAdhanPaths[1])) {
            selectedEntity.soundPath = "default";
        } else if (soundValues[index].equals(adhanNames[2])) {
            selectedEntity.soundPath = "aghati.mp3";
        } else {
            selectedEntity.soundPath = DownloadManager.soundDir + typeFiles[index];
        }
        // The key is the faction followed by the prayer index; faction 1 with prayer 3 gives "13",
        // the same string format that onCreate reads.
        PreferenceStore.getInstance(MediaSettingActivity.this).putString(
                Settings.getFaction()+""+ position, new Gson().toJson(selectedEntity));
        adapter.setSelectedLocation(index);
        adapter.notifyDataSetChanged();
    }

    final void stopSound() {
        MediaServiceClient.getInstance(MuslinApplication.getAppContext()).stop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_setting_activity_layout);
        setTitle(R.string.prayer_adhan_settings);
        setupBackButton();
        MediaServiceClient.getInstance(MuslinApplication.getAppContext()).bind();
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launching Intent must carry a "pos"
        // extra.
        position = bundle.getInt("pos");
        SharedPreferences sp = getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_MULTI_PROCESS);
        String pref = sp.getString(+Settings.getFaction() + "" +position, "");
        selectedEntity = loadPrayTimeEntity(pref, position);//读取每天礼拜时间设置相关保存信息
        ListView listView = (ListView) findViewById(R.id.mediaSettingListView);
        // Created before the adapter, so the adapter and every download listener hold this one
        // map.
        downloadStates = new HashMap<Integer, SoundDownloadState>();//空的状态数据map
        adapter = new SoundListAdapter(MediaSettingActivity.this, typeNames, downloadStates, selectedEntity, position);//加载当前预计是中相关记录
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SoundItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any preview still playing when the screen leaves the foreground.
        stopSound();
        MobclickAgent.onPageEnd(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
    }
}
