/*
 * Captures the generic type ArrayList of PhotoEntity, so Gson can decode a JSON photo array into
 * that list type.
 */
package com.melderel.muslimline.News;

import com.google.gson.reflect.TypeToken;
import com.melderel.muslimline.Entity.PhotoEntity;

import java.util.ArrayList;

class ItemTypePhotoListType extends TypeToken<ArrayList<PhotoEntity>> {

	final NewsAdapter adapter;

	ItemTypePhotoListType(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	
}
