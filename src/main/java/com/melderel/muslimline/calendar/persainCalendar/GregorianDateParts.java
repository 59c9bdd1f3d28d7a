package com.melderel.muslimline.calendar.persainCalendar;

/**
 * A Gregorian year, month (1-12) and day, as the converter takes and returns them.
 */
public class GregorianDateParts {

    private final int year;
    private final int month;
    private final int day;

    public GregorianDateParts(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Day of the week counted from Saturday (0) to Friday (6), the first column of the Persian month grid.
     */
    public int getDayOfWeek() {
        // The added 2 moves Saturday to 0. The result stays in 0-6 only while the day number is
        // not negative, since Java's % keeps the sign.
        return (int) ((PersianCalendarConverter.gregorianDateToJulianDay(this) + 2) % 7);
    }
}
