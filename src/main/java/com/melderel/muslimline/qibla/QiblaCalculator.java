package com.melderel.muslimline.qibla;

import com.melderel.muslimline.util.Settings;

import net.sourceforge.jitl.astro.Location;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class QiblaCalculator {

	public static Location createQiblaInfo() {
		// Builds the calculator input from the stored latitude and longitude plus the current
		// time zone offset in hours.
		return new Location(Settings.getLat(), Settings.getLng(), getTimeZoneOffsetHours(), 0);
	}

	/**
	 * 获得当前时区
	 *
	 * @return 获得当前时区
	 */
	private static double getTimeZoneOffsetHours() {
		// The calendar is only used to read the time zone offset that applies right now, daylight
		// saving included.
		final GregorianCalendar cal = new GregorianCalendar();
		TimeZone timeZone = cal.getTimeZone();
		int offset = timeZone.getOffset(cal.getTimeInMillis());
		// Divides as a double, so partial-hour zones keep their fraction: +5:30 gives 5.5.
		return offset / (60*60*1000d);
	}
}
