/*
 * Home screen fragment showing a three-column grid of six feature shortcuts, a countdown to the
 * next prayer on an arc, the weekday with a Hijri or Persian date, and the chosen city.
 * onCreateView inflates the layout and binds the views; onActivityCreated then fills in the prayer
 * times and location, and opens the location picker when no city is stored. The single countdown
 * timer lives in a field: updateTimes starts one only when none exists and time remains, and
 * onDestroyView cancels it. Location pickers are given callbacks that hold this fragment.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.ParyTime.PrayTimeActivity;
import com.melderel.muslimline.ParyTime.PrayTimeHelper;
import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;
import com.melderel.muslimline.ParyTime.PrayTimeParams;
import com.melderel.muslimline.adapter.ItemClickListener;
import com.melderel.muslimline.adapter.MainAdapter;
import com.melderel.muslimline.allahnames.AllahNamesActivity;
import com.melderel.muslimline.calendar.CalendarActivity;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;
import com.melderel.muslimline.mosques.NearByListActivity;
import com.melderel.muslimline.qibla.QiblaActivity;
import com.melderel.muslimline.quran.QuranActivity;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

/**
 * Handles clicks on its own views and grid item clicks passed back from MainAdapter.
 */
public class ParyFragment extends Fragment  implements View.OnClickListener,AudioKeys,ItemClickListener{
	private ArcProgress prayerProgress;

	TextView locationLabel, currentTimeView;
	private TextView prayerNameView;
	private TextView leftTimeView;
	private TextView weekdayView;
	private TextView islamDayView;
	private TextView islamTimeView;
	/**
	 * Null means no countdown is running; updateTimes relies on this to avoid starting a second
	 * one.
	 */
	PrayCountdownTimer countDownTimer = null;

	private RelativeLayout earthLayout;
	private RelativeLayout contentLayout;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the views used here are already bound.
		updateTimes();
		updateLocationLabel();
		if(TextUtils.isEmpty(Settings.getCityName()))
		{
			showLocationDialog();
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main_pray, group, false);

