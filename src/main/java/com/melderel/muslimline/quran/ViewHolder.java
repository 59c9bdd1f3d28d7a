/*
 * Caches one translation row's views; TranslationAdapter stores it as the row's tag and
 * updateItemProgress reads it back.
 */
package com.melderel.muslimline.quran;

import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.view.CircleProgressBar;

class ViewHolder {
  TextView actorView;
  TextView languageView;
  ImageView flagView;
  CircleProgressBar progressBar;
  ImageView operateView;
  final QuranTextSettingActivity activity;

  ViewHolder(QuranTextSettingActivity activity) {
    this.activity = activity;
  }
}
