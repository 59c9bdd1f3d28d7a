/*
 * Receives the binding requested by AppUtils.bindLocalService and publishes the bound service on
 * the application instance.
 */
package com.melderel.muslimline.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.mediaplay.LocalBinder;

final class LocalServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
    	// The binder must be a LocalBinder, or the cast throws. Once this field is set,
    	// AppUtils.isServiceBound returns true.
    	MuslinApplication.getInstance().localService = ((LocalBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    	// Called when the service has crashed or been killed
    }
}
