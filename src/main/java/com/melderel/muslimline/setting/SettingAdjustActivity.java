/*
 * Shows a list of prayer times to adjust, plus a minute wheel picker that waits parked below the
 * screen behind a transparent touch mask. The listeners for rows, cancel, done, the mask and the
 * wheel are separate classes that get this activity in their constructors and use its
 * package-private members. Whether the picker is open is read from its top margin, which equals
 * screenHeight only while it is parked. Back uses that check to close the picker before it leaves
 * the screen. getMinutesForIndex reads a prayer's stored minutes from Settings.
 */
package com.melderel.muslimline.setting;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.nineoldandroids.view.ViewHelper;
import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.MyTouchFrameLayout;
import com.umeng.analytics.MobclickAgent;

public class SettingAdjustActivity extends BaseActivity implements AudioKeys
{

    private final String pageTitle = "提醒声音设置页";
    AdjustTimeAdapter adapter = null;
    LinearLayout pickerLayout = null;
    private View pickerBackground = null;
    private TextView cancelView = null;
    private TextView doneView = null;
    AbstractWheel minuteWheel = null;
    int prayerIndex;
    private MinuteWheelAdapter minuteAdapter = null;
    MyTouchFrameLayout maskLayout = null;

    /**
     * Fades a view's alpha to the given value over duration milliseconds, using ValueAnimator from API 11 and a view
     * animation on older versions.
     */
    void animateAlpha(View view, float alpha, int duration) {
    	// Build.VERSION.SDK gives the API level as a string, so it is parsed before the comparison
    	// with HONEYCOMB (11), the first level that has ValueAnimator.
    	if( Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB ) {
			// Starts from the view's current alpha, read through ViewHelper, so a fade that was
			// cut off picks up from where it stopped.
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[] { ViewHelper.getAlpha(view), alpha });
    		valueAnimator.setDuration(duration);
    		valueAnimator.setInterpolator(new DecelerateInterpolator());
    		valueAnimator.start();
    		// The animator only produces values; AlphaUpdateListener is given the view those
    		// values apply to.
    		valueAnimator.addUpdateListener(
            new AlphaUpdateListener(this, view));
    	} else {
    		// A view animation only changes how the view is drawn, so the target alpha goes to
    		// FadeEndAnimationListener along with the view.
    		AlphaAnimation alphaanimation = new AlphaAnimation( ViewHelper.getAlpha(view), alpha );
    		alphaanimation.setDuration(duration);
    		view.startAnimation(alphaanimation);
    		alphaanimation.setAnimationListener(new FadeEndAnimationListener(this, view, alpha));
    	}
    }

    /**
     * hide false slides the view in and true slides it out; the listeners update the margins after
     * the animation ends.
     */
    void slideView(View view, boolean hide) {
        // Both listeners receive this same layout params object, so any margin change they make
        // applies to this view.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if (!hide) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_in);
            animation.setAnimationListener(new SlideUpAnimationListener(this, layoutparams, view));
            view.startAnimation(animation);
        } else {
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.translate_out);
            animation1.setAnimationListener(new SlideDownAnimationListener(this, layoutparams, view));
            view.startAnimation(animation1);
        }
    }

    public int getMinutesForIndex(int index) {
        int minutes;
        // Indexes 0 to 5 map in order to fajr, sunrise, dhuhr, asr, maghrib and isha; any other
        // index gives 60, so index 3 returns Settings.asrTime and index 6 returns 60.
        switch (index) {
        default:
            minutes = 60;
            break;
        case 0:
            minutes = Settings.fajrTime;
            break;
        case 1:
            minutes = Settings.sunriseTime;
            break;
        case 2:
            minutes = Settings.dhuhrTime;
            break;
        case 3:
            minutes = Settings.asrTime;
            break;
        case 4:
            minutes = Settings.maghribTime;
            break;
        case 5:
            minutes = Settings.ishaaTime;
            break;
        }
        return minutes;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_adjuest_pray_times);
        setTitle(R.string.settings_menu_adjuest);
        setupBackButton();
        // The mask starts fully transparent, and back fades it to 0 again when it closes the
        // picker.
        maskLayout = (MyTouchFrameLayout) findViewById(R.id.v_mask);
        maskLayout.setClickListener(new ActivityClickListener(this));
        ViewHelper.setAlpha(maskLayout, 0.0F);
        pickerLayout = (LinearLayout) findViewById(R.id.min_pick_ll);
        // Kept invisible until first shown, in addition to being parked off screen by the margins
        // below.
        pickerLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) pickerLayout.getLayoutParams();
        // A top margin of the screen height parks the picker below the visible area; onKeyUp uses
        // this margin to tell whether the picker is open. The matching negative bottom margin leaves
        // the picker room to measure its own height while parked.
        layoutparams.setMargins(0, screenHeight, 0, -screenHeight);
        pickerLayout.setLayoutParams(layoutparams);
        pickerBackground = findViewById(R.id.min_pick_bg_v);
        pickerBackground.setOnClickListener(new NoopClickListener(this));
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(new PanelToggleClickListener(this));
        doneView = (TextView) findViewById(R.id.done_tv);
        doneView.setOnClickListener(new SaveSettingClickListener(this));
        minuteAdapter = new MinuteWheelAdapter(this);
        minuteWheel = (AbstractWheel) findViewById(R.id.min_wv);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.addScrollingListener(new AdjustWheelScrollListener(this));
        ListView listview = (ListView) findViewById(R.id.lv_adjuest_pray_times_settings);
        adapter = new AdjustTimeAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new SpinnerItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes straight through, because back is handled on key up instead.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back hides the minute picker while it is shown, otherwise closes the screen
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) pickerLayout.getLayoutParams();
            // Any top margin other than screenHeight means the picker is open, so the first back
            // only closes it and the screen stays.
            if (layoutparams.topMargin != screenHeight) {
                slideView(pickerLayout, true);
                // Fades the mask out over 500 ms while the picker slides down.
                animateAlpha(maskLayout, 0.0F, 500);
                handled = true;
            } else {
                // finish is called first, then the event goes to super.onKeyDown, whose result is
                // returned.
                finish();
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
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
