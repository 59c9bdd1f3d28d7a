/*
 * Builds relative paths to recitation audio files for the reader currently chosen in Settings,
 * laid out as reader + "_v2" / sura number / three-digit sura and three-digit aya + ".mp3".
 */
package com.melderel.muslimline.util;

import com.melderel.muslimline.Entity.Quran;

import java.io.File;

public class AudioPaths {

	public static String getDefaultAudioPath() {
	   return Settings.getCurrentReader() +
	   "_v2" +
	   File.separator +
	   			 "1" +
			   File.separator +
			   "001001" +
			   ".mp3";
	}

	/**
	 * Left-pads to three characters: 7 becomes "007" and 42 becomes "042", while values of three
	 * or more digits pass through unchanged.
	 */
	public static String padTo3Digits(int i) {
		String sura = Integer.toString(i);

		if (sura.length() == 1) {
			sura = "00" + sura;
		} else if (sura.length() == 2) {
			sura = "0" + sura;
		}

		return sura;
	}

	/**
	 * Sura 2, aya 255 gives reader_v2/2/002255.mp3. The folder name is not padded, but the file
	 * name is.
	 */
	public static String getAyaAudioPath(Quran quran) {
	   return Settings.getCurrentReader() + 
	   		"_v2" +
	   		File.separator +
	   		quran.getSura() + 
		    File.separator +
		    padTo3Digits(quran.getSura()) +
		    padTo3Digits(quran.getAya()) +
		    ".mp3";
	}

}
