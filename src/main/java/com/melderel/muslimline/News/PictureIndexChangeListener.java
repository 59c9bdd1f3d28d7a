/*
 * Updates the picture viewer's position label and caption whenever a new page is selected.
 */
package com.melderel.muslimline.News;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

 final class PictureIndexChangeListener implements ViewPager.OnPageChangeListener {
    final PictureViewActivity activity;

    PictureIndexChangeListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 0 of 5 pictures shows "1/5".
        activity.positionView.setText(String.valueOf(position + 1) + "/" + String.valueOf(activity.imageUrls.size()));
        // The caption is shown as HTML when a description exists for the index. A literal "null"
        // leaves the caption view unchanged, and a missing or too-short list hides the caption.
        if (activity.descriptions != null && position < activity.descriptions.size()) {
            if (!"null".equals(activity.descriptions.get(position))) {
                activity.contentView.setText(Html.fromHtml(activity.descriptions.get(position)));
                activity.contentView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
