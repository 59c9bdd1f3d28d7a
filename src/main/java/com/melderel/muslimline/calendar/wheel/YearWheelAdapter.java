package com.melderel.muslimline.calendar.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.melderel.muslimline.R;

import java.util.ArrayList;
import java.util.List;

public class YearWheelAdapter extends AbstractWheelTextAdapter {   
    /**
     * Starts empty, so the wheel has no items until addYearRange is called.
     */
    private List<String> years = new ArrayList<String>();   
    
    /**  
     * Constructor  
     */  
    public YearWheelAdapter(Context context) {   
        super(context, R.layout.year_wheelview, 0);   
            
        // text view inside the item layout that shows the year
        setItemTextResource(R.id.year_tv);   
    }   

    // number of items in the wheel
    @Override  
    public int getItemsCount() {   
        return years.size();   
    }   
    
    // item view for the given index
    @Override  
    public View getItem(int index, View cachedView, ViewGroup parent) {   
        return super.getItem(index, cachedView, parent);   
    }   
      
    // adds the years from middle - scope to middle + scope
    public void addYearRange(int middle, int scope){   
        // Appends without clearing, so a second call adds duplicates. Example: middle 1400, scope
        // 2 adds 1398..1402 (5 items); a negative scope adds nothing.
        for(int i = 0; i  < 1 + 2 * scope ; i++){   
            years.add(String.valueOf(i - scope + middle));   
        }   
    }   
        
    // text for the given index
    @Override  
    protected CharSequence getItemText(int index) {   
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        return years.get(index);   
    }   
}
