/*
 * Turns notification button actions into service controls sent through SendAction: close, play or
 * pause, and next. The content action opens the reading screen when the playback service is bound,
 * or otherwise restarts the app from LogoActivity and removes notification 99.
 */
package com.melderel.muslimline.mediaplay;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melderel.muslimline.LogoActivity;
import com.melderel.muslimline.quran.ReadActivity;
import com.melderel.muslimline.util.AppUtils;

public class MediaReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("close_btn")){
			SendAction.sendServiceControl(SendAction.ServiceControl.CLOSE);
		}
		if(intent.getAction().equals("play_btn")){
			
			SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE_CONTINE);
		}
		if(intent.getAction().equals("next_btn")){

			SendAction.sendServiceControl(SendAction.ServiceControl.NEXT);
		}
		if(intent.getAction().equals("intent_btn")){

			// Unbound: restart from LogoActivity and cancel notification 99, the id the playback
			// service posts under.
			if(!AppUtils.isServiceBound()){
				Intent logoIntent = new Intent(context, LogoActivity.class);
				logoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(logoIntent); 
				
				//取消
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(99);

			}else{
				Intent detailIntent = new Intent();
				detailIntent.setClass(context, ReadActivity.class);
				// NOTIFICATIONJUMP marks this launch of ReadActivity as coming from the
				// notification.
				detailIntent.putExtra("NOTIFICATIONJUMP", true);
				detailIntent.setComponent(new ComponentName(context.getPackageName(),
						ReadActivity.class.getName()));
				detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(detailIntent);
			}
			
		} 
	}
}
