package com.melderel.muslimline.News;

import android.support.v4.view.bc;
import android.view.View;

/**
 * Callback for a tap on a gallery page, giving the adapter, the view and the page index.
 */
public interface PictureTapListener {
	public void onTap(bc adapter,View view,int position);
}
