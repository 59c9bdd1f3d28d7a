/*
 * Gson maps the places search reply onto this tree. Each Result carries a name, an icon, vicinity
 * text and a Geometry whose Location holds the coordinate, so a caller reads a place's position as
 * getGeometry().getLocation().getLat() and getLng().
 */
package com.melderel.muslimline.Entity;

import java.util.List;

/**
 * Places search reply: a status ("OK" when found) and the places near a coordinate.
 */
public class NearBy {
    private String status;
    /**
     * This is null, not an empty list, when the reply has no results key.
     */
    private List<Result> results;

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private String icon;
        private String name;
        private String vicinity;
        private Geometry geometry;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
