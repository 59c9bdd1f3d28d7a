/*
 * Shows short messages through one shared Toast that uses a grey TextView. The overloads taking a
 * resource id look up the string, and those without a length use LENGTH_SHORT; all of them end in
 * the four-argument show.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melderel.muslimline.R;

public class ToastUtils {

	private static Toast toast;
	
    public static void show(Context context, int stringId) {
        show(context, context.getResources().getString(stringId), Toast.LENGTH_SHORT);
    }
    
    public static void show(Context context, int stringId, int length) {
        show(context, context.getResources().getString(stringId), length);
    }
    
    public static void show(Context context, String content) {
    	show(context, content, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String content, int length) {
        // The static toast and its view take the application context, so no Activity is kept.
        context = context.getApplicationContext();
        TextView text = new TextView(context);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setText(content);
        text.setTextColor(context.getResources().getColor(R.color.white));
        text.setBackgroundResource(R.drawable.background_standard_gray);
        
        // Padding is in raw pixels, 40 left and right and 20 top and bottom, and does not scale
        // with screen density.
        text.setPadding(40, 20, 40, 20);
        
        // The toast made on the first call is reused for every later call.
        if(toast == null){
        	toast = new Toast(context);
        }
        // A new TextView is set on every call, so the shared toast shows the latest text and
        // duration.
        toast.setView(text);
        toast.setDuration(length);
        toast.show();
        toast.show();
    }

    
}
