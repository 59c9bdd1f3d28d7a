/*
 * Caches a search row's four text views so getView skips repeated lookups.
 */
package com.melderel.muslimline.quran;

import android.widget.TextView;

class SearchResultViewHolder {
    public TextView suraNumberView;
    public TextView suraNameTranslationView;
    public TextView suraNameArabicView;
    public TextView suraDetailView;
}
