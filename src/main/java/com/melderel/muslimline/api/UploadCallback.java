package com.melderel.muslimline.api;

/**
 * Reply of an image upload.
 */
public interface UploadCallback<T> extends ResultCallback<T> {
}
