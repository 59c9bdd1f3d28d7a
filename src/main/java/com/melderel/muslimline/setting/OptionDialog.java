/*
 * Shows one settings choice dialog whose layout and clickable option views are supplied through
 * setOptions, and keeps the option labels colored to match the stored setting. When the dialog is
 * created it inflates that layout and colors the stored choice green via highlightSelection. It
 * then registers itself as click listener on every option view and on the cancel button. A click
 * writes the chosen index or flag into the static Settings class and recolors that group's labels
 * so only the chosen one is green. It then schedules a DismissTask that closes the dialog 200
 * milliseconds later.
 */
package com.melderel.muslimline.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;

/**
 * Implements View.OnClickListener itself, so a single onClick switch handles the option views of
 * every layout this dialog can show.
 */
public class OptionDialog extends Dialog implements View.OnClickListener {

	/**
	 * Layout resource inflated in onCreate; highlightSelection also switches on it, so a layout id
	 * not among its cases is inflated but nothing in it is highlighted.
	 */
	private int layoutId;
	/**
	 * View ids wired to onClick in onCreate. It must be non-null by then, since the loop reads its
	 * length. Each id must also exist in the layout, or findViewById returns null and
	 * setOnClickListener throws.
	 */
	private int[] optionIds;
	/**
	 * Used for color lookups and for the finishing check in show, which casts it to Activity.
	 */
	private Context context;
	/**
	 * The constructor only stores the context and theme; nothing is inflated until onCreate, so
	 * setOptions can still be called after construction.
	 */
	public OptionDialog(Context context) {
		super(context, R.style.select_dialog);
		this.context = context;
	}

