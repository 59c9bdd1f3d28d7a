package com.melderel.muslimline.Entity;

/**
 * Reply of the share-link action: the link added to the share text.
 */
public class Feedback extends ServiceResult {
    /**
     * Read from the reply's JSON; there is no setter.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
