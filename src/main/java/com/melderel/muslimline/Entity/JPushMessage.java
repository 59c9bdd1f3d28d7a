package com.melderel.muslimline.Entity;

/**
 * Extra data of a push notification: type below 3 names a news item by id, otherwise a web page.
 */
public class JPushMessage {
    /**
     * Which of id and url is read depends on type: below 3, id.
     */
    private int type;
    private int id;
    private String url;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
