/*
 * Lazily loads one Quran typeface from the assets and shares it through static fields. The context
 * passed to the first getInstance call is the one kept.
 */
package com.melderel.muslimline.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

	private static FontManager	instance	= null;
	private static Context		appContext	= null;
	private static Typeface			typeface	= null;

	private FontManager(Context context) {
		appContext = context;
		loadFont();
	}

	public static FontManager getInstance(Context context){
		if (instance == null){
			instance = new FontManager(context);
		}
		return instance;
	}

	public static void loadFont()
	{
		try{
			typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/me_quran.ttf");
		} catch (Exception e){
			 // Any failure, including a null appContext when loadFont runs before getInstance,
			 // leaves the system default typeface in use instead of null.
			 typeface = Typeface.DEFAULT;
		}
	}

	public Typeface getTypeface()
	{
		if (typeface == null){
			loadFont();
		}
		return typeface;
	}
}
