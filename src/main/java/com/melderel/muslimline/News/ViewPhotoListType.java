/*
 * Gson type token for ArrayList of PhotoEntity, used by NewsAdapter.getView to decode an item's
 * photos JSON.
 */
package com.melderel.muslimline.News;

import com.google.gson.reflect.TypeToken;
import com.melderel.muslimline.Entity.PhotoEntity;

import java.util.ArrayList;

class ViewPhotoListType extends TypeToken<ArrayList<PhotoEntity>> {

	final NewsAdapter adapter;

	ViewPhotoListType(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	
}
