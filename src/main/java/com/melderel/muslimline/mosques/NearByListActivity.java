/*
 * Shows places near the user's saved location for one of three keywords (mosque, restaurant,
 * store) and opens a map route when a row is tapped. loadNearBy reads city, coordinates and
 * country from Settings, puts the screen into its loading state and hands a NearByLoadCallback to
 * ApiService; the callback later replaces results and notifies the NearByAdapter, which reads
 * results through this activity. The keyword popup, the refresh button and the location label each
 * feed the current keyword back into loadNearBy. A PopupDismissHandler closes the popup shortly
 * after a keyword pick, and onDestroy cancels that pending message.
 */
package com.melderel.muslimline.mosques;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.Entity.NearBy.Result;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearByListActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener {
    /**
     * Page name reported to the analytics agent in onResume and onPause.
     */
    private final String title = "附近位置";

    private TextView locationLabel;

    private TextView refreshButton;

    ListView listView;

    NearByAdapter adapter;

    /**
     * Shared with NearByAdapter and NearByLoadCallback; the callback replaces this reference after
     * a successful load, and onItemClick indexes it by row position.
     */
    List<Result> results = new ArrayList<Result>();

    private final String mosqueKeyword = "mosque";

    private final String restaurantKeyword = "restaurant";

    private final String storeKeyword = "store";

    PopupWindow keywordPopup = null;

    private ImageView keywordIcon = null;

    /**
     * Current search keyword, starting as mosque; refresh and location picks reload with it.
     */
    String keyword = this.mosqueKeyword;

    private static double toRadians(final double degree) {
        return Math.PI * degree / 180.0D;
    }

    // Great-circle distance in kilometres, formatted with one decimal place
    String distanceKm(final double lng1, final double lat1, final double lng2, final double lat2) {
        // Haversine formula on radians: for one degree of longitude along the equator, a is 0, b
        // is about 0.0174533, s becomes 0.0174533, times 6378137 m is about 111319 m, and after
        // dividing by 1000 the text is "111.3".
        double radLat1 = NearByListActivity.toRadians(lat1);
        double radLat2 = NearByListActivity.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = NearByListActivity.toRadians(lng1) - NearByListActivity.toRadians(lng2);
        double s = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2.0D) + Math.cos(radLat1)
                * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2.0D)));
        double earthRadius = 6378137.0D;
        s = s * earthRadius;
        s = s / 1000D;

        // The pattern forces at least one integer digit and exactly one decimal, so 0.04 km shows
        // as "0.0".
        DecimalFormat format = new DecimalFormat("#####0.0");
        return format.format(s);
    }

    void loadNearBy(final String keyword) {
        // Without a saved city name no request is sent and the no-network view is shown instead.
        if (TextUtils.isEmpty(Settings.getCityName())) {
            this.findViewById(R.id.loading_logo_pb).setVisibility(View.GONE);
            this.findViewById(R.id.nearby_empty_tv).setVisibility(View.GONE);
            this.findViewById(R.id.no_net_rl).setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            return;
        }
        // Enters the loading state: only the spinner is visible until NearByLoadCallback picks a
        // view.
        this.findViewById(R.id.loading_logo_pb).setVisibility(View.VISIBLE);
        this.findViewById(R.id.nearby_empty_tv).setVisibility(View.GONE);
        this.findViewById(R.id.no_net_rl).setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);

        this.locationLabel.setText(Settings.getCityName());
        final double lat = Settings.getLat();
        final double lng = Settings.getLng();
        final String country = Settings.getCountryName();
        // Iran and Iraq go through searchNearBy and every other country through queryNearBy; both
        // report to the same callback type.
        if (country.equals("Iran") || country.equals("Iraq")) {
            ApiService.searchNearBy(this.activityContext, lat, lng, keyword,
                    new NearByLoadCallback(this), NearBy.class);
            return;
        }
        ApiService.queryNearBy(this.activityContext, lat, lng, keyword,
                new NearByLoadCallback(this), NearBy.class);
    }

    final void dismissKeywordPopup() {
        if (this.keywordPopup != null) {
            this.keywordPopup.dismiss();
        }
    }

    private void createPopupWindow() {
        final View view = LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.keyword_pop, null);
        final int width = (int) this.getResources().getDimension(R.dimen.keyword_pop_width);
        this.keywordPopup = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
        // The three keyword items report to this activity's onClick.
        view.findViewById(R.id.mosque).setOnClickListener(this);
        view.findViewById(R.id.restaurant).setOnClickListener(this);
        view.findViewById(R.id.store).setOnClickListener(this);
        this.keywordPopup.setAnimationStyle(R.style.popwin_anim_style);
        this.keywordPopup.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so touches outside the popup still reach this activity, where
        // dispatchTouchEvent closes it.
        this.keywordPopup.setFocusable(false);
        if (view != null) {
            final Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            view.startAnimation(animation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean rst = false;
        // While the popup is showing, any touch only closes it and is consumed, so that tap never
        // reaches the list or buttons underneath.
        if ((this.keywordPopup != null) && this.keywordPopup.isShowing()) {
            this.keywordPopup.dismiss();
            rst = true;
        } else {
            rst = super.dispatchTouchEvent(ev);
        }
        return rst;
    }

    @Override
    public void onClick(final View view) {
        // Any other view id leaves keyword and icon unchanged but still triggers a reload below.
        switch (view.getId()) {
            case R.id.mosque:
                this.keyword = this.mosqueKeyword;
                this.keywordIcon.setImageResource(R.drawable.mosque);
                break;
            case R.id.restaurant:
                this.keyword = this.restaurantKeyword;
                this.keywordIcon.setImageResource(R.drawable.noodles);
                break;
            case R.id.store:
                this.keyword = this.storeKeyword;
                this.keywordIcon.setImageResource(R.drawable.store);
                break;
        }
        // Reloads with the chosen keyword, then dismisses the popup after 100 ms through the handler.
        this.loadNearBy(this.keyword);
        this.popupDismissHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Created with the activity, so it exists before onCreate and is bound to the thread that
     * creates the activity.
     */
    protected Handler popupDismissHandler = new PopupDismissHandler(this);

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_google_list);
        this.setTitle(R.string.main_nearby_label);
        this.setupBackButton();
        // The popup is built before PopupToggleListener is attached, since that listener calls
        // keywordPopup directly.
        this.createPopupWindow();
        this.keywordIcon = this.showSettingButton();
        this.keywordIcon.setPadding((int) AppUtils.dpToPx(this.getResources(), 20),
                (int) AppUtils.dpToPx(this.getResources(), 10),
                (int) AppUtils.dpToPx(this.getResources(), 20),
                (int) AppUtils.dpToPx(this.getResources(), 10));
        this.keywordIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.keywordIcon.setImageResource(R.drawable.mosque);
        this.keywordIcon.setOnClickListener(new PopupToggleListener(this));
        this.refreshButton = (TextView) this.findViewById(R.id.refresh_tv);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        this.locationLabel = (TextView) this.findViewById(R.id.qibla_location_label_tv);
        this.locationLabel.setOnClickListener(new LocationClickListener(this));
        this.listView = (ListView) this.findViewById(R.id.nearby_Listview);
        this.adapter = new NearByAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // Runs last because loadNearBy sets visibility on listView and text on locationLabel, both
        // assigned above.
        this.loadNearBy(this.keyword);
    }

    @Override
    protected void onDestroy() {
        // The popup and its pending dismiss must not outlive the window they hang on.
        this.popupDismissHandler.removeMessages(0);
        this.dismissKeywordPopup();
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The position indexes the same list the adapter shows, so the tapped row and the result
        // match.
        final Result result = this.results.get(position);
        double lat = result.getGeometry().getLocation().getLat();
        double lng = result.getGeometry().getLocation().getLng();

        double myLat = Settings.getLat();
        double myLng = Settings.getLng();
        // The user's saved location goes into saddr and the item's location into daddr.
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=" + myLat + "," + myLng + "&daddr=" + lat + "," + lng)));
    }

    /**
     * Pairs with onResume so the analytics agent measures time spent on this page under title.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.title);
    }
}
