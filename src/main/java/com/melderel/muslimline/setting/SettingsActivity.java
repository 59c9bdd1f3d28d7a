/*
 * Builds the settings screen. initViews reads stored values from Settings to set row labels and
 * toggle states, and routes each row's clicks to onClick. Each row either opens another activity
 * or shows an OptionDialog at the bottom of the window; each dialog gets a dismiss listener that
 * broadcasts REFRESH_ACTION and, for some dialogs, relabels its row. The Quran audio screen is
 * started for a result, and onActivityResult stores a newly chosen reader. onResume and onPause
 * mark the page for analytics under pageName.
 */
package com.melderel.muslimline.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.mediaplay.SendAction;
import com.melderel.muslimline.mediaplay.SendAction.ServiceControl;
import com.melderel.muslimline.quran.QuranAudioSettingActivity;
import com.melderel.muslimline.quran.QuranTextSettingActivity;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ToggleButton;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: SettingsActivity 
 * @Description: 设置页
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
AudioKeys {

	/**
	 * Both animations are loaded in initViews; slideUpAnim also hides the adjustment panel
	 * when it ends.
	 */
	Animation slideDownAnim, slideUpAnim;

	/**
	 * The same string goes to both onPageStart and onPageEnd, so both calls refer to one page.
	 */
	private final String pageName = "软件设置页";
	/**
	 * Links the Quran audio screen's result back to onActivityResult; results with any other
	 * request code are ignored there.
	 */
	private final int requestCode = 1000;
	

	/**
	 * Maps the stored convention index to its display name, in the same 0 to 6 order as the
	 * calculation method list. Any index outside that range falls back to the WML name, so a
	 * stored 9 shows the same text as 3.
	 */
	final String getCalculationMethodName() {
		String method = null;
		switch (Settings.loadPrayerTimeConventions(this)) {
		case 0:
			method = getResources()
					.getString(R.string.SETTINGS_CALCULATION_IA);
			break;
		case 1:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_UISK);
			break;
		case 2:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_ISNA);
			break;
		case 3:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_WML);
			break;
		case 4:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_UAQM);
			break;
		case 5:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_EGAS);
			break;
		case 6:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_IGUT);
			break;
		default:
			method = getResources().getString(R.string.SETTINGS_CALCULATION_WML);
			break;
		}
		return method;
	}


	private void initViews() {
		this.findViewById(R.id.layout_faction_settings).setOnClickListener(this);
		this.findViewById(R.id.layout_adjuest_settings).setOnClickListener(this);
		ToggleButton autoSwitch;
		LinearLayout adjuestContent = (LinearLayout) findViewById(R.id.explaianView);
		autoSwitch = (ToggleButton) findViewById(R.id.setting_auto_content);
		final TextView tips = (TextView)findViewById(R.id.auto_stop);
		// The auto switch has three display states. A stored 0 shows the toggle off and
		// unclickable, with a stopped tip and the adjustment panel. A 1 shows it on, with the
		// current method name and the panel hidden. Any other value shows it off with the panel,
		// and leaves the tip as the layout defines it.
		if (Settings.loadAutoSwitch(this) == 0) {
			autoSwitch.setToggleOff();
			autoSwitch.setClickable(false);
			tips.setText(getResources().getString(R.string.setting_auto_choose_stop));
			tips.setVisibility(View.VISIBLE);
			adjuestContent.setVisibility(View.VISIBLE);
		} else if(Settings.loadAutoSwitch(this) == 1){
			autoSwitch.setToggleOn();
			tips.setText(getCalculationMethodName());
			tips.setVisibility(View.VISIBLE);
			adjuestContent.setVisibility(View.GONE);
		} else {
			autoSwitch.setToggleOff();
			adjuestContent.setVisibility(View.VISIBLE);
		}
		autoSwitch.setOnToggleChanged(new ToggleHandler(this, adjuestContent, tips));

		slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		slideUpAnim.setAnimationListener(new HideOnAnimationEnd(this, adjuestContent));

		this.findViewById(R.id.layout_juristic_method_settings).setOnClickListener(this);
		this.findViewById(R.id.layout_calculation_method_settings).setOnClickListener(this);
		this.findViewById(R.id.layout_higher_latitude_settings).setOnClickListener(this);
		this.findViewById(R.id.layout_daylight_savtime_settings).setOnClickListener(this);
		this.findViewById(R.id.layout_time_format_settings).setOnClickListener(this);
		// A timeFormat of 0 gives the 24-hour label and any other value the 12-hour label;
		// TimeFormatDismissListener repeats this mapping after its dialog closes.
		if (Settings.timeFormat == 0) {
			((TextView) findViewById(R.id.setting_time_format_content))
			.setText(getResources().getString(
					R.string.setting_time_format_Twenty_four));
		} else {
			((TextView) findViewById(R.id.setting_time_format_content))
			.setText(getResources().getString(
					R.string.setting_time_format_twelve));
		}

		final ToggleButton silentMode = (ToggleButton) findViewById(R.id.setting_slient_mode_content);

		// A stored 0 turns the silent mode toggle on, and any other value turns it off.
		if (Settings.silentMode == 0) {

			silentMode.setToggleOn();
		} else {

			silentMode.setToggleOff();
		}

		silentMode.setOnToggleChanged(new ToggleOptionListener(this));

		this.findViewById(R.id.layout_setting_quran_text).setOnClickListener(this);
		this.findViewById(R.id.layout_setting_quran_audio).setOnClickListener(this);
		this.findViewById(R.id.layout_calender_settings).setOnClickListener(this);
		// Same calendar label rule that CalendarDismissListener applies after its dialog closes,
		// so a change to one must be matched in the other.
		if(Settings.calender){
			((TextView) findViewById(R.id.layout_calender_settings_content))
			.setText(getResources().getString(R.string.islamic_calendar));
		}else{
			((TextView) findViewById(R.id.layout_calender_settings_content))
			.setText(getResources().getString(R.string.persian_calendar));
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for requestCode 1000 is handled.
		if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
			if(data != null){
				String reader = data.getStringExtra("reader");
				// A null reader, or the same reader as now, changes nothing. A different reader is
				// stored, and if the bound service is playing, PAUSE and then PLAYNEW are sent.
				if(reader != null && !reader.equals(Settings.getCurrentReader())){
					Settings.setCurrentReader(reader);
					// && stops at isServiceBound, so localService is only queried while the
					// service is bound.
					if(AppUtils.isServiceBound()&&MuslinApplication.getInstance().localService.isPlaying()){
						SendAction.sendServiceControl(ServiceControl.PAUSE);
						SendAction.sendServiceControl(ServiceControl.PLAYNEW);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_faction_settings:

			// The faction dialog is the only one here that touching outside cannot close; its
			// dismiss listener is RefreshOnDismiss.
			OptionDialog factionDialog = new OptionDialog(this);
			factionDialog
			.setOnDismissListener(new RefreshOnDismiss(this));
			factionDialog.setOptions(
					R.layout.setting_faction_dialog,
					new int[] { R.id.shia, R.id.suni });
			factionDialog.setCanceledOnTouchOutside(false);
			// The window is set to the bottom gravity and the shared pop-up animation before show;
			// every dialog in this method repeats these two settings.
			Window window = factionDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.pop_float_win_anim_style);
			factionDialog.show();
			break;
		case R.id.layout_adjuest_settings:
			Intent adjuestIntent = new Intent(activityContext, SettingAdjustActivity.class);
			startActivity(adjuestIntent);
			break;
		case R.id.layout_juristic_method_settings:
			OptionDialog asrMethodsDialog = new OptionDialog(this);
			asrMethodsDialog
			.setOnDismissListener(new JuristicDismissListener(this));

			asrMethodsDialog.setOptions(
					R.layout.setting_asr_dialog,
					new int[] { R.id.standard, R.id.hanafi });

			Window asrWindow = asrMethodsDialog.getWindow();
			asrWindow.setGravity(Gravity.BOTTOM);
			asrWindow.setWindowAnimations(R.style.pop_float_win_anim_style);
			asrMethodsDialog.show();
			break;
		case R.id.layout_calculation_method_settings:
			Intent calculationIntent = new Intent(activityContext, CalculationMethodActivity.class);
			startActivity(calculationIntent);
			break;
		case R.id.layout_higher_latitude_settings:
			OptionDialog latitudeDialog = new OptionDialog(this);
			latitudeDialog.setOnDismissListener(new HighLatitudeDismissListener(this));
			latitudeDialog.setOptions(R.layout.setting_high_dialog, new int[] {
					R.id.none, R.id.mid_night, R.id.night_7, R.id.angle_based });
			Window latitudeWindow = latitudeDialog.getWindow();
			latitudeWindow.setGravity(Gravity.BOTTOM);
			latitudeWindow.setWindowAnimations(R.style.pop_float_win_anim_style);
			latitudeDialog.show();
			break;
		case R.id.layout_daylight_savtime_settings:
			OptionDialog daylightDialog = new OptionDialog(this);
			daylightDialog.setOnDismissListener(new DaylightDismissListener(this));

			daylightDialog.setOptions(R.layout.setting_daylight_dialog,
					new int[] { R.id.daylight_auto, R.id.daynight_plus_hour,
					R.id.daynight_mins_hour });

			Window daylightWindow = daylightDialog.getWindow();
			daylightWindow.setGravity(Gravity.BOTTOM);
			daylightWindow.setWindowAnimations(R.style.pop_float_win_anim_style);
			daylightDialog.show();

			break;
		case R.id.layout_time_format_settings:
			OptionDialog timeFormatDialog = new OptionDialog(this);

			timeFormatDialog
			.setOnDismissListener(new TimeFormatDismissListener(this));
			timeFormatDialog.setOptions(R.layout.setting_time_dialog,
					new int[] { R.id.format24, R.id.format12 });

			Window timeFormatWindow = timeFormatDialog.getWindow();
			timeFormatWindow.setGravity(Gravity.BOTTOM);
			timeFormatWindow
			.setWindowAnimations(R.style.pop_float_win_anim_style);
			timeFormatDialog.show();
			break;
		case R.id.layout_setting_quran_text:
			Intent textIntent = new Intent(activityContext, QuranTextSettingActivity.class);
			startActivity(textIntent);
			break;
		case R.id.layout_setting_quran_audio:
			Intent audioIntent = new Intent(SettingsActivity.this, QuranAudioSettingActivity.class);
			// Started for a result so onActivityResult can receive the chosen reader.
			startActivityForResult(audioIntent, this.requestCode);
			break;
		case R.id.layout_calender_settings:
			OptionDialog calendarDialog = new OptionDialog(this);
			calendarDialog.setOnDismissListener(new CalendarDismissListener(this));
			calendarDialog.setOptions(R.layout.setting_calender_layout, new int[]{
					R.id.islamic_calendar, R.id.persian_calendar
			});

			final Window calendarWindow = calendarDialog.getWindow();
			calendarWindow.setGravity(Gravity.BOTTOM);
			calendarWindow.setWindowAnimations(R.style.pop_float_win_anim_style);
			calendarDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTitle(R.string.settings_title);
		setupBackButton();
		// initViews must run after setContentView, because it looks up views in activity_settings.
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume, using the same pageName.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
}
