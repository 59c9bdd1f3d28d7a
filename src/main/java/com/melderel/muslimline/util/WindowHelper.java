/*
 * Turns on the window's hardware-acceleration flag on API 14 and later, printing and ignoring any
 * exception.
 */
package com.melderel.muslimline.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class WindowHelper {
	
	/**
	 * 开启窗口硬件加速
	 */
	public static void enableHardwareAcceleration(Activity activity){
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				Window window = activity.getWindow();
				int value = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
				// Passing the flag as both value and mask sets just that bit.
				window.setFlags(value, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
