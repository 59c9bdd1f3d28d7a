/*
 * Gives clients bound to MediaPlayService in this process the service instance it was created
 * with.
 */
package com.melderel.muslimline.mediaplay;

import android.os.Binder;

public class MediaPlayBinder extends Binder {

	final MediaPlayService service;

	public MediaPlayBinder(final MediaPlayService service) {
		super();

		this.service = service;
	}

	MediaPlayService getService() {
		return this.service;
	}

}
