package com.melderel.muslimline.Entity;

/**
 * Time zone of a coordinate, as the geonames timezone service names it.
 */
public class CityTimeZone {
    /**
     * Filled only from the reply's JSON; the class has no setters or constructor.
     */
    private String timezoneId;
    private String countryName;

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getCountryName() {
        return countryName;
    }
}
