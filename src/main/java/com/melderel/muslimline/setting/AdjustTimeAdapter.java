/*
 * Shows one list row per prayer name from Settings, each with that prayer's stored time adjustment
 * turned into a signed minute count plus a localized minute suffix. getView picks the adjustment
 * field by row position, so the row order must match the order of Settings.getPrayerNames().
 */
package com.melderel.muslimline.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.Settings;

public class AdjustTimeAdapter extends BaseAdapter implements AudioKeys{
	
	private Context context;
	
	public AdjustTimeAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The row count follows the prayer-name array, but getView fills adjustments only for
		// positions 0 to 5; any later row keeps the adjustment text from the layout.
		return Settings.getPrayerNames().length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Each call inflates a fresh row, and convertView is not used.
		view = LayoutInflater.from(context).inflate(R.layout.adjust_list_item, null);
		TextView name = (TextView)view.findViewById(R.id.prayerName);
		name.setText(Settings.getPrayerNames()[position]);
		TextView adjustTime = (TextView)view.findViewById(R.id.adjustTime);
		// stored adjustments are offset by 60 minutes
		switch(position){
		// Both operands are numeric, so the subtraction runs before the string concatenation. A
		// stored fajrTime of 45 shows as -15 followed by the minute suffix, and a stored 60 shows
		// as 0.
		case 0:
			adjustTime.setText(Settings.fajrTime-60+context.getResources().getString(R.string.setting_pray_adjuest_time_min));
			break;
		case 1:
			adjustTime.setText(Settings.sunriseTime-60+context.getResources().getString(R.string.setting_pray_adjuest_time_min));
			break;
		case 2:
			adjustTime.setText(Settings.dhuhrTime-60+context.getResources().getString(R.string.setting_pray_adjuest_time_min));
			break;
		case 3:
			adjustTime.setText(Settings.asrTime-60+context.getResources().getString(R.string.setting_pray_adjuest_time_min));
			break;
		case 4:
			adjustTime.setText(Settings.maghribTime-60+context.getResources().getString(R.string.setting_pray_adjuest_time_min));
			break;
		case 5:
			adjustTime.setText(Settings.ishaaTime-60+context.getResources().getString(R.string.setting_pray_adjuest_time_min));
			break;
		}
		return view;
	}

}
