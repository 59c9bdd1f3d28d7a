/*
 * Shows the about screen with the app name and the version name from AppUtils. It reports page
 * start and end to Umeng analytics on resume and pause.
 */
package com.melderel.muslimline.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity
{

	private final String pageTitle = "关于";
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about);
        setupBackButton();
        // When the two strings match, the name is shown once; otherwise app_string is put before
        // app_name, so strings "A" and "B" give "AB".
        if( getString(R.string.app_name).equals(getString(R.string.app_string)) )
        {
        	TextView app_name_TextView = (TextView) findViewById(R.id.tv_app_name);
        	app_name_TextView.setText(getString(R.string.app_name));
        }
        else
        {
        	TextView app_name_TextView = (TextView) findViewById(R.id.tv_app_name);
        	app_name_TextView.setText(getString(R.string.app_string)+getString(R.string.app_name));
        }
        TextView version_TextView = (TextView)findViewById(R.id.tv_version);
        version_TextView.setText( AppUtils.getVersionName(activityContext) );
    }
    
    @Override
	protected void onPause() {
        super.onPause();
        // Pairs with the page start sent in onResume, using the same page title.
        MobclickAgent.onPageEnd(pageTitle);
    }
    
    @Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
    }

}
