/*
 * Passes a tap on a gallery image to the adapter's tap listener, if one is set, with the page
 * index read back from the view tag.
 */
package com.melderel.muslimline.News;

import android.view.View;

class PictureItemClickListener implements View.OnClickListener {
	final PictureGalleryAdapter adapter;

    PictureItemClickListener(PictureGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            int index = (Integer) view.getTag();
            adapter.listener.onTap(adapter, view, index);
        }
    }
}
