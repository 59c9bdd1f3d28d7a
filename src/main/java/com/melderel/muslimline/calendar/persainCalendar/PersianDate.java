package com.melderel.muslimline.calendar.persainCalendar;

/**
 * A Persian (Shamsi) year, month (1-12) and day.
 */
public class PersianDate {

    private final int year;
    private final int month;
    /**
     * Only the day can change after construction.
     */
    private int day;

    public PersianDate(int year, int month, int day) {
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

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Months 1-6 have 31 days, 7-11 have 30, and the last month runs up to the next new year.
     */
    public int getMonthLength() {
        // Month values below 1 also fall here and give 31; values above 12 take the last-month
        // branch.
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        // Days from the 1st of month 12 to the next year's 1st of month 1, so the length follows
        // the leap year.
        return (int) (PersianCalendarConverter.persianToJulianDay(year + 1, 1, 1)
                - PersianCalendarConverter.persianToJulianDay(year, 12, 1));
    }
}
