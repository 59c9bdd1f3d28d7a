package com.melderel.muslimline.Entity;

/**
 * One photo of a news item (an element of the JSON array held in its "photos" string).
 */
public class PhotoEntity {
    /**
     * Address of the image, parsed from the news item's photos string.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
