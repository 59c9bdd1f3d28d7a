/*
 * Notifications a dialog sends after being shown and after being dismissed.
 */
package com.melderel.muslimline.FloatWindow;

public interface DialogCallback {

    public void onDismissed();
    public void onShown();
}
