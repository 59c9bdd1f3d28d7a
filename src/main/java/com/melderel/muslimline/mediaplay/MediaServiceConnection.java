/*
 * Fills MediaServiceClient's service field when the bind completes and clears it on disconnect,
 * which lets a later bind() start a new bind. The binder is cast to MediaPlayBinder.
 */
package com.melderel.muslimline.mediaplay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MediaServiceConnection implements ServiceConnection {

    final MediaServiceClient client;

    MediaServiceConnection(final MediaServiceClient client) {
        super();

        this.client = client;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        this.client.service = ((MediaPlayBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        this.client.service = null;
    }

}
