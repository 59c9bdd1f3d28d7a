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
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Shows a 1-based counter, so page 0 of 5 reads "1/5". A missing description hides the text.
     */
    @Override
    public void onPageSelected(int arg0) {
        activity.positionView.setText(String.valueOf(arg0 + 1) + "/" + String.valueOf(activity.imageUrls.size()));
        if (activity.descriptions != null && arg0 < activity.descriptions.size()) {
            // A literal "null" string leaves the previous caption in place.
            if (!"null".equals(activity.descriptions.get(arg0))) {
                activity.contentView.setText(Html.fromHtml(activity.descriptions.get(arg0)));
                activity.contentView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
