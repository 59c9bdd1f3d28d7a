package com.melderel.muslimline.api;

/**
 * Reply of one server call. The listeners call onResult/onError; implementers override either that
 * pair or onSuccess/onFailure, so each pair hands on to the other by default.
 */
public interface ResultCallback<T> {

    /**
     * Overriding onResult stops onSuccess from being called. If neither is overridden, the reply
     * is dropped.
     */
    default void onResult(T result) {
        onSuccess(result);
    }

    default void onError(String message) {
        onFailure(message);
    }

    default void onSuccess(T result) {
    }

    default void onFailure(String message) {
    }
}
