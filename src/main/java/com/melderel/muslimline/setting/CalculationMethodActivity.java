/*
 * Lists prayer time calculation conventions with the stored one preselected, and leaves item
 * clicks to CalculationMethodClickListener. When the screen is destroyed it sends a REFRESH_ACTION
 * broadcast so any receiver registered for that action can reload.
 */
package com.melderel.muslimline.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;
import com.umeng.analytics.MobclickAgent;

public class CalculationMethodActivity extends BaseActivity
{

    private final String pageTitle = "礼拜时间约定";
    private ListView methodList = null;
    CalculationMethodAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_method);
        setTitle(R.string.setting_calculation_method);
        setupBackButton();

        methodList = (ListView) findViewById(R.id.listview_method);
        adapter = new CalculationMethodAdapter(this);
        // The convention index stored in Settings decides which row starts out selected.
        adapter.setSelectedIndex(Settings.prayerTimeConventions);
        methodList.setAdapter(adapter);
        methodList.setOnItemClickListener(new CalculationMethodClickListener(this));
    }

    @Override
    public void onDestroy()
    {
        // Sent on every destroy, whether or not the selection changed, and before super.onDestroy
        // runs.
        Intent intent = new Intent();
        intent.setAction("REFRESH_ACTION");
        sendBroadcast(intent);
        super.onDestroy();
    }
    
    @Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
    }
    
    @Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
    }
}
