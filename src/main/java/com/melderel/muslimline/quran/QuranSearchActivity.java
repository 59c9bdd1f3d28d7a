/*
 * Runs Quran searches from a text box and lists the matching verses; tapping a result opens
 * ReadActivity at its sura and aya. initViews builds the screen and attaches the search box, clear
 * button, dimming mask and result list to small listener classes that receive this activity.
 * search stores the query and fills verseIndex through parseVerseQuery. It then starts a
 * SearchTask on Honeycomb and later, or a thread running SearchRunnable behind a loading dialog on
 * older systems.
 */
package com.melderel.muslimline.quran;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.LoadingDialog;
import com.melderel.muslimline.view.MyTouchFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 古兰经搜索页
 */
public class QuranSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	
	List<Quran> results = new ArrayList<Quran>();
	SearchResultAdapter resultAdapter = null;
	View rootView = null;
	ListView resultList = null;
	EditText searchInput = null;
	MyTouchFrameLayout maskLayout = null;
	ImageView deleteButton = null;
	boolean ready = true;
	String query = "";
	LoadingDialog progressDialog = null;
	/**
	 * First and second numbers of a verse-style query such as 2:255, or -1 each when the query is
	 * not one.
	 */
	int[] verseIndex = new int[2];
	private final String pageName = "古兰经搜索页";

    void animateAlpha(final View view, float alpha, int duration) {
        // Build.VERSION.SDK is a string, so it is parsed before being compared with the Honeycomb
        // level.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
        	float start = com.nineoldandroids.view.ViewHelper.getAlpha(view);
        	ValueAnimator animator = ValueAnimator.ofFloat(start, alpha);
    		animator.setDuration(duration);
    		animator.setInterpolator(new DecelerateInterpolator());
    		animator.start();
    		animator.addUpdateListener(new ViewAlphaUpdateListener(this, view));

        } else {
        	// Older systems fall back to a view AlphaAnimation, and the listener is given the
        	// target alpha.
        	float start = com.nineoldandroids.view.ViewHelper.getAlpha(view);
        	AlphaAnimation anim = new AlphaAnimation(start, alpha);
    		anim.setDuration(duration);
    		view.startAnimation(anim);
    		anim.setAnimationListener(new ViewAlphaAnimationListener(this, view, alpha));
        }

	}

	Handler searchHandler = new SearchHandler(this);

	void search(String query) {
		this.query = query;
		// An empty query clears the results at once and starts no background search.
		if(query.length() == 0) {
			results.clear();
			this.resultAdapter.notifyDataSetChanged();
			return;
		}

		/* 检查查询参数是否是索引 */
		parseVerseQuery(query);

		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
			new SearchTask(this).execute();
		} else {
			// Checks isShowing so that a search started while the dialog is up does not show it
			// again.
			if(!this.progressDialog.isShowing())
				this.progressDialog.show();
			new Thread(new SearchRunnable(this)).start();
		}

	}

	private boolean parseVerseQuery(String query) {
		boolean verseQuery = false;
		verseIndex[0] = -1;
		verseIndex[1] = -1;
		if(query == null || query.length() == 0)
			return verseQuery;
		// A query whose first character is not a digit is treated as plain text at once.
		String first = query.substring(0,1);
		try{
			Integer.parseInt(first);
		}catch(Exception e){
			e.printStackTrace();
			return verseQuery;
		}

		String[] parts;
		// Separators are tried in a fixed order, ':' then ',', space, '.' and '-', and only the
		// first one found is used.
		if(query.contains(":")){
			parts = query.split(":");
		}else if(query.contains(",")){
			parts = query.split(",");
		}else if(query.contains(" ")){
			parts = query.split(" ");
		}else if(query.contains(".")){
			parts = query.split("\\.");
		}else if(query.contains("-")){
			parts = query.split("-");
		}else
			parts = query.split(":");
		int count = parts.length;
		// Three or more parts are left unparsed, so 2:3:4 ends as not a verse query.
		if(count<=2){
			for(int i=0;i<count;i++){
				try{
					verseIndex[i] = Integer.parseInt(parts[i]);

				}catch(Exception e){
					// -2 marks a part that is not a number: 2:ab gives 2 and -2 and still counts
					// as a verse query, while 2a gives -2 first and does not.
					verseIndex[i] = -2;
					e.printStackTrace();
				}
			}
		}
		if(verseIndex[0]==-1 || verseIndex[0]==-2)
			verseQuery = false;
		else
			verseQuery = true;

		// A rejected query always leaves both indexes at -1, so -2 never survives in the first
		// slot.
		if(!verseQuery){
			verseIndex[0] = -1;
			verseIndex[1] = -1;
			verseQuery = false;
		}
		return verseQuery;
	}

	
	private void initViews(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_quran_search);
		setTitle(R.string.main_quran_search_label);
        setupBackButton();
        setupSettingButton();
        
        rootView = findViewById(R.id.activityRoot);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        maskLayout = (MyTouchFrameLayout)findViewById(R.id.v_search_mask);
        maskLayout.setClickListener(new SearchCloseClickListener(this));

        searchInput = (EditText)findViewById(R.id.et_quran_search);
        
        searchInput.requestFocus();

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        deleteButton = (ImageView) findViewById(R.id.iv_quran_delete);
        deleteButton.setOnClickListener(new SearchClearClickListener(this));
        resultAdapter = new SearchResultAdapter(this, this);

        resultList = ((ListView)findViewById(R.id.quran_search_Listview));
        resultList.setFastScrollEnabled(true);
        resultList.setOnItemClickListener(this);
        resultList.setFocusable(true);
        resultList.setFocusableInTouchMode(true);
        resultList.setAdapter(resultAdapter);
        // The loading dialog can be cancelled, and search shows it on the pre-Honeycomb path.
        progressDialog = new LoadingDialog(this, R.style.CustomDialog);
        progressDialog.setMessage("Searching..");
		progressDialog.setCancelable(true);
	}
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Quran result = results.get(position);
		Intent intent = new Intent(this,ReadActivity.class);
		intent.putExtra("EXTRA_SURA", result.getSura());
		intent.putExtra("EXTRA_AYA", result.getAya());
		startActivity(intent);
		// If the mask is not fully transparent, hides the soft keyboard and clears the mask at
		// once, without animation.
		if(com.nineoldandroids.view.ViewHelper.getAlpha(maskLayout)!=0.0F){
        	InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
	    	imm.hideSoftInputFromWindow(resultList.getWindowToken(), 0 );
	    	com.nineoldandroids.view.ViewHelper.setAlpha(maskLayout, 0.0F);
		}

	}
	
	@Override
	public void setupSettingButton() {
		if(settingButton!=null){
			settingButton.setVisibility(View.GONE);
		}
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
