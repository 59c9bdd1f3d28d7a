package com.melderel.muslimline.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Exists only to hold the binding to FxService; no binder is kept on connection.
 */
final class FxServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    	// Called when the service has crashed or been killed
    }
}
