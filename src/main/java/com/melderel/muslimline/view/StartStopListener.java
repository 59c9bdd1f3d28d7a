/*
 * Contract with separate start and stop calls and no arguments.
 */
package com.melderel.muslimline.view;

public interface StartStopListener {

    void start();
    void stop();

}
