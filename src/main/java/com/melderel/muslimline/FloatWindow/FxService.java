/*
 * Service that keeps a small floating icon in an overlay window above other apps. onCreate first
 * reads the screen size and status bar height, then inflates, measures and adds the overlay,
 * because placing the overlay uses those values. The listener classes share its package-visible
 * fields (layoutParams, windowManager, dialogShowing, dockSide). They reach its private slide and
 * fade animations through the two static helpers.
 */
package com.melderel.muslimline.FloatWindow;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.melderel.muslimline.R;

public class FxService extends Service {

    ImageView floatIcon;
    LinearLayout floatLayout;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    int screenWidth;
    int screenHeight;
    int statusBarHeight;

    final int dockLeft = 1;
    final int dockRight = 2;

    private final int dockTop = 3;
    private final int dockBottom = 4;

    /**
     * Starts as dockRight because initFloatView places the icon at the right edge.
     */
    int dockSide = dockRight;

    /**
     * Set by DialogStateListener and read by FloatTouchListener.
     */
    boolean dialogShowing = false;

    private void animateAxis(float toValue, final int axis) {

        // Build.VERSION.SDK holds the API level as a string; ValueAnimator exists only from level
        // 11, so older devices jump straight to the target.
        if (Integer.parseInt(Build.VERSION.SDK) >= 11) {

            float fromValue;
            // Axis 0 animates x and any other value animates y; PositionUpdateListener applies the
            // same rule on each frame.
            if (axis == 0) {
                fromValue = layoutParams.x;
            } else {
                fromValue = layoutParams.y;
            }

            ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);

            animator.setDuration(500);
            // Over 500 ms the icon goes slightly past the target and then settles back.
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();

            animator.addUpdateListener(new PositionUpdateListener(this, axis));

        } else {
            if (axis == 0) {
                layoutParams.x = (int) toValue;
            } else {
                layoutParams.y = (int) toValue;
            }
            windowManager.updateViewLayout(floatLayout, layoutParams);
        }
    }

    private void animateAlpha(final View view, float toAlpha) {

        if (Integer.parseInt(Build.VERSION.SDK)>=11) {

            // Starts from the view's current alpha as read through ViewHelper, e.g. 1.0 down to
            // 0.0 when the dialog opens.
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getAlpha(view), toAlpha);

            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();

            animator.addUpdateListener(new AlphaUpdateListener(this, view));

        } else {
            // Below API 11 a view AlphaAnimation is used instead, and AlphaAnimationListener sets
            // the final alpha when it ends.
            AlphaAnimation animation = new AlphaAnimation(ViewHelper.getAlpha(view), toAlpha);
            animation.setDuration(500);
            view.startAnimation(animation);

            animation.setAnimationListener(new AlphaAnimationListener(this, view, toAlpha));
        }
    }

    // Gives the listener classes of this package access to the private animations.
    static void startAxisAnimation(FxService service, float toValue, int axis) {
        service.animateAxis(toValue, axis);
    }

    static void startAlphaAnimation(FxService service, View view, float toAlpha) {
        service.animateAlpha(view, toAlpha);
    }

    private void initScreenMetrics() {

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        statusBarHeight = getStatusBarHeight();

    }

    private void initFloatView(){

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        floatLayout = (LinearLayout) inflater.inflate(R.layout.window_float, null);
        floatLayout.setBackgroundColor(Color.TRANSPARENT);

        floatIcon = (ImageView) floatLayout.findViewById(R.id.float_iv);

        // Measuring with UNSPECIFIED specs gives the layout its natural size before it is
        // attached, so getMeasuredWidth is valid for the right-edge start position and for
        // docking.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_PHONE draws above ordinary app windows; FLAG_NOT_FOCUSABLE keeps key input going to
        // the windows behind it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP gravity makes x and y offsets from the top-left corner, which the drag and
        // docking math relies on; e.g. on a 1080x1920 screen with a 100 px wide layout, the icon
        // starts at (980, 960).
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x= screenWidth - floatLayout.getMeasuredWidth();
        layoutParams.y = screenHeight /2;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        windowManager.addView(floatLayout, layoutParams);

        floatIcon.setOnTouchListener(new FloatTouchListener(this));
        floatIcon.setOnClickListener(new FloatClickListener(this));
    }

    final void showChangeCityDialog() {

        ChangeCityDialog dialog = new ChangeCityDialog(this, R.style.select_dialog);
        dialog.setDialogListener(new DialogStateListener(this));
        // A dialog built on a service context has no activity window to attach to, so its window
        // is given the system alert type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it does not exist,
        // and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initScreenMetrics();
        initFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If initFloatView never assigned floatLayout, there is no view to remove.
        if (floatLayout != null){
            windowManager.removeView(floatLayout);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_NOT_STICKY, startId);
    }
}
