/*
 * Builds the home screen. It inflates the prayer layout, sizes itself to the screen height minus
 * the status bar and 80 dp, and fills a three-column grid with six feature tiles whose taps open
 * the matching activities. bindViews looks up the views and then calls refreshTimes and
 * updateLocation, which write to them. refreshTimes finds the current prayer, starts a countdown
 * to the next one, picks the sound icon and writes the weekday and an Islamic or Persian date.
 * Location changes go through LocationPickerDialog, whose callback cancels the countdown before
 * refreshing.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.ParyTime.PrayTimeActivity;
import com.melderel.muslimline.ParyTime.PrayTimeHelper;
import com.melderel.muslimline.ParyTime.PrayTimeMedia.MediaSettingActivity;
import com.melderel.muslimline.ParyTime.PrayTimeParams;
import com.melderel.muslimline.R;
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
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class HomeView extends ThemeLayout implements View.OnClickListener, AudioKeys, ItemClickListener {

    private ArcProgress prayerProgress;
    private TextView prayerNameView;
    TextView currentTimeView;
    private TextView leftTimeView;
    private TextView weekdayView;
    private TextView islamDayView;
    private TextView islamTimeView;
    TextView locationLabel;
    private RelativeLayout earthLayout, contentLayout;
    /**
     * Only one countdown runs at a time. refreshTimes creates a timer only while this is null, and
     * cancelCountdown resets it.
     */
    PrayerCountdownTimer countdownTimer = null;

    public HomeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void bindViews(View parent) {
        earthLayout = parent.findViewById(R.id.main_earth);
        locationLabel = parent.findViewById(R.id.location_label);
        contentLayout = parent.findViewById(R.id.main_content);
        prayerProgress = parent.findViewById(R.id.prayer);
        prayerNameView = parent.findViewById(R.id.prayerName);
        currentTimeView = parent.findViewById(R.id.curremtTime);
        leftTimeView = parent.findViewById(R.id.leftTime);
        weekdayView = parent.findViewById(R.id.weekday);
        islamDayView = parent.findViewById(R.id.islamDay);
        islamTimeView = parent.findViewById(R.id.islamTime);
        parent.findViewById(R.id.calendar).setOnClickListener(this);
        parent.findViewById(R.id.ly_location).setOnClickListener(this);
        prayerProgress.setOnClickListener(this);
        weekdayView.setOnClickListener(this);
        // Both calls come after every view is assigned, because they write to those views.
        refreshTimes();
        updateLocation();
        //手机无配置位置信息 显示选择地址dialog
        if (TextUtils.isEmpty(Settings.getCityName())) {
            showLocationDialog();
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.activity_main_pray, this);

        // A zero screen height means the shared metrics are not yet measured. They are read from
        // the activity, so the context must be a MainActivity.
        if (Settings.screenHeight == 0) {
            Settings.initScreenMetrics((MainActivity) context);
        }
        // For example, a 1920 px screen with a 60 px status bar, where 80 dp converts to 240 px,
        // gives a view 1620 px tall.
        int viewHeight = Settings.screenHeight - Settings.statusBarHeight - (int) AppUtils.dpToPx(context.getResources(), 80);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight));

        getTitleText().setText(R.string.title_home);
        applyRoundBackground();


        RecyclerView recyclerView = view.findViewById(R.id.item_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Titles and icons are matched by position, and onItemClick relies on the same order: 0
        // Quran, 1 Qibla, 2 prayer times, 3 nearby, 4 holidays calendar, 5 names.
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.main_quran_label));
        titles.add(context.getString(R.string.main_qibla_label));
        titles.add(context.getString(R.string.main_pray_label));
        titles.add(context.getString(R.string.main_nearby_label));
        titles.add(context.getString(R.string.main_holiday_label));
        titles.add(context.getString(R.string.main_names_label));

        List<Integer> iconIds = new ArrayList<>();
        iconIds.add(R.drawable.quran);
        iconIds.add(R.drawable.qibla);
        iconIds.add(R.drawable.prayer);
        iconIds.add(R.drawable.nearby);
        iconIds.add(R.drawable.calenlar);
        iconIds.add(R.drawable.names);

        final MainAdapter adapter = new MainAdapter(context, titles, iconIds, this);
        recyclerView.setAdapter(adapter);
        bindViews(view);
    }

    private void showLocationDialog() {
        LocationPickerDialog dialog = new LocationPickerDialog(context, R.style.select_dialog);
        dialog.setCallback(new HomeResetCallback(this));
        dialog.show();
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (position) {
            case 0:
                Intent quranIntent = new Intent(context, QuranActivity.class);
                context.startActivity(quranIntent);
                break;
            case 1:
                // A latitude of exactly 0 counts as no stored location. In that case the
                // location-dependent tiles (positions 1 to 4) open the picker dialog instead of
                // their activity.
                if (Settings.getLat() != 0) {
                    Intent qiblaIntent = new Intent(context, QiblaActivity.class);
                    context.startActivity(qiblaIntent);
                } else {
                    showLocationDialog();
                }
                break;
            case 2:
                if (Settings.getLat() != 0) {
                    Intent prayIntent = new Intent(context, PrayTimeActivity.class);
                    context.startActivity(prayIntent);
                } else {
                    showLocationDialog();
                }
                break;
            case 3:
                if (Settings.getLat() != 0) {
                    Intent nearByIntent = new Intent(context, NearByListActivity.class);
                    context.startActivity(nearByIntent);
                } else {
                    showLocationDialog();
                }
                break;
            case 4:
                if (Settings.getLat() != 0) {
                    final Intent intent = new Intent(context, CalendarActivity.class);
                    intent.putExtra("CALENDAR_TYPE_PARAM", CalendarActivity.CalendarType.CUSTOM_MOBINDUSTRY);
                    context.startActivity(intent);
                } else {
                    showLocationDialog();
                }
                break;
            case 5:
                Intent namesIntent = new Intent(context, AllahNamesActivity.class);
                context.startActivity(namesIntent);
                break;
        }
    }

    /**
     * true shows the main content and hides the earth placeholder. false does the reverse and
     * makes the placeholder clickable, so onClick can open a location picker.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            earthLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            earthLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            earthLayout.setOnClickListener(this);
        }
    }

    public void updateLocation() {
        // An empty city name means no place has been chosen yet, so the placeholder is shown
        // instead of the content.
        if (!TextUtils.isEmpty(Settings.getCityName())) {
            setContentVisible(true);
            locationLabel.setText(Settings.getCityName());
        } else {
            setContentVisible(false);
        }
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            // Nulling the field after cancelling lets the next refreshTimes start a fresh timer.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void refreshTimes() {
        if (!TextUtils.isEmpty(Settings.getCityName())) {
            locationLabel.setText(Settings.getCityName());
        }
        // findCurrentIndex gives the index of the prayer now in progress, or -1 when the time is
        // before the day's first prayer.
        ArrayList<String> times = PrayTimeParams.getPrayerTimes(new Date());
        int index = PrayTimeHelper.findCurrentIndex(times);

        String prayerName;
        long timeLeftInMillis = 0;
        // Before the first prayer, the first name is shown and the countdown runs to the first
        // time. For example, index -1 reads names[0] and times.get(0).
        if (index == -1) {
            prayerName = Settings.getPrayerNames()[index + 1];
            prayerNameView.setText(prayerName);
            timeLeftInMillis = PrayTimeHelper.millisUntil(new Date(), times.get(index + 1));
        } else {
            prayerName = Settings.getPrayerNames()[index];
            prayerNameView.setText(prayerName);
            // After the last prayer of the day, the countdown runs to the first time of the next
            // day. Otherwise it runs to the following entry; for example, index 2 counts down to
            // times.get(3).
            if (index == times.size() - 1) {
                timeLeftInMillis = PrayTimeHelper.millisUntil(new Date(), PrayTimeHelper.nextDayFirstTime());
            } else {
                timeLeftInMillis = PrayTimeHelper.millisUntil(new Date(), times.get(index + 1));
            }
        }

        // A running timer is left untouched, so callers that need new times must call
        // cancelCountdown first. A remaining time of zero starts no timer. The timer ticks once a
        // second and takes the period computed from the index and times as its total.
        if (countdownTimer == null && timeLeftInMillis != 0) {
            countdownTimer = new PrayerCountdownTimer(this, timeLeftInMillis, 1000L, leftTimeView, currentTimeView, prayerProgress, PrayTimeHelper.periodMillis(index, times));
            countdownTimer.start();
        }

        // The adhan setting of each prayer is stored as JSON under the faction followed by the
        // index, for example "12" (MediaSettingActivity.saveSelection).
        String audioPath = this.context.getSharedPreferences(
                "PREFERENCE_HIMUSILIN",
                Context.MODE_MULTI_PROCESS).getString(Settings.getFaction() + "" + index, "");

        // A "mute" sound shows the muted icon; before the first prayer (-1) nothing is stored.
        if (index >= 0 && "mute".equals(MediaSettingActivity.loadPrayTimeEntity(audioPath, index).soundPath)) {
            prayerProgress.setIconRes(R.drawable.main_no_voice);
        } else {
            prayerProgress.setIconRes(R.drawable.main_voice);
        }

        // The date is taken in the Islamic chronology. The weekday name uses the device locale,
        // while the numeric day and month/year use Locale.ENGLISH.
        DateTime today = DateTime.now(IslamicChronology.getInstance());
        String day = today.toString("EEEE", Locale.getDefault());
        weekdayView.setText(day);
        // Settings.calender selects the Islamic date. Otherwise the same instant is moved to the
        // ISO chronology and converted to a Persian day, month and year.
        if (Settings.calender) {
            String islamicDay = today.toString("dd", Locale.ENGLISH);
            islamDayView.setText(islamicDay);
            String islamicMonth = today.toString("MM/YYYY", Locale.ENGLISH);
            islamTimeView.setText(islamicMonth);
        } else {
            // Solar calendar
            DateTime now = today.withChronology(ISOChronology.getInstance());
            GregorianDateParts gregorian = new GregorianDateParts(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth());
            PersianDate persianDate = PersianCalendarConverter.gregorianToPersian(gregorian);
            // The Persian date follows the same layout as the Islamic branch: the day alone, then
            // month/year.
            islamDayView.setText(persianDate.getDay() + "");
            islamTimeView.setText(persianDate.getMonth() + "/" + persianDate.getYear());
        }
    }

    @Override
    public void onClick(View view) {
        // The weekday and calendar views both open the same calendar screen with the same type
        // extra. The earth placeholder opens a picker whose LocationChangedCallback cancels the
        // countdown and refreshes the times and the label.
        switch (view.getId()) {
            case R.id.main_earth:
                LocationPickerDialog dialog = new LocationPickerDialog(context, R.style.select_dialog);
                dialog.setCallback(new LocationChangedCallback(this));
                dialog.show();
                break;
            case R.id.ly_location:
                showLocationDialog();
                break;
            case R.id.prayer:
                Intent prayIntent = new Intent(context, PrayTimeActivity.class);
                context.startActivity(prayIntent);
                break;
            case R.id.weekday:
                Intent intent = new Intent(context, CalendarActivity.class);
                intent.putExtra("CALENDAR_TYPE_PARAM", CalendarActivity.CalendarType.CUSTOM_MOBINDUSTRY);
                context.startActivity(intent);
                break;
            case R.id.calendar:
                Intent calendarIntent = new Intent(context, CalendarActivity.class);
                calendarIntent.putExtra("CALENDAR_TYPE_PARAM", CalendarActivity.CalendarType.CUSTOM_MOBINDUSTRY);
                context.startActivity(calendarIntent);
                break;
        }
    }
}
