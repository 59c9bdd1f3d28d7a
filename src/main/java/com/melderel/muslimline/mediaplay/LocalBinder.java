/*
 * Hands clients that bind in the same process the LocalService instance it was created with.
 */
package com.melderel.muslimline.mediaplay;

import android.os.Binder;

public class LocalBinder extends Binder {
    final LocalService service;

    public LocalBinder(final LocalService service) {
        super();

        this.service = service;
    }

    public LocalService getService() {
        return service;
    }
}
