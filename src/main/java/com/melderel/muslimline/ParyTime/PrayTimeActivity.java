package com.melderel.muslimline.ParyTime;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;
import com.melderel.muslimline.setting.SettingsActivity;
import com.melderel.muslimline.util.Settings;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

import java.util.Date;
import java.util.Locale;

/**
 * The prayer-time screen: the place (tap to change it), the date of the shown day, a settings
 * button and one page of times per day, today in the middle.
 */
public class PrayTimeActivity extends BaseActivity {

    /**
     * The sender and the receiver must use exactly this action string.
     */
    static final String REFRESH_ACTION = "REFRESH_ACTION";

    private TextView locationLabel;
    private TextView dateText;
    private RefreshBroadcastReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pray_time);
        setTitle(R.string.prayer_time_title);
        setupBackButton();
        ImageView settingsButton = showSettingButton();
        settingsButton.setImageResource(R.drawable.prayer_settings_icon);
        settingsButton.setOnClickListener(new SettingsButtonListener(this));
        locationLabel = (TextView) findViewById(R.id.pray_time_location_tv);
        dateText = (TextView) findViewById(R.id.pray_time_date_tv);
        locationLabel.setOnClickListener(new OpenDialogClickListener(this));
        // With no city chosen yet, the label keeps its layout text.
        showLocation();
        // Only on first creation: after a restore the fragment manager re-adds the saved fragment,
        // so adding again would stack two pagers.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PrayTimeFragment(), PrayTimeFragment.TAG).commit();
        }
        // Settings screens and dialogs send this action after a change; kept for the whole life
        // of the screen so a change made while another screen is in front still arrives.
        refreshReceiver = new RefreshBroadcastReceiver(this);
        registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered would leak with this
        // activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private void showLocation() {
        // Null or empty leaves the label as it was.
        if (!TextUtils.isEmpty(Settings.getCityName())) {
            locationLabel.setText(Settings.getCityName());
        }
    }

    /** After a new place is picked: show it and rebuild the pages with its times. */
    void refreshPrayTimes() {
        showLocation();
        // Broadcast rather than a direct call, so the registered receiver does the rebuild.
        sendBroadcast(new Intent(REFRESH_ACTION));
    }

    void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /** Shows the weekday and the Hijri, or Persian (Settings.calender off), date of the day. */
    void setDate(Date date) {
        // Read in the Islamic chronology, so the fields below give the Hijri day.
        DateTime day = new DateTime(date, IslamicChronology.getInstance());
        // Weekday name in the device language, then a space before the date.
        String text = day.toString("EEEE", Locale.getDefault()) + " ";
        if (Settings.calender) {
            // English locale keeps Western digits whatever the system language.
            text += day.toString("dd/MM/YYYY", Locale.ENGLISH);
        } else {
            // The Persian converter takes Gregorian parts, so the day goes back to ISO first.
            DateTime iso = day.withChronology(ISOChronology.getInstance());
            PersianDate persian = PersianCalendarConverter.gregorianToPersian(
                    new GregorianDateParts(iso.getYear(), iso.getMonthOfYear(), iso.getDayOfMonth()));
            // Unpadded: day 5 of month 1 shows as "5/1/" followed by the year.
            text += persian.getDay() + "/" + persian.getMonth() + "/" + persian.getYear();
        }
        dateText.setText(text);
    }

    /** MediaSettingActivity (request 0) sets no result: rebuild the pages so the bells follow. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sent for every request and result code, canceled results included.
        sendBroadcast(new Intent(REFRESH_ACTION));
    }
}
