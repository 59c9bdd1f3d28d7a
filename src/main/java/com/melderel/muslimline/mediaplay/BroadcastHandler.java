/*
 * Broadcasts the Intent carried in each message's obj through SendAction's application context, on
 * this handler's looper thread.
 */
package com.melderel.muslimline.mediaplay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class BroadcastHandler extends Handler {
    @Override
    public void handleMessage(final Message msg) {
        Intent intent = (Intent) msg.obj;
        SendAction.appContext.sendBroadcast(intent);
        super.handleMessage(msg);
    }
}
