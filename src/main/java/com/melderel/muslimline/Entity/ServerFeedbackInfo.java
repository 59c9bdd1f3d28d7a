package com.melderel.muslimline.Entity;

/**
 * Reply carrying a message for the user; subclasses add their own "data".
 */
public class ServerFeedbackInfo extends ServiceResult {
    /**
     * Text shown to the user, for example when retcode is not 1.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
