/*
 * Wraps a DateTime, such as a holiday's date, and can report it as a Persian date.
 */
package com.melderel.muslimline.calendar.model;

import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;

import org.joda.time.DateTime;

public class DateWrapper {
    private DateTime date = null;

    public DateWrapper(DateTime date) {
        this.date = date;
    }

    public DateTime getDate() {
        return date;
    }
    
    public PersianDate getPersianDate(){
    	
    	// Passes the date's fields in its own chronology, so the result is a true Persian
    	// conversion only for ISO-chronology dates.
    	return PersianCalendarConverter.gregorianToPersian(new GregorianDateParts(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()));
    }
}
