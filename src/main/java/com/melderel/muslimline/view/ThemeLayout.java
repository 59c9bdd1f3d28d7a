/*
 * Switches a card layout between two looks, finding its views by resource id: a rounded background
 * with the title bar hidden, and a flat title colour with the title bar shown. toggleBackground
 * uses the title bar's visibility as its state, so each call flips to the other look. The earth,
 * content and indicator views are skipped when they are absent, but the title layout must be
 * present, because its visibility is read and set without a null check.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.view.Indicator.TabPageIndicator;

public class ThemeLayout extends RelativeLayout{

	public Context context;
	
	public ThemeLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public TextView getTitleText(){
		return (TextView)this.findViewById(R.id.title_text);
	}
	
	public void applyRoundBackground(){
		RelativeLayout mainTitle = (RelativeLayout)findViewById(R.id.title_layout);
		// Hiding the title bar is what toggleBackground later reads to recognise this look.
		mainTitle.setVisibility(View.GONE);
		
		RelativeLayout earthLayout = (RelativeLayout)findViewById(R.id.main_earth);
		if(earthLayout != null){
			earthLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_background));
		}
		
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.main_content);
		if(contentLayout != null){
			contentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_background));
		}
		
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		if(indicator != null){
			indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_background));
		}
	}
	
	/**
	 * Undoes applyRoundBackground: shows the title bar and gives the same three optional views the
	 * title colour.
	 */
	public void applyColorBackground(){
		RelativeLayout mainTitle = (RelativeLayout)findViewById(R.id.title_layout);
		mainTitle.setVisibility(View.VISIBLE);
		
		RelativeLayout earthLayout = (RelativeLayout)findViewById(R.id.main_earth);
		if(earthLayout != null){
			earthLayout.setBackgroundResource(R.color.title_bg_color);
		}
		
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.main_content);
		if(contentLayout != null){
			contentLayout.setBackgroundResource(R.color.title_bg_color);
		}
		
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		if(indicator != null){
			indicator.setBackgroundResource(R.color.title_bg_color);
		}
	}
	
	public void toggleBackground(){
		RelativeLayout mainTitle = (RelativeLayout)findViewById(R.id.title_layout);
		// Both VISIBLE and INVISIBLE count as the colour look and lead to the rounded one.
		if(mainTitle.getVisibility() != View.GONE){
			applyRoundBackground();
		}else{
			applyColorBackground();
		}
	}
	
}
