/*
 * Shows a grid of Quran audio reader names taken from a string array, using a different array when
 * Settings.getFaction() is 0. The current reader from Settings is the starting value of
 * selectedReader, and the grid's AudioSettingAdapter is built with this activity. Tapping a name
 * replaces the selection, redraws the grid and sets an OK result that carries the name.
 */
package com.melderel.muslimline.quran;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @Description: 古兰经音频设置
 */
public class QuranAudioSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private final String pageName = "古兰经读者选择页";

	private MyGridView readerGrid;
	private AudioSettingAdapter readerAdapter;
	ArrayList<String> readers;
	String selectedReader = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_audio_setting);
    	// Clears an existing list rather than creating a new one, so names are never added twice.
    	if(readers == null){
    		readers = new ArrayList<String>();
    	}else{
    		readers.clear();
    	}
    	
    	
    	String[] names = getResources().getStringArray(R.array.quran_audio_reader);
    	if(Settings.getFaction() == 0){
    		names = getResources().getStringArray(R.array.quran_audio_reader_iran);
    	}
    	for(String item: names){
    		readers.add(item);
    	}
    	ScrollView scrollView = (ScrollView) findViewById(R.id.audio_setting_scroll);
    	scrollView.smoothScrollTo(0, 0);
    	selectedReader = Settings.getCurrentReader();
    	
    	readerGrid = (MyGridView) findViewById(R.id.audio_setting_gridview);

    	readerAdapter = new AudioSettingAdapter(this);
    	readerGrid.setAdapter(readerAdapter);
    	readerGrid.setOnItemClickListener(this);
    	
    	
        setupBackButton();
        setTitle(R.string.quran_audio_setting_title);
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedReader = readers.get(position);
		readerAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.putExtra("reader", selectedReader);
		// The activity does not finish here; each tap overwrites the result, so the caller gets
		// the last reader tapped when the user leaves.
		setResult(android.app.Activity.RESULT_OK, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
}
