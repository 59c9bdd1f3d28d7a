package com.melderel.muslimline.ParyTime;

import android.widget.TextView;

import com.melderel.muslimline.util.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Clock arithmetic on one day's prayer times as PrayTimeParams writes them ("05:12" or
 * "05:12 AM"), read in the time zone of the chosen place (Settings.getTimeZone()).
 */
public class PrayTimeHelper {

    /**
     * Both in milliseconds; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    /** Day and index of the last prayer handed to the reminder, so the 30 s alarm announces it once. */
    private static String lastAnnounced = "";

    /** Minutes of the day of a time string; "12:xx AM" is after midnight, "12:xx PM" is noon. */
    static int toMinutes(String time) {
        // Upper-casing lets "pm" and "PM" both match; for example " 7:05 pm " gives 19 * 60 + 5 =
        // 1145.
        String text = time.trim().toUpperCase(Locale.ENGLISH);
        boolean pm = text.endsWith("PM");
        boolean am = text.endsWith("AM");
        String[] parts = text.replace("AM", "").replace("PM", "").trim().split(":");
        // Text that is not "h:mm" with an optional marker throws here; there is no fallback.
        int hours = Integer.parseInt(parts[0].trim());
        int minutes = Integer.parseInt(parts[1].trim());
        // 12 h to 24 h: "12:30 AM" gives 30, "12:30 PM" gives 750, "01:30 PM" gives 810.
        if (pm && hours != 12) {
            hours += 12;
        } else if (am && hours == 12) {
            hours = 0;
        }
        return hours * 60 + minutes;
    }

    /** Milliseconds since midnight of the given instant in the place's time zone. */
    private static long millisOfDay(Date date) {
        Calendar cal = Calendar.getInstance(Settings.getTimeZone());
        cal.setTime(date);
        // Fields of the place's zone, not the device's; for example 05:12:30.250 gives 18,750,250.
        return ((cal.get(Calendar.HOUR_OF_DAY) * 60L + cal.get(Calendar.MINUTE)) * 60
                + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND);
    }

    /** Index of the prayer whose period runs now: the last time not after now, -1 before the first. */
    public static int findCurrentIndex(List<String> times) {
        long now = millisOfDay(new Date());
        int index = -1;
        for (int i = 0; i < times.size(); i++) {
            // Equality counts: at exactly 05:12:00 the prayer at "05:12" is current.
            if (toMinutes(times.get(i)) * MINUTE <= now) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Index of the prayer whose minute is now, for the reminder; -1 when none is, or when this
     * prayer was already handed out today (the alarm repeats every 30 seconds).
     */
    public static int getPrayerIndex(List<String> times) {
        // Whole minutes: every second of the prayer's minute matches, hence the once-per-day key.
        long minuteNow = millisOfDay(new Date()) / MINUTE;
        for (int i = 0; i < times.size(); i++) {
            if (toMinutes(times.get(i)) == minuteNow) {
                // The day key is taken in the place's zone, so a new day lets each prayer be
                // announced again.
                Calendar cal = Calendar.getInstance(Settings.getTimeZone());
                String key = cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.DAY_OF_YEAR) + "-" + i;
                // A repeat of the alarm within the same minute.
                if (key.equals(lastAnnounced)) {
                    return -1;
                }
                lastAnnounced = key;
                return i;
            }
        }
        return -1;
    }

    /** Time from the given instant to the next occurrence of the time of day; never zero or less. */
    public static long millisUntil(Date from, String time) {
        // For example from 05:00 to "05:12" leaves 720,000 ms; at or after 05:12 it wraps to
        // tomorrow.
        long left = toMinutes(time) * MINUTE - millisOfDay(from);
        return left > 0 ? left : left + DAY;
    }

    /** Tomorrow's first prayer time, where the countdown goes after the day's last prayer. */
    public static String nextDayFirstTime() {
        // Adds 24 hours, not one calendar day, and computes the times for that instant.
        return PrayTimeParams.getPrayerTimes(new Date(System.currentTimeMillis() + DAY)).get(0);
    }

    /**
     * Length of the period that starts at times[index] and ends at the next time; before the first
     * and after the last prayer it is the night from the last time to the next first time.
     */
    public static Long periodMillis(int index, List<String> times) {
        long period;
        if (index >= 0 && index < times.size() - 1) {
            period = (toMinutes(times.get(index + 1)) - toMinutes(times.get(index))) * MINUTE;
        } else {
            // For example last 20:00 and first 05:00: 1440 - (1200 - 300) = 540 minutes of night.
            period = DAY - (toMinutes(times.get(times.size() - 1)) - toMinutes(times.get(0))) * MINUTE;
        }
        // A length of zero or less, such as a period crossing midnight, gets one day added.
        return period > 0 ? period : period + DAY;
    }

    /** The clock format of the chosen time format: 24 h (0) or 12 h with AM/PM. */
    public static SimpleDateFormat getTimeFormat() {
        // English locale keeps the AM/PM marker that toMinutes parses.
        return new SimpleDateFormat(Settings.timeFormat == 0 ? "HH:mm" : "hh:mm a", Locale.ENGLISH);
    }

    /** Shows the given time, or now when it is null, in the place's time zone. */
    public static void updateClock(TextView view, Date date) {
        SimpleDateFormat format = getTimeFormat();
        // Without this the device zone would be used, not the place's.
        format.setTimeZone(Settings.getTimeZone());
        view.setText(format.format(date == null ? new Date() : date));
    }
}
