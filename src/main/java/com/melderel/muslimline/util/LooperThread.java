/*
 * Runs a message loop on its own new thread: Looper.prepare binds a looper, and Looper.loop then
 * blocks processing it.
 */
package com.melderel.muslimline.util;

import android.os.Looper;

class LooperThread extends Thread{

    final CrashHandler crashHandler;

    LooperThread(CrashHandler handler ){
        crashHandler = handler;
    }
    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
