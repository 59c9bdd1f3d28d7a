/*
 * Maps a country name to a preset of prayer-time settings and persists it through Settings
 * setters. applyCountryDefaults tests the name against six country groups in turn, applies the
 * first matching group's preset and stops; a name in no group gets a partial fallback. Each setter
 * call writes storage immediately, so the effect lasts beyond the call.
 */
package com.melderel.muslimline.util;

public class CountryConfig {

    /**
     * Entries are compared case-insensitively with the caller's string, so spelling must match
     * exactly apart from case; no country appears in two groups, so the order of the checks never
     * changes the outcome.
     */
    public static final String[] iranIraqCountries = new String[]{"Iran", "Iraq"};

    public static final String[] northAmericaCountries = new String[]{"Canada", "United States"};

    public static final String[] europeCountries = new String[]{"Russia", "Turkey", "Belgium", "Morocco"};

    public static final String[] southeastAsiaCountries = new String[]{"Egypt", "Algeria", "Syria", "Lebanon", "Malaysia", "Indonesia", "Singapore"};

    public static final String[] southAsiaCountries = new String[]{"Pakistan", "Afghanistan", "Bangladesh", "India", "Kuwait"};

    public static final String[] gulfCountries = new String[]{"Oman", "Qatar", "Bahrain", "Saudi Arabia", "United Arab Emirates"};


    /**
     * Returns 0 on every path. A null countryString throws NullPointerException at the first
     * comparison, before any setting is written. Example: "TURKEY" lowercases to "turkey", misses
     * the first three groups, matches europeCountries and stores convention 3.
     */
    public static int applyCountryDefaults(String countryString) {

        for (String s : iranIraqCountries) {
            if (s.toLowerCase().equals(countryString.toLowerCase())) {
                // Calculation juristic method
                Settings.setCalculationMethod(0);
                // Only the convention value and the calendar flag differ between groups:
                // conventions 6, 5, 1, 3, 2 and 4 in the order checked, with calendar false for
                // Iran and Iraq alone; method 0, high-latitude 3, daylight saving 0 and auto
                // switch 1 are shared.
                Settings.setPrayerTimeConventions(6);
                Settings.setHighLatitudeAdjustment(3);
                Settings.setDaylightSavingTime(0);
                Settings.setCalender(false);
                Settings.setAutoSwitch(1);
                return 0;
            }
        }
        for (String s : southeastAsiaCountries) {
            if (s.toLowerCase().equals(countryString.toLowerCase())) {
                Settings.setCalculationMethod(0);
                Settings.setPrayerTimeConventions(5);
                Settings.setHighLatitudeAdjustment(3);
                Settings.setDaylightSavingTime(0);
                Settings.setCalender(true);
                Settings.setAutoSwitch(1);
                return 0;
            }
        }
        for (String s : southAsiaCountries) {
            if (s.toLowerCase().equals(countryString.toLowerCase())) {
                Settings.setCalculationMethod(0);
                Settings.setPrayerTimeConventions(1);
                Settings.setHighLatitudeAdjustment(3);
                Settings.setDaylightSavingTime(0);
                Settings.setCalender(true);
                Settings.setAutoSwitch(1);
                return 0;
            }
        }
        for (String s : europeCountries) {
            if (s.toLowerCase().equals(countryString.toLowerCase())) {
                Settings.setCalculationMethod(0);
                Settings.setPrayerTimeConventions(3);
                Settings.setHighLatitudeAdjustment(3);
                Settings.setDaylightSavingTime(0);
                Settings.setCalender(true);
                Settings.setAutoSwitch(1);
                return 0;
            }
        }
        for (String s : northAmericaCountries) {
            if (s.toLowerCase().equals(countryString.toLowerCase())) {
                Settings.setCalculationMethod(0);
                Settings.setPrayerTimeConventions(2);
                Settings.setHighLatitudeAdjustment(3);
                Settings.setDaylightSavingTime(0);
                Settings.setCalender(true);
                Settings.setAutoSwitch(1);
                return 0;
            }
        }
        for (String s : gulfCountries) {
            if (s.toLowerCase().equals(countryString.toLowerCase())) {
                Settings.setCalculationMethod(0);
                Settings.setPrayerTimeConventions(4);
                Settings.setHighLatitudeAdjustment(3);
                Settings.setDaylightSavingTime(0);
                Settings.setCalender(true);
                Settings.setAutoSwitch(1);
                return 0;
            }
        }

        // The fallback sets only convention, calendar and auto switch (off), leaving calculation
        // method, high-latitude adjustment and daylight saving at whatever was stored before.
        Settings.setPrayerTimeConventions(3);
        Settings.setCalender(true);
        Settings.setAutoSwitch(0);
        return 0;
    }
}
