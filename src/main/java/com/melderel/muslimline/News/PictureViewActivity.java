/*
 * Shows a full-screen, swipeable set of images with an index label and an optional description,
 * starting from the image chosen in the article. The intent bundle carries a two-element list,
 * URLs at index 0 and descriptions at index 1, plus the start position "pos". The title and bottom
 * bars are slid in or out by animation listeners, and onResume measures both bars and pins them to
 * the top and bottom of the screen.
 */
package com.melderel.muslimline.News;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PictureViewActivity extends BaseActivity {

    private final String emptyText = "";
    ArrayList<String> imageUrls;
    ArrayList<String> descriptions = null;
    private int position = 0;
    ViewPager viewPager = null;
    private PictureGalleryAdapter pagerAdapter = null;
    RelativeLayout pictureTitleLayout = null;
    RelativeLayout bottomLayout = null;
    TextView contentView = null;
    TextView positionView = null;
    private ScrollView scrollView = null;
    private boolean barsHidden = false;

    /**
     * Measures the view with no parent limits so its natural height can be read. Layout params are
     * only assumed here, not set on the view. A fixed positive height is measured exactly; any
     * other height is unconstrained.
     */
    private void measureView(View view) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a parent spec of 0, a fixed width is measured exactly, while match or wrap widths
        // get no limit.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec;
        if (layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        view.measure(widthSpec, heightSpec);
    }

    void animateTitleBar(View targetView, boolean isVisible) {

        RelativeLayout.LayoutParams layoutParams;
        layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        // A bar that is not visible slides in; a visible one slides out. The listener gets the
        // layout params so it can act on them when the animation ends.
        if (!isVisible) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.title_translate_in);
            animation.setAnimationListener(new PictureBarShowListener(this, layoutParams, targetView));
            targetView.startAnimation(animation);
        } else {

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.title_translate_out);
            animation.setAnimationListener(new PictureBarHideListener(this, targetView, layoutParams));
            targetView.startAnimation(animation);
        }
    }

    final void animateBottomBar(View targetView, boolean isVisible) {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        if (!isVisible) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_in);
            animation.setAnimationListener(new PictureBarSlideDownListener(this, layoutParams, targetView));
            targetView.startAnimation(animation);
        } else {

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_out);
            animation.setAnimationListener(new PictureBarSlideUpListener(this, targetView, layoutParams));
            targetView.startAnimation(animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        setupBackButton();
        this.pictureTitleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        this.viewPager = (ViewPager) findViewById(R.id.gallery);
        this.contentView = (TextView) findViewById(R.id.tv_picture_content);
        this.positionView = (TextView) findViewById(R.id.tv_picture_position);
        this.scrollView = (ScrollView) findViewById(R.id.sc_picture_content);
        Bundle bundle = getIntent().getExtras();
        // Element 0 must be the URL list and element 1 the description list, as ArticleContentView
        // builds them.
        ArrayList parcelableList = bundle.getParcelableArrayList("list");
        this.imageUrls = ((ArrayList) parcelableList.get(0));
        this.descriptions = ((ArrayList) parcelableList.get(1));
        this.position = getIntent().getExtras().getInt("pos");
        pagerAdapter = new PictureGalleryAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The page listener is set before the current item, so the jump to the start image is also
        // reported to it.
        this.viewPager.setOnPageChangeListener(new PictureIndexChangeListener(this));
        this.viewPager.setCurrentItem(this.position);
        this.pagerAdapter.setListener(new PictureTapHandler(this));
        // The label is 1-based: position 2 of 5 images shows 3/5.
        positionView.setText(String.valueOf(this.position + 1) + "/" + String.valueOf(this.imageUrls.size()));
        // Descriptions are optional per image. An index past the list, or the literal text "null",
        // leaves the description empty, and the text is read as HTML.
        if ((this.descriptions != null) && (this.position < this.descriptions.size()) && (!"null".equals(this.descriptions.get(this.position)))) {
            this.contentView.setText(Html.fromHtml(this.descriptions.get(this.position)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(emptyText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(emptyText);
        // Both bars are measured first, because the bottom bar's placement needs its measured
        // height.
        measureView(this.pictureTitleLayout);
        measureView(this.bottomLayout);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.pictureTitleLayout.getLayoutParams();
        titleParams.setMargins(0, 0, 0, 0);
        this.pictureTitleLayout.setLayoutParams(titleParams);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) this.bottomLayout.getLayoutParams();
        // Placing the bar's top at the screen height minus its own height puts its bottom edge at
        // the screen bottom; for example 1920 - 200 gives a top margin of 1720.
        bottomParams.setMargins(0, this.screenHeight - this.bottomLayout.getMeasuredHeight(), 0, 0);
        this.bottomLayout.setLayoutParams(bottomParams);
    }
}
