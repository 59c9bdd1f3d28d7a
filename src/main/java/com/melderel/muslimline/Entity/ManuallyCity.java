/*
 * Gson fills these holders from the city search reply: the root holds Places, which holds a count
 * and the list of Place entries, and each Place carries its names, time zone, country code and a
 * centroid coordinate. Keys missing from the reply leave object fields null and numbers at zero.
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * City search reply: the places whose name starts with the typed text.
 */
public class ManuallyCity {
    private Places places;

    public Places getPlaces() {
        return places;
    }

    public static class Places {
        private int count;
        private ArrayList<Place> place;

        public int getCount() {
            return count;
        }

        public ArrayList<Place> getPlace() {
            return place;
        }
    }

    public static class Place {
        private String name;
        private String admin1;
        private String country;
        private String timezone;
        /**
         * The reply's key contains a space, which no Java field name can, so the annotation maps
         * that key onto this field.
         */
        @SerializedName("country attrs")
        private CountryAttrs countryattrs;
        private Centroid centroid;

        public String getName() {
            return name;
        }

        public String getAdmin1() {
            return admin1;
        }

        public String getCountry() {
            return country;
        }

        public String getTimezone() {
            return timezone;
        }

        public CountryAttrs getCountryattrs() {
            return countryattrs;
        }

        public Centroid getCentroid() {
            return centroid;
        }
    }

    public static class CountryAttrs {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class Centroid {
        /**
         * These stay 0.0 when the centroid object lacks the key.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
