/*
 * Converts dates by way of a Julian day number. Persian dates map to day numbers using a 2820-year
 * block rule, and day numbers map back to Persian, Gregorian or Julian calendar dates. The
 * Persian-to-Gregorian and Gregorian-to-Persian methods each chain one forward conversion and one
 * reverse conversion. All methods are static and keep no state.
 */
package com.melderel.muslimline.calendar.persainCalendar;

/**
 * Pure arithmetic conversions between Julian day numbers and Persian,
 * Gregorian and Julian calendar dates.
 */
public final class PersianCalendarConverter {

	private static final long floorToLong(double x) {
		return (long) Math.floor(x);
	}

	public static final long persianToJulianDay(int year,  int month, int day) {
		long epBaseYear, epYear;
		long julianDate;
		// Years are counted from 474, or from 473 for negative years, so years 1 and -1 sit one
		// apart. Each whole 2820-year block adds 1029983 days.
		epBaseYear = floorToLong(year - (year >= 0 ? 474 : 473));
		epYear = 474 + (epBaseYear % 2820);

		// Counts the days before the month: months 1 to 6 hold 31 days and later months 30. For
		// example, month 8, day 1 gives 7*30+6+1 = 217.
		julianDate = day + (month <= 7 ? (month - 1) * 31 : (month - 1) * 30 + 6);
		julianDate += floorToLong(((epYear * 682) - 110) / 2816);
		julianDate += (epYear - 1) * 365;
		julianDate += floorToLong(epBaseYear / 2820) * 1029983;
		julianDate += 1948320;

		return julianDate;
	}

	// Julian calendar date to Julian day number
	public static final long gregorianToJulianDay(long year, long month, long day) {
		return 367L * year - (5001L + year + (month - 9L) / 7L) * 7L / 4L
				+ 275L * month / 9L + day + 1729777L;
	}

    // Dates up to 1582-10-14 are taken as Julian calendar dates
    public static final long gregorianDateToJulianDay(GregorianDateParts gregorianDate) {
        long year = gregorianDate.getYear();
        long month = gregorianDate.getMonth();
        long day = gregorianDate.getDay();

        // Any date after 1582-10-14 takes the Gregorian formula; all integer divisions here
        // truncate toward zero.
        if ((year > 1582) || ((year == 1582) && (month > 10)) || ((year == 1582 && (month == 10) && (day > 14)))) {
            return 367L * (month - 2L - (month - 14L) / 12L * 12L) / 12L - (year + 4900L + (month - 14L) / 12L) / 100L * 3L / 4L +
                    1461L * (4800L + year + (month - 14L) / 12L) / 4L - 32075L + day;
        } else {
            return gregorianToJulianDay(year, month, day);
        }
    }

	// Julian day numbers up to 2299160 give a Julian calendar date
	public static final GregorianDateParts julianDayToGregorian(long julianDay) {
		long _j, _c, _y, _m, _d;
		GregorianDateParts holder = null;

		if (julianDay > 2299160L) {
			_j = (julianDay + 68569L);
			_c = 4L * _j / 146097L;
			_j = _j - (146097L * _c + 3L) / 4L;

			_y = 4000L * (_j + 1L) / 1461001L;
			_j = _j - 1461L * _y / 4L + 31L;

			_m = 80L * _j / 2447L;

			_d = _j - 2447L * _m / 80L;
			// _j becomes 1 only when _m reaches 11, which moves the month down by 12 and the year
			// up by one.
			_j = _m / 11L;

			_m = _m + 2L - 12L * _j;
			_y = 100L * (_c - 49L) + _y + _j;

			holder = new GregorianDateParts((int) _y, (int) _m, (int) _d);
		} else {
			holder = julianDayToJulianDate(julianDay);
		}
		return holder;
	}

	public static final GregorianDateParts persianDateToGregorian(PersianDate dateHolder) {
		return julianDayToGregorian(persianDateToJulianDay(dateHolder));
	}

	/**
	 * Same arithmetic as persianToJulianDay, reading year, month and day from the PersianDate.
	 */
	public static final long persianDateToJulianDay(PersianDate dateHolder) {
		int year = dateHolder.getYear();
		int month = dateHolder.getMonth();
		int day = dateHolder.getDay();

		long epBase, epYear;
		long julianDate;

		epBase = year - (year >= 0 ? 474 : 473);
		epYear = 474 + (epBase % 2820);

		julianDate = day + (month <= 7 ? (month - 1) * 31 : (month - 1) * 30 + 6);
		julianDate += floorToLong(((epYear * 682) - 110) / 2816);
		julianDate += (epYear - 1) * 365;
		julianDate += floorToLong(epBase / 2820) * 1029983;
		julianDate += 1948320;

		return julianDate;
	}

	public static final GregorianDateParts julianDayToJulianDate(long julianDay) {
		long i, j, _k, _m, _d;
		j = julianDay + 1402;
		_k = (j - 1) / 1461;

		_d = j - 1461 * _k;
		_m = (_d - 1) / 365 - _d / 1461;
		i = _d - 365 * _m + 30;

		_d = 80 * i / 2447;
		long day = i - 2447 * _d / 80;
		i = _d / 11;

		long month = _d + 2 - 12 * i;
		long year = 4 * _k + _m + i - 4716;

		return new GregorianDateParts((int) year, (int) month, (int) day);
	}

	public static final PersianDate gregorianToPersian(GregorianDateParts dateHolder) {
		return julianDayToPersian(gregorianDateToJulianDay(dateHolder));
	}

	public static final PersianDate julianDayToPersian(long julianDay) {
		long epochDays;
		long cycle, cycleYear, weekDay, yearDay, solarYear;
		int day, month, year;

		// Splits the days since Persian 475-01-01 into whole 2820-year blocks (cycle) and the
		// offset inside the current block.
		epochDays = julianDay - persianToJulianDay(475, 1, 1);
		cycle = floorToLong(epochDays / 1029983);
		cycleYear = epochDays % 1029983;

		// The block's last day, offset 1029982, is forced to year 2820. Otherwise yearDay holds
		// the year within the block, counted from 1, not a day.
		if (cycleYear == 1029982) {
			yearDay = 2820;
		} else {
			long aux1, aux2;

			aux1 = floorToLong(cycleYear / 366);
			aux2 = cycleYear % 366;

			yearDay = floorToLong(((2134 * aux1) + (2816 * aux2) + 2815) / 1028522.0) + aux1 + 1;
		}

		solarYear = yearDay + (2820 * cycle) + 474;
		// There is no year zero, so a computed year of 0 becomes -1.
		year = (int) (solarYear <= 0 ? solarYear - 1 : solarYear);

		// From here yearDay is the day of the year, starting at 1. Day 187 gives ceil(181/30.0) =
		// month 7.
		yearDay = julianDay
				- persianToJulianDay(year, 1, 1) + 1;
		month = (int) (yearDay <= 186 ? Math.ceil(yearDay / 31.0) : Math.ceil((yearDay - 6) / 30.0));

		day = (int) ((julianDay - persianToJulianDay(year, month, 1)) + 1);

		return new PersianDate(year, month, day);
	}
}
