/*
 * Wraps each card in a RelativeLayout container for CardView, building a HomeView for even indices
 * and a NewsView for odd ones. getView makes a new container when none is passed in; otherwise it
 * replaces the container's first child with a newly built card. CardView.populateViews calls
 * getView once for each visible card.
 */
package com.melderel.muslimline.view.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.melderel.muslimline.view.HomeView;
import com.melderel.muslimline.view.NewsView;

/**
 * 纯粹view的包装器，根据index获取指定View
 * 
 *
 */
public class CardAdapter extends BaseAdapter {
	private Context context;
	
    
    private View createItemView(int index, View view, ViewGroup viewgroup)
    {
    	// Index 0, 2, 4… give a HomeView and 1, 3, 5… a NewsView. The passed view and group are
    	// not read, so every call builds a new card.
    	if(index % 2 == 0){
    		return new HomeView(context);
    	}
        return new NewsView(context);
    }

    
    public CardAdapter(Context context){
    	this.context = context;
    }
    
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup) {
    	// A passed view must be a RelativeLayout for this cast to succeed; a null view leads to a
    	// new container.
    	RelativeLayout container = (RelativeLayout)view;
        if (container == null) {
        	container = new RelativeLayout(context);
        	container.addView(createItemView(index, null, container));
        } else {
        	// The old card at child 0 is dropped and the new one added, so the container holds one
        	// card.
        	View v = container.getChildAt(0);
        	View item = createItemView(index, v, container);
        	container.removeView(v);
        	container.addView(item);
        }

        return container;
    }

}
