/*
 * Callback for a tap on a gallery page, giving the adapter, the view and the page position.
 */
package com.melderel.muslimline.News;

import android.support.v4.view.PagerAdapter;
import android.view.View;

public interface PictureTapListener {
	public void onTap(PagerAdapter adapter,View view,int position);
}
