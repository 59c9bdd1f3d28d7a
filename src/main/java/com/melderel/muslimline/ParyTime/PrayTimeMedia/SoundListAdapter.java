/*
 * Feeds the sound list, and each getView call inflates a new row. The row shows the sound's name
 * and the download ring from the shared downloadStates map. It also shows a download badge when
 * the row's file is missing, and a checkmark when the row's index equals selectedLocation. Drawing
 * a row also edits PreferenceStore: it drops a cached path whose file is gone, and drops the
 * prayer's saved selection when the selected file is gone.
 */
package com.melderel.muslimline.ParyTime.PrayTimeMedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.Entity.PrayTimeEntity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.CircleProgressBar;

import java.io.File;
import java.util.HashMap;

public class SoundListAdapter extends BaseAdapter implements AudioKeys {

    /**
     * Remembered from the last getView call so getItem can reach child views. It stays null until
     * a row has been drawn.
     */
    ViewGroup parent;
    private Context context;
    private String[] names = null;
    private HashMap<Integer, SoundDownloadState> downloadStates = null;
    /**
     * The row index that carries the checkmark. It starts from the entity's soundLocation and is
     * moved by saveSelection.
     */
    private int selectedLocation = 1;
    /**
     * The prayer index, used only to build the key of the saved selection that may be removed.
     */
    private int selectedPosition = -1;//此数据应该由外部注入，保证与外部一致

    private boolean useSunni = Settings.getFaction() > 0;
    /**
     * Sound keys indexed by row, under which downloaded file paths are stored.
     */
    private String[] soundFiles = useSunni?soundAdhanPaths:adhanNames;

    public SoundListAdapter(Context context, String[] names,
                            HashMap<Integer, SoundDownloadState> downloadStates, PrayTimeEntity entity, int position) {
        this.context = context;
        this.names = names;
        this.downloadStates = downloadStates;
        selectedLocation = entity.soundLocation;
        selectedPosition = position;
    }

    public void setSelectedLocation(int location) {
        this.selectedLocation = location;
    }

    /**
     * 获取个数
     */
    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the selected-flag ImageView that getView set as the tag, looked up as the
        // parent's child at this index.
        return parent.getChildAt(position).getTag();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.parent = parent;
        View settingView = LayoutInflater.from(context).inflate(
                R.layout.prayer_setting_item_layout, null);
        ImageView icon = (ImageView) settingView.findViewById(R.id.soundIcon);
        if (position == 0) {
            icon.setImageResource(R.drawable.prayer_remind_off);
        }

        TextView name = (TextView) settingView.findViewById(R.id.soundName);
        name.setText(names[position]);
        CircleProgressBar progressBar = (CircleProgressBar) settingView.findViewById(R.id.downloadProgress);
        RelativeLayout downloadView = (RelativeLayout) settingView.findViewById(R.id.downloadView);
        ImageView selectedFlag = (ImageView) settingView.findViewById(R.id.sound_selected);
        // With no entry, the row has no download started through this map and its ring is left
        // untouched.
        SoundDownloadState downloadState = downloadStates.get(position);
        if (downloadState != null)
            progressBar.setProgress(downloadState.progress);
        String cachedPath = PreferenceStore.getInstance(context).getString(soundFiles[position], "");
        // With faction above zero, only rows 0 and 1 need no file. A missing file on any other row
        // shows the download badge and clears the stale cached path.
        if (Settings.getFaction() > 0) {
            if ("".equals(cachedPath) || !new File(cachedPath).exists()) {
                // TODO set progress to zero
                if(position == 0 || position == 1){//静音，手机铃声不要求下载
                    downloadView.setVisibility(View.GONE);
                } else {
                    downloadView.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance(context).remove(soundFiles[position]);
                }
            } else {
                downloadView.setVisibility(View.GONE);
            }
            settingView.setTag(selectedFlag);
            // A selected row that needs a file keeps its checkmark only while that file exists.
            // Otherwise the mark is hidden and the saved choice stored under faction plus prayer
            // index, such as "13", is removed.
            if (selectedLocation == position) {
                    if(position == 0 || position == 1){//静音，手机铃声不要求下载
                        selectedFlag.setVisibility(View.VISIBLE);
                    } else if (new File(cachedPath).exists()) {//更改提醒铃声存在时，选择状态才是有效的
                        selectedFlag.setVisibility(View.VISIBLE);
                    } else {
                         selectedFlag.setVisibility(View.INVISIBLE);
                        PreferenceStore.getInstance(context).remove(""+Settings.getFaction()+ selectedPosition);//删除相关的选中铃声记录
                    }
            }
        } else {
            // Faction zero exempts row 2 as well, because a tap on it plays "aghati.mp3" without
            // any download.
            if ("".equals(cachedPath) || !new File(cachedPath).exists()) {
                // TODO set progress to zero
                if(position == 0 || position == 1 || position == 2){//静音，手机铃声不要求下载
                    downloadView.setVisibility(View.GONE);
                } else {
                    downloadView.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance(context).remove(soundFiles[position]);
                }
            } else {
                downloadView.setVisibility(View.GONE);
            }
            settingView.setTag(selectedFlag);
            // Applies the same rule as above, except that rows 0 to 2 always keep their checkmark.
            if (selectedLocation == position) {
            if(position == 0 || position == 1 || position == 2){//静音，手机铃声 阿格提新闻，不要求下载
                    selectedFlag.setVisibility(View.VISIBLE);
                } else if (new File(cachedPath).exists()) {//更改提醒铃声存在时，选择状态才是有效的
                    selectedFlag.setVisibility(View.VISIBLE);
                } else {
                     selectedFlag.setVisibility(View.INVISIBLE);
                        PreferenceStore.getInstance(context).remove(""+Settings.getFaction()+ selectedPosition);//删除相关的选中铃声记录
                }
            }
        }
        return settingView;
    }
}
