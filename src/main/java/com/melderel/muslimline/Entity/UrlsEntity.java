package com.melderel.muslimline.Entity;

import java.util.List;

/**
 * Server address configuration: named Action-server URLs, one per channel plus "defualt".
 */
public class UrlsEntity {
    private List<UrlEntity> urls;

    public List<UrlEntity> getUrls() {
        return urls;
    }

    public static class UrlEntity {
        /**
         * Matched against the channel name; the entry named "defualt" is the fallback.
         */
        private String name;
        private String url;

        /**
         * Empty constructor for the JSON reader.
         */
        public UrlEntity() {
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
