package com.melderel.muslimline.calendar;

/**
 * Empty placeholder class.
 */
class CalendarPlaceholder { }
