/*
 * Caches one list row's four text views so recycled rows skip findViewById.
 */
package com.melderel.muslimline.allahnames;

import android.widget.TextView;

public final class ViewHolder {
    public TextView arabicView;
    public TextView meaningView;
    public TextView phoneticView;
    public TextView rankView;
    final AllahNamesActivity activity;

    public ViewHolder(AllahNamesActivity activity) {
        this.activity = activity;
    }
}
