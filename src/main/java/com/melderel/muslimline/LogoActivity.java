/*
 * Splash screen: it loads prayer settings and screen metrics, shows the logo file at
 * DownloadManager's logoFile path when that file exists or the bundled logo otherwise, and after
 * two seconds LogoNavigationTask calls openMainScreen to move on to MainActivity.
 */
package com.melderel.muslimline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.Settings;

import java.io.File;

public class LogoActivity extends BaseActivity {
    private ImageView logoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        // Settings are loaded here, before MainActivity starts two seconds later.
        Settings.loadAllPrayerSettings();
        Settings.initScreenMetrics(this);

        logoImage = (ImageView)findViewById(R.id.iv_logo);
        File logoFile = new File(DownloadManager.getInstance().logoFile);
        if (logoFile.exists()) {
            logoImage.setImageURI(Uri.fromFile(logoFile));
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }

        // new Handler() binds to the main thread's looper here, so openMainScreen runs on the UI
        // thread after the 2000 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new LogoNavigationTask(this), 2000);
    }

    /**
     * Opens MainActivity; the isFinishing check stops a delayed run after the user has already
     * left the splash.
     */
    final void openMainScreen() {
        if (activityContext.isFinishing()) return;
        Intent intent = new Intent(getApplication(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
