/*
 * Unchecked exception for a day value outside its allowed range; it carries an optional message
 * and no cause.
 */
package com.melderel.muslimline.calendar.persainCalendar;

public class DayOutOfRangeException extends RuntimeException {

    private static final long serialVersionUID = -9053871584605015203L;

    public DayOutOfRangeException() {
        super();
    }

    public DayOutOfRangeException(String message) {
        super(message);
    }

}
