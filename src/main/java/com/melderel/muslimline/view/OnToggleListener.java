/*
 * Contract reporting the new toggled state as a boolean.
 */
package com.melderel.muslimline.view;

public interface OnToggleListener {

    void onToggled(boolean toggled);

}
