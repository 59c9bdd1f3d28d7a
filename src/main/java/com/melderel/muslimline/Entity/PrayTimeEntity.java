/*
 * Per-prayer settings held in public fields without accessors.
 */
package com.melderel.muslimline.Entity;

public class PrayTimeEntity {
	public String name;
	public boolean isShowNotifacation;
	public int soundLocation;
	public String soundPath;
}