	/**
	 * highlight selection of option
	 */
	public void highlightSelection(){
		// Must run after setContentView, since each findViewById looks in the inflated layout.
		// Only the stored choice is turned green; the other labels keep whatever color the layout
		// gives them.
		switch (layoutId) {
		case R.layout.setting_time_dialog:
			int timeIndex = Settings.timeFormat;
			// Index 0 marks the 24-hour label; any other value, not just 1, marks the 12-hour one.
			if(timeIndex == 0){
				((TextView)findViewById(R.id.format24_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}else{
				((TextView)findViewById(R.id.format12_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		case R.layout.setting_calender_layout:
			boolean isCalendarIslamic = Settings.calender;
			// true selects the Islamic label and false the Persian one, the same values the
			// calendar clicks store.
			if(isCalendarIslamic){
				((TextView)findViewById(R.id.islamic_calendar_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}else{
				((TextView)findViewById(R.id.persian_calendar_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		case R.layout.setting_prayer_dialog:
			int prayerTimeConventionIndex = Settings.prayerTimeConventions;
			// Each index 0 to 6 maps to one label in the order onClick stores them, IA through
			// IGUT. For example, 3 turns MWL_tv green, while a value outside 0 to 6 leaves every
			// label uncolored.
			if(prayerTimeConventionIndex == 0){
				((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(prayerTimeConventionIndex == 1){
				((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(prayerTimeConventionIndex == 2){
				((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(prayerTimeConventionIndex == 3){
				((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(prayerTimeConventionIndex == 4){
				((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(prayerTimeConventionIndex == 5){
				((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(prayerTimeConventionIndex == 6){
				((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		case R.layout.setting_high_dialog:
			int highLatitudeIndex = Settings.highLatitudeAdjustment;
			// Indexes 0 to 3 map to the none, mid_night, night_7 and angle_based labels, as
			// onClick stores them; any other value colors nothing.
			if(highLatitudeIndex == 0){
				((TextView)findViewById(R.id.none_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(highLatitudeIndex == 1){
				((TextView)findViewById(R.id.mid_night_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(highLatitudeIndex == 2){
				((TextView)findViewById(R.id.night_7_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(highLatitudeIndex == 3){
				((TextView)findViewById(R.id.angle_based_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		case R.layout.setting_faction_dialog:
			// 0 marks shia and 1 marks suni; any other value colors neither label.
			if(Settings.getFaction() == 0){
				((TextView)findViewById(R.id.shia_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}else if(Settings.getFaction() == 1){
				((TextView)findViewById(R.id.suni_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		case R.layout.setting_daylight_dialog:
			int daylightSavingTimeIndex = Settings.daylightSavingTime;
			// 0, 1 and 2 map to the auto, plus-hour and minus-hour labels, mirroring the daylight
			// clicks.
			if(daylightSavingTimeIndex == 0){
				((TextView)findViewById(R.id.daylight_auto_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(daylightSavingTimeIndex == 1){
				((TextView)findViewById(R.id.daynight_plus_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			if(daylightSavingTimeIndex == 2){
				((TextView)findViewById(R.id.daynight_mins_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		case R.layout.setting_asr_dialog:
			int index = Settings.calculationMethod;
			// 0 marks standard; every other value falls to hanafi, so an unexpected index still
			// shows hanafi as chosen.
			if(index == 0){
				((TextView)findViewById(R.id.standard_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}else{
				((TextView)findViewById(R.id.hanafi_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			}
			break;
		// Layouts with no case here are shown without any highlight.
		default:
			break;
		}
	}
	
	/**
	 * Sets the layout of the dialog and the ids of its clickable options.
	 */
	public void setOptions(final int layoutId, int[] optionIds) {
		this.layoutId = layoutId;
		this.optionIds = optionIds;
	}

	/**
	 * Ignores titles: any text passed in is dropped, so no title can be set through this method.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void show() {
		// Skips showing when the owning Activity is finishing, so no dialog window is attached to
		// an Activity on its way out. A null context passes straight to super.show(), while a
		// non-Activity context makes the cast throw ClassCastException.
		if (context != null && ((Activity) context).isFinishing()) {
			return;
		}
		super.show();
	}

	@Override
	public void onClick(View v) {
		// Each option branch first writes the new value to Settings, then recolors the whole
		// group: the chosen label green and its siblings gray. This keeps the labels in step with
		// the stored value even if several options are tapped before the dialog closes.
		switch (v.getId()) {
		/*when user makes select on time format dialog*/
		case R.id.format12:
			// 12-hour is stored as 1 and 24-hour as 0, the same encoding highlightSelection reads
			// from timeFormat.
			Settings.setTimeFormat(1);
			((TextView)findViewById(R.id.format24_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.format12_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			break;
		case R.id.format24:
			Settings.setTimeFormat(0);
			((TextView)findViewById(R.id.format24_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.format12_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
			
		/*when user makes select on prayer dialog*/
		case R.id.IA:
			// Prayer convention indexes run 0 to 6 in this case order; here IA stores 0 and only
			// IA_tv turns green.
			Settings.setPrayerTimeConventions(0);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.UISK:
			Settings.setPrayerTimeConventions(1);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.ISNA:
			Settings.setPrayerTimeConventions(2);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.MWL:
			Settings.setPrayerTimeConventions(3);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.UAQM:
			Settings.setPrayerTimeConventions(4);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.EGAS:
			// For example, tapping EGAS stores 5, grays the six other labels and turns EGAS_tv
			// green. highlightSelection maps 5 back to EGAS_tv the next time the dialog is
			// created.
			Settings.setPrayerTimeConventions(5);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));			
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.IGUT:
			Settings.setPrayerTimeConventions(6);
			((TextView)findViewById(R.id.IA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UISK_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.ISNA_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.MWL_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.UAQM_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.EGAS_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.IGUT_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			break;
			
		/*when user makes select on calendar dialog*/
		case R.id.islamic_calendar:
			// The calendar choice is a boolean: true for the Islamic option, false for the Persian
			// one.
			Settings.setCalender(true);
			((TextView)findViewById(R.id.islamic_calendar_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.persian_calendar_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.persian_calendar:
			Settings.setCalender(false);
			((TextView)findViewById(R.id.islamic_calendar_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.persian_calendar_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			break;
			
		/*when user makes select on daylight saving time dialog*/
		case R.id.daylight_auto:
			// Daylight saving indexes are 0 auto, 1 plus an hour and 2 minus an hour, each matched
			// in highlightSelection.
			Settings.setDaylightSavingTime(0);
			((TextView)findViewById(R.id.daylight_auto_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.daynight_plus_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.daynight_mins_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.daynight_plus_hour:
			Settings.setDaylightSavingTime(1);
			((TextView)findViewById(R.id.daylight_auto_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.daynight_plus_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.daynight_mins_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.daynight_mins_hour:
			Settings.setDaylightSavingTime(2);
			((TextView)findViewById(R.id.daylight_auto_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.daynight_plus_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			((TextView)findViewById(R.id.daynight_mins_hour_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			break;
			
		/*when user makes select on faction dialog*/
		case R.id.shia:
			// Faction is stored as 0 or 1; these are the only two values written here.
			Settings.setFaction(0);
			((TextView)findViewById(R.id.shia_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.suni_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.suni:
			Settings.setFaction(1);
			((TextView)findViewById(R.id.suni_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
			((TextView)findViewById(R.id.shia_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
			break;
			
			/*when user makes select on high latitude dialog*/
			case R.id.none:
				// High-latitude indexes 0 to 3 follow this case order and match
				// highlightSelection's mapping.
				Settings.setHighLatitudeAdjustment(0);
				((TextView)findViewById(R.id.none_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
				((TextView)findViewById(R.id.mid_night_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.night_7_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.angle_based_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				
				break;
			case R.id.mid_night:
				Settings.setHighLatitudeAdjustment(1);
				((TextView)findViewById(R.id.none_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.mid_night_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
				((TextView)findViewById(R.id.night_7_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.angle_based_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));				
				break;
			case R.id.night_7:
				Settings.setHighLatitudeAdjustment(2);
				((TextView)findViewById(R.id.none_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.mid_night_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.night_7_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
				((TextView)findViewById(R.id.angle_based_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));				
				break;
			case R.id.angle_based:
				Settings.setHighLatitudeAdjustment(3);
				((TextView)findViewById(R.id.none_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.mid_night_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.night_7_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.angle_based_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
				break;
				
			/*when user makes select on calculation method dialog*/
			case R.id.standard:
				// Calculation method 0 is standard and 1 is hanafi, matching the check in
				// highlightSelection.
				Settings.setCalculationMethod(0);
				((TextView)findViewById(R.id.standard_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
				((TextView)findViewById(R.id.hanafi_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				break;
			case R.id.hanafi:
				Settings.setCalculationMethod(1);
				((TextView)findViewById(R.id.standard_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
				((TextView)findViewById(R.id.hanafi_tv)).setTextColor(this.context.getResources().getColor(R.color.text_color_green));
				break;
			case R.id.button_cancel:
				// Cancel closes the dialog at once without touching Settings. The DismissTask
				// posted below still runs, but finds the dialog no longer showing and does
				// nothing.
				dismiss();
				break;
		// Any other clicked view changes nothing, but still reaches the delayed dismiss below.
		default:
			break;
		}
		// Every click, including cancel, ends here. A new Handler bound to the calling thread's
		// Looper, which is the main thread for click callbacks, runs DismissTask after 200
		// milliseconds. This leaves the recolored choice visible briefly before the dialog closes.
		new Handler().postDelayed(new DismissTask(this), 200);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		highlightSelection();
		// Registers this dialog on each option view; an empty array leaves only the cancel button
		// wired.
		for (int i = 0; i < optionIds.length; i++) {
			findViewById(optionIds[i]).setOnClickListener(this);
		}
		// Every layout used with this dialog must contain a view with id button_cancel, or
		// findViewById returns null and this line throws.
		findViewById(R.id.button_cancel).setOnClickListener(this);
	}

	/**
	 * Both key handlers pass straight to Dialog, so back and other keys behave as in a plain
	 * Dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
}
