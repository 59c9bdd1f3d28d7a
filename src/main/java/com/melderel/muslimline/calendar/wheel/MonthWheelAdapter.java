package com.melderel.muslimline.calendar.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;

/**
 * Month names are read from the application-wide context, not the constructor's context, so the
 * item count is the length of R.array.months.
 */
public class MonthWheelAdapter extends AbstractWheelTextAdapter {   
    // Month names   
    private String months[] = MuslinApplication.getAppContext().getResources().getStringArray(R.array.months);   
    
    /**  
      * Constructor  
      */  
    public MonthWheelAdapter(Context context) {   
        super(context, R.layout.month_wheelview, 0);   
            
        // text view inside the item layout that shows the month name
        setItemTextResource(R.id.month_tv);   
    }   

    // number of items in the wheel
    @Override  
    public int getItemsCount() {   
        return months.length;   
    }   
    
    // item view for the given index
    @Override  
    public View getItem(int index, View cachedView, ViewGroup parent) {   
        // Returns the superclass view unchanged; no per-item changes are made here.
        return super.getItem(index, cachedView, parent);   
    }   
        
    // text for the given index
    @Override  
    protected CharSequence getItemText(int index) {   
        // An index outside 0..months.length-1 throws ArrayIndexOutOfBoundsException.
        return months[index];   
    }   
}
