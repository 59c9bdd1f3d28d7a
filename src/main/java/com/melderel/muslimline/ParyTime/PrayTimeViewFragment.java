/*
 * The pager makes each day page and calls setDate on it, which stores the day's instant in the
 * arguments. onCreateView turns that instant into the day's prayer times and pairs them with the
 * prayer names and each prayer's saved sound choice. It binds the rows through a SimpleAdapter. A
 * tap on a row goes to MediaSettingClickListener on the hosting PrayTimeActivity; when the sound
 * screen returns, that activity broadcasts a refresh so the pages and their bells are rebuilt.
 */
package com.melderel.muslimline.ParyTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One day's page: six rows (name, time, bell), row i being prayer i, each opening its adhan
 * sound choice.
 */
public class PrayTimeViewFragment extends Fragment {

    private static final String DATE = "date";

    /** Kept in the arguments so a page the pager restores still knows its day. */
    public void setDate(DateTime date) {
        Bundle args = new Bundle();
        args.putLong(DATE, date.getMillis());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_pray_time_view, container, false);
        // setDate must run before the view is made, or getArguments() is null here. The times list
        // needs at least as many entries as there are names.
        List<String> times = PrayTimeParams.getPrayerTimes(new Date(getArguments().getLong(DATE)));
        String[] names = Settings.getPrayerNames();
        SharedPreferences prefs = getActivity().getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("name", names[i]);
            row.put("time", times.get(i));
            // The key is the faction followed by the prayer index, for example "13" for faction 1
            // and prayer 3.
            String sound = MediaSettingActivity.loadPrayTimeEntity(
                    prefs.getString(Settings.getFaction() + "" + i, ""), i).soundPath;
            // Only the exact sound "mute" shows the off bell; any other choice shows the on bell.
            row.put("bell", "mute".equals(sound) ? R.drawable.prayer_remind_off : R.drawable.prayer_remind_on);
            rows.add(row);
        }
        // The keys bind in order to the three view ids. The bell value is a drawable id, so it is
        // set as the image of that row view.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.pray_time_item,
                new String[]{"name", "time", "bell"},
                new int[]{R.id.pray_time_name, R.id.pray_time_time, R.id.pray_time_bell}));
        listView.setOnItemClickListener(new MediaSettingClickListener((PrayTimeActivity) getActivity()));
        return listView;
    }
}
