/*
 * Holds one grid day's DateTime and its display flags: outside month, selected, today and
 * has-event. Setters return the same object so calls can be chained, and setDate also marks the
 * day as today when it matches the current Islamic date.
 */
package com.melderel.muslimline.calendar.model;

import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class CalendarDay {
    
    private DateWrapper eventInfo;
    private boolean outsideMonth = false;
    private boolean selected = false;
    private boolean today = false;
    private boolean hasEvent = false;

    private DateTime date = null;

    
    public CalendarDay setEvent(DateWrapper date) {
        this.hasEvent = true;
        this.eventInfo = date;

        return this;
    }

    /**
     * The date's fields are read in its own chronology and compared with today's Islamic fields,
     * so the match is meaningful only for an Islamic-chronology date; a match only ever sets the
     * flag, and clearToday or setToday resets it.
     */
    public CalendarDay setDate(DateTime date) {
        this.date = date;
        
        final DateTime todayDate = DateTime.now(IslamicChronology.getInstance());
        if(date.getDayOfMonth() == todayDate.getDayOfMonth() && date.getMonthOfYear() 
                == todayDate.getMonthOfYear() && date.getYear() == todayDate.getYear()) {
            this.today = true;
        }
        
        return this;
    }

    public CalendarDay setToday(boolean today) {
        this.today = today;

        return this;
    }

    public DateTime getDate() {
        return date;
    }

    public int getCalendarDayOfMonth() {
    	
    	// With the Islamic setting the day is read straight from the date; otherwise the date's
    	// ISO year, month and day are converted to a Persian day of month.
    	if (com.melderel.muslimline.util.Settings.calender)
    		return date.getDayOfMonth();
    	else{
    		PersianDate pd = PersianCalendarConverter.gregorianToPersian(new GregorianDateParts(date.withChronology(ISOChronology.getInstance()).getYear(), 
            		date.withChronology(ISOChronology.getInstance()).getMonthOfYear(), 
            		date.withChronology(ISOChronology.getInstance()).getDayOfMonth()));
            return pd.getDay();
        }
    }

    public void setOutsideMonth(boolean outside) {
        this.outsideMonth = outside;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isOutsideMonth() {
        return outsideMonth;
    }

    public boolean hasEvent() {
        return hasEvent;
    }

    public boolean isSelected() {
        return selected;
    }

    public CalendarDay select() {
        this.selected = true;

        return this;
    }

    public CalendarDay deselect() {
        this.selected = false;

        return this;
    }

    public CalendarDay clearToday() {
        this.today  = false;

        return this;
    }

    /**
     * Saturday and Sunday count as weekend, using the date's day of week.
     */
    public boolean isWeekend() {
        return date.getDayOfWeek() == DateTimeConstants.SATURDAY
                || date.getDayOfWeek() == DateTimeConstants.SUNDAY;
    }
}
