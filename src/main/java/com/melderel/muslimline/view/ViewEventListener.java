/*
 * Four callbacks, each given the view that raised the event.
 */
package com.melderel.muslimline.view;

import android.view.View;

public interface ViewEventListener {
	void onPrimary(View view);
    void onSecondary(View view);
    void onTertiary(View view);
    void onQuaternary(View view);
}
