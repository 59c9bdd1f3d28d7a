/*
 * Unchecked exception for a month outside its allowed range; like the day variant, it carries only
 * an optional message.
 */
package com.melderel.muslimline.calendar.persainCalendar;

public class MonthOutOfRangeException extends RuntimeException {

    private static final long serialVersionUID = 1871328381608677472L;

    public MonthOutOfRangeException() {
        super();
    }

    public MonthOutOfRangeException(String message) {
        super(message);
    }

}
