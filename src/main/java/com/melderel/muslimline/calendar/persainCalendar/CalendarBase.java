/*
 * Empty abstract base type that declares no fields, constructors or methods.
 */
package com.melderel.muslimline.calendar.persainCalendar;

public abstract class CalendarBase {
}
