package com.melderel.muslimline.calendar.persainCalendar;

/**
 * Unchecked, so it can be thrown without a throws clause.
 */
public class YearOutOfRangeException extends RuntimeException {

    private static final long serialVersionUID = -9154217686200590192L;

    public YearOutOfRangeException() {
        super();
    }

    public YearOutOfRangeException(String message) {
        super(message);
    }

}