		Settings.getTimeZone();
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.item_view);
		// Three columns put the six shortcuts in two rows.
		recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));

		// Names and icons are parallel lists in the same order, and onItemClick relies on that
		// order: position 0 opens QuranActivity and position 5 AllahNamesActivity.
		List<String> names = new ArrayList<String>();
		names.add(getString(R.string.main_quran_label));
		names.add(getString(R.string.main_qibla_label));
		names.add(getString(R.string.main_pray_label));
		names.add(getString(R.string.main_nearby_label));
		names.add(getString(R.string.main_holiday_label));
		names.add(getString(R.string.main_names_label));

		List<Integer> iconIds = new ArrayList<Integer>();
		iconIds.add(R.drawable.quran);
		iconIds.add(R.drawable.qibla);
		iconIds.add(R.drawable.prayer);
		iconIds.add(R.drawable.nearby);
		iconIds.add(R.drawable.calenlar);
		iconIds.add(R.drawable.names);

		MainAdapter adapter = new MainAdapter(this.getActivity(), names, iconIds,this);
		recyclerView.setAdapter(adapter);
		bindViews(view);
		return view;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Qibla, prayer times, nearby and calendar need a location; a stored latitude of exactly 0
		// counts as none and opens the location picker instead.
		switch (position) {
	        case 0:
				startActivity(new Intent(getActivity(), QuranActivity.class));
	        	break;
	        case 1:
				if (Settings.getLat() != 0) {
					startActivity(new Intent(getActivity(), QiblaActivity.class));
				} else {
					showLocationDialog();
				}
	        	break;
	        case 2:
				if (Settings.getLat() != 0) {
					startActivity(new Intent(getActivity(), PrayTimeActivity.class));
				} else {
					showLocationDialog();
				}
	        	break;
	        case 3:
				if (Settings.getLat() != 0) {
					startActivity(new Intent(getActivity(), NearByListActivity.class));
				} else {
					showLocationDialog();
				}
	        	break;
	        case 4:
				if (Settings.getLat() != 0) {
					Intent intent = new Intent(getActivity(), CalendarActivity.class);
					intent.putExtra("CALENDAR_TYPE_PARAM", CalendarActivity.CalendarType.CUSTOM_MOBINDUSTRY);
					startActivity(intent);
				} else {
					showLocationDialog();
				}
	        	break;
	        case 5:
				startActivity(new Intent(getActivity(), AllahNamesActivity.class));
	        	break;
	    }
	}
	private void showLocationDialog() {
		// Used when a feature needs a location and at start-up when no city is stored.
		LocationPickerDialog prayDialog = new LocationPickerDialog(getActivity(), R.style.select_dialog);
		prayDialog.setCallback(new PrayResetCallback(this));
		prayDialog.show();
	}

	final void updateTimes() {
		if (!TextUtils.isEmpty(Settings.getCityName())) {
			locationLabel.setText(Settings.getCityName());
		}
		// Today's prayer times as strings; idx picks the prayer name shown and the time the
		// countdown runs to.
		ArrayList<String> timesString = PrayTimeParams.getPrayerTimes(new Date());
		int idx = PrayTimeHelper.findCurrentIndex(timesString);

		long left = 0;
		// An index of -1 is handled by showing the first prayer name and counting down to the
		// first time of the day.
		if (idx == -1) {
			prayerNameView.setText(Settings.getPrayerNames()[idx + 1]);
			left = PrayTimeHelper.millisUntil(new Date(), timesString.get(idx + 1));
		} else {
			prayerNameView.setText(Settings.getPrayerNames()[idx]);
			// After the final prayer, the countdown runs to the first prayer of the next day.
			if (idx == timesString.size() - 1)// last prayer is the end of the day
			{
				left = PrayTimeHelper.millisUntil(new Date(), PrayTimeHelper.nextDayFirstTime());
			} else
				left = PrayTimeHelper.millisUntil(new Date(), timesString.get(idx + 1));
		}

		// A zero remainder starts no timer; the timer also gets the length of the current period
		// from periodMillis for the arc.
		if (countDownTimer == null && left != 0) {
			countDownTimer = new PrayCountdownTimer(this, 
					left, 1000, leftTimeView,currentTimeView,prayerProgress, PrayTimeHelper.periodMillis(idx,timesString));
			countDownTimer.start();
		}
		SharedPreferences prefs = getActivity().getSharedPreferences("PREFERENCE_HIMUSILIN",
				Context.MODE_MULTI_PROCESS);
		// The sound choice is stored as JSON under the faction followed by the prayer index, such
		// as "12"; a missing entry reads as "".
		String sound = prefs.getString(Settings.getFaction() + "" + idx, "");
		// A "mute" sound shows the muted icon on the progress arc; any other value shows the
		// voice icon.
		if (idx >= 0 && "mute".equals(MediaSettingActivity.loadPrayTimeEntity(sound, idx).soundPath))
			prayerProgress.setIconRes(R.drawable.main_no_voice);
		else
			prayerProgress.setIconRes(R.drawable.main_voice);

		// The weekday name comes from the Islamic-chronology date, in the device locale.
		DateTime islamic = DateTime.now(IslamicChronology.getInstance());
		weekdayView.setText(islamic.toString("EEEE", Locale.getDefault()));
		// When Settings.calender is true the Hijri day and month/year are shown with English
		// digits; otherwise the same instant is converted to ISO and then to a Persian day and
		// month/year.
		if (Settings.calender) {
			islamDayView.setText(islamic.toString("dd", Locale.ENGLISH));
			islamTimeView.setText(islamic.toString("MM/YYYY", Locale.ENGLISH));
		} else {
			DateTime miladi = islamic.withChronology(ISOChronology.getInstance());
			PersianDate persianDate = PersianCalendarConverter.gregorianToPersian(new GregorianDateParts(miladi.getYear(),
					miladi.getMonthOfYear(), miladi.getDayOfMonth()));

			islamDayView.setText(persianDate.getDay() + "");
			islamTimeView.setText(persianDate.getMonth() + "/" + persianDate.getYear());
		}
	}

	/**
	 * With a city stored the content is shown and labelled; without one the earth placeholder is
	 * shown instead.
	 */
	final void updateLocationLabel() {
		if (!TextUtils.isEmpty(Settings.getCityName())) {
			setEarthVisible(true);
			locationLabel.setText(Settings.getCityName());
		} else
			setEarthVisible(false);
	}

	/**
	 * Every id here must exist in activity_main_pray; updateTimes and updateLocationLabel use
	 * these fields and so must not run before this.
	 */
	private void bindViews(View root) {
		earthLayout = (RelativeLayout) root.findViewById(R.id.main_earth);
		contentLayout = (RelativeLayout) root.findViewById(R.id.main_content);
		prayerProgress = (ArcProgress) root.findViewById(R.id.prayer);
		prayerNameView = (TextView) root.findViewById(R.id.prayerName);
		currentTimeView = (TextView) root.findViewById(R.id.curremtTime);
		leftTimeView = (TextView) root.findViewById(R.id.leftTime);
		weekdayView = (TextView) root.findViewById(R.id.weekday);
		islamDayView = (TextView) root.findViewById(R.id.islamDay);
		islamTimeView = (TextView) root.findViewById(R.id.islamTime);
		locationLabel = (TextView) root.findViewById(R.id.location_label);

		root.findViewById(R.id.calendar).setOnClickListener(this);
		root.findViewById(R.id.ly_location).setOnClickListener(this);
		prayerProgress.setOnClickListener(this);
		weekdayView.setOnClickListener(this);
	}

	/**
	 * Clearing the field lets the next updateTimes start a fresh countdown.
	 */
	final void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * The countdown ticks into this view tree; onActivityCreated starts it again for a new one.
	 */
	@Override
	public void onDestroyView() {
		cancelCountDown();
		super.onDestroyView();
	}

	/**
	 * The flag refers to the content: true hides the earth layout, false shows it and makes it
	 * clickable so a tap opens the location picker through onClick.
	 */
	public void setEarthVisible(boolean visible) {
		if (visible) {
			earthLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			earthLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			earthLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The earth layout uses PrayRefreshCallback, while the location row and the start-up
		// prompt use PrayResetCallback through showLocationDialog; weekday and calendar open the
		// same calendar screen.
		switch (v.getId()) {
		case R.id.main_earth:
			LocationPickerDialog prayDialog = new LocationPickerDialog(getActivity(), R.style.select_dialog);
			prayDialog.setCallback(new PrayRefreshCallback(this));
			prayDialog.show();

			break;
		case R.id.prayer:
			 startActivity(new Intent(getActivity(), PrayTimeActivity.class));
			 break;
		case R.id.weekday:
		case R.id.calendar:
			Intent intent = new Intent(getActivity(), CalendarActivity.class);
			intent.putExtra("CALENDAR_TYPE_PARAM", CalendarActivity.CalendarType.CUSTOM_MOBINDUSTRY);
			startActivity(intent);
			break;
		case R.id.ly_location:
			showLocationDialog();
			break;
		}
	}
}
