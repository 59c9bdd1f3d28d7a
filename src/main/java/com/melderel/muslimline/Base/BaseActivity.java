/*
 * Base activity that adds a shared title bar, an overflow popup menu and update checks to every
 * screen that extends it. The setContentView overrides look up the back, title and setting views
 * and build the popup, so those fields stay null until a subclass sets its layout. The setting
 * button opens the popup through PopupToggleListener, and its four entries go to
 * MenuClickListener. Menu actions close the popup by posting message 0 to handler, which
 * ActivityHandler turns into dismissPopupWindow. Each instance registers with ActivityRegistry on
 * create, is removed on destroy, and reports pause and resume to the analytics agent.
 */
package com.melderel.muslimline.Base;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.Update;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.setting.UpdateDialog;
import com.melderel.muslimline.util.ActivityRegistry;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.AudioKeys;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements
        AudioKeys {

    private TextView titleText;
    protected RelativeLayout titleLayout;
    protected ImageView backButton;
    /**
     * Message code posted to handler to close the popup; it must stay equal to the case 0 that
     * ActivityHandler handles.
     */
    public final int defaultFlag = 0;
    /**
     * Delay in milliseconds before the close message is delivered after a menu choice.
     */
    public final int delayMillis = 100;
    protected int screenWidth;
    public int screenHeight;
    protected ActivityRegistry registry;
    protected ImageView settingButton;
    /**
     * Set to this in onCreate; the listeners and callbacks use it as the context for toasts,
     * intents and API calls.
     */
    public BaseActivity activityContext;
    protected PopupWindow popupWindow;
    /**
     * Created in a field initializer, so it binds to the thread that constructs the activity,
     * normally the main thread, and popup dismissal runs there.
     */
    protected Handler handler = new ActivityHandler(this);
    /**
     * One listener is shared by all four popup entries, which it tells apart by view id.
     */
    private View.OnClickListener menuClickListener = new MenuClickListener(this);

    void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    void showUpgradeDialog(Update update) {
        UpdateDialog updateDialog = new UpdateDialog(this, update);
        updateDialog.show();
    }

    /**
     * User-started check that passes the checking text to ApiService. UpgradeCallback then either
     * opens the update dialog or shows a toast, unlike requestUpdate, which stays silent when
     * there is no update.
     */
    void checkUpgrade() {
        String message = getString(R.string.upgrade_checking);
        ResultCallback<ServiceResult> callback = new UpgradeCallback(this);
        ApiService.checkUpdate(activityContext, message, callback, Update.class);
    }

    /**
     * Runs on each setContentView, replacing any earlier popup with a new one that has a fixed
     * width and wraps its content's height.
     */
    private void createPopupWindow() {
        View contentView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.main_popup_window, null);
        int width = (int) getResources().getDimension(R.dimen.setting_popup_width);
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.main_upgrade_btn)
                .setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.main_share_btn)
                .setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.main_setting_btn)
                .setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.main_about_btn)
                .setOnClickListener(menuClickListener);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so the activity keeps focus, and outside taps reach dispatchTouchEvent
        // below, which closes the popup.
        popupWindow.setFocusable(false);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        contentView.startAnimation(animation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup shows, the first touch anywhere only closes it and is consumed, so the
        // view under the finger never receives it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void requestUpdate() {
        ResultCallback<ServiceResult> callback = new SilentUpgradeCallback(this);
        ApiService.checkUpdate(activityContext, null, callback, Update.class);
    }

    /**
     * Needs setContentView first and a layout that contains title_layout, title_setting and
     * iv_back, because these views are used without null checks.
     */
    public final void initTitleBar() {
        if (backButton != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleText.setLayoutParams(params);
            titleText.setTextSize(20);
            titleText.setTextColor(activityContext.getResources().getColor(R.color.white));
            titleText.setGravity(Gravity.CENTER);
        }
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // Forces the bar height to 45 dp, converted to pixels for the current screen.
        layoutParams.height = (int) AppUtils
                .dpToPx(getResources(), 45);
        titleLayout.setBackgroundDrawable(null);
        titleLayout.setLayoutParams(layoutParams);
        settingButton.setBackgroundDrawable(null);
        backButton.setBackgroundDrawable(null);
        // Ends by enabling the popup toggle, so calling this method is enough to get the overflow
        // menu.
        setupSettingButton();
    }

    /**
     * 获取二级页面返回按钮
     *
     * @return 返回按钮ImageView对象
     */
    public ImageView getBackButton() {
        return backButton;
    }

    /***
     * 启用二级页面的返回按钮
     */
    public void setupBackButton() {
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    public TextView getTitleText() {
        return titleText;
    }

    /***
     * 启用默认维护的设置按钮
     */
    public void setupSettingButton() {
        if (settingButton != null) {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setImageResource(R.drawable.ic_more);
            settingButton.setOnClickListener(new PopupToggleListener(this));
        }
    }

    /***
     * 显示设置按钮
     */
    public ImageView showSettingButton() {
        if (settingButton != null) {
            settingButton.setVisibility(View.VISIBLE);
        }
        return settingButton;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        registry = ActivityRegistry.getInstance();
        // Paired with finishActivity in onDestroy.
        registry.pushActivity(this);
        activityContext = this;
        DisplayMetrics dm = new DisplayMetrics();
        // Full display size in pixels, read only here, so it changes on rotation only if the
        // activity is recreated.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onDestroy() {
        registry.finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The registry may already hold this activity; whether a second pushActivity call adds a
        // duplicate depends on ActivityRegistry.
        registry = ActivityRegistry.getInstance();
        registry.pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are reported with the same context, keeping the two calls
        // paired across the lifecycle.
        MobclickAgent.onPause(activityContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(activityContext);
    }

    /**
     * Both overloads do the same lookups; a view missing from the layout leaves its field null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.title_tv);
        settingButton = (ImageView) findViewById(R.id.title_setting);
        createPopupWindow();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.title_tv);
        settingButton = (ImageView) findViewById(R.id.title_setting);
        createPopupWindow();
    }

    /**
     * Only the custom title view gets the text; if the layout has no title_tv, the call does
     * nothing.
     */
    @Override
    public void setTitle(int titleId) {
        if (titleText != null) {
            titleText.setText(titleId);
        }
    }
}
