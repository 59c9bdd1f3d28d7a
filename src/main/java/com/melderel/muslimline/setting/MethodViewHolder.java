/*
 * Holds the text view and check icon of one calculation method row, so a reused row skips
 * findViewById.
 */
package com.melderel.muslimline.setting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: MethodViewHolder 
 * @Description: 计算方式holder 
 */
public class MethodViewHolder {
	public TextView methodText = null;
	public ImageView selectIcon = null;
}
