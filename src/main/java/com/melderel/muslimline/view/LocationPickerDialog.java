/*
 * A city picker with an automatic pane that locates the device and a manual pane that searches by
 * keyword. onCreate wires helper listeners that share this dialog's package-private fields and
 * starts a location request. A fix stores the coordinates and city, then asks ApiService for the
 * time zone, which CityTimeZoneCallback handles. Search results replace places; PlaceListAdapter
 * shows them and PlaceItemClickListener picks one. Each save path writes Settings, sets the
 * faction via applyCountry, calls callback and dismisses, and dismiss stops locating.
 */
package com.melderel.muslimline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.Entity.ManuallyCity.Place;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.util.Settings;

import java.util.ArrayList;

/**
 * 定位选择城市dialog
 */

public class LocationPickerDialog extends Dialog implements AMapLocationListener {

    /**
     * Non-null only while a location request is active. stopLocating clears it.
     */
    private LocationManagerProxy locationManager;
    /**
     * latitude through placeName are filled by the location fix and the time-zone reply. The
     * confirm or first-run save reads them.
     */
    double latitude;
    double longitude;
    String timezone;
    String countryName;
    String placeName;
    Context context;

    View loadingView;
    TextView failureView;
    TextView networkView;
    Button confirmButton;
    /**
     * The search callback replaces this list rather than changing it. The adapter reads the field
     * on every call, so notifyDataSetChanged shows the new list.
     */
    ArrayList<Place> places = new ArrayList<Place>();

    ListView placeList;
    EditText searchEditText;
    PlaceListAdapter placeAdapter;
    /**
     * Called without a null check on every save path, so setCallback must come before a place can
     * be chosen.
     */
    PlaceSelectedListener callback;

    public LocationPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Asks for one-off location updates; the result arrives in onLocationChanged(AMapLocation).
     */
    private void startLocating() {

        locationManager = LocationManagerProxy.getInstance(context);

        locationManager.requestLocationData("lbs", -1, 1000.0f, this);
        locationManager.setGpsEnable(false);

    }

    public void setCallback(PlaceSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * Because of this override, every close releases the location request, including a pick and
     * the first-run auto-save.
     */
    public void dismiss() {
        stopLocating();
        super.dismiss();
    }

    private void stopLocating() {

        if (locationManager != null) {
            locationManager.removeUpdates(this);// 移除定位请求
            locationManager.destroy();// 销毁定位
        }

        // Clearing the field makes a second dismiss skip removeUpdates and destroy.
        locationManager = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_city);
        placeList = (ListView) findViewById(R.id.lv_place_change);
        placeAdapter = new PlaceListAdapter(this);
        placeList.setAdapter(placeAdapter);

        placeList.setOnItemClickListener(new PlaceItemClickListener(this));

        LinearLayout manualLayout = (LinearLayout) findViewById(R.id.layout_manual);

        final RelativeLayout autoLayout = (RelativeLayout) findViewById(R.id.layout_auto);
        loadingView = findViewById(R.id.dlg_location_loading_circle);
        failureView = ((TextView) findViewById(R.id.tv_city_name_loading_failure));
        networkView = ((TextView) findViewById(R.id.tv_settings_network));
        confirmButton = (Button) findViewById(R.id.dlg_location_finder_ok);
        confirmButton.setOnClickListener(new LocationConfirmClickListener(this));

        RadioGroup menuGroup = (RadioGroup) findViewById(R.id.layout_menu);
        menuGroup.setOnCheckedChangeListener(new MenuCheckedChangeListener(this, manualLayout, autoLayout));

        searchEditText = (EditText) findViewById(R.id.et_search_place);
        // 搜索按钮
        findViewById(R.id.btn_search_place).setOnClickListener(new SearchClickListener(this));

        // Locating begins when the dialog is first created.
        startLocating();
    }

    public void show() {

        if (context != null && ((Activity) context).isFinishing()) {

        } else {

            // Unlike the other dialogs in this package, a touch outside cancels this one.
            this.setCanceledOnTouchOutside(true);
            super.show();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        // A fix that arrives after the dialog closed is ignored.
        if (this.isShowing()) {


            // Only a non-null location with error code 0 is used. Any other result shows the "none
            // found" network message.
            if (location != null && location.getAMapException().getErrorCode() == 0) {


                latitude = location.getLatitude();
                longitude = location.getLongitude();
                placeName = location.getCity();

                // The next step is CityTimeZoneCallback, which shows the place and enables
                // confirmation.
                ApiService.queryTimeZone(context, latitude, longitude,
                        new CityTimeZoneCallback(this), CityTimeZone.class);

            } else {
                loadingView.setVisibility(View.GONE);
                failureView.setVisibility(View.GONE);
                networkView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                networkView.setText(context.getString(R.string.dlg_prayer_location_finder_none));
            }
        }


    }

    // Iran and Iraq get faction 0, every other country faction 1
    void applyCountry(String country) {
        // A null country throws here; CityTimeZoneCallback lets no reply without one get this far.
        if (country.equals("Iran") || country.equals("Iraq")) {

            Settings.setFaction(0);
        } else {
            Settings.setFaction(1);
        }

    }
}
