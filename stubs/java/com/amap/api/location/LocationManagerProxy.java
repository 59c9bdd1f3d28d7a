/*
 * Stand-in for the AMap location SDK, which no registry serves. Locating is a device service, so
 * this answers with the platform's last known location (network, else gps) and Geocoder's city.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationManagerProxy {
    /** Error code of a result without a fix. */
    static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Requests location data; one result is posted to the listener on the main looper, whatever
     * the provider, time and distance asked for.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        this.listener = listener;
        handler.post(new FixDelivery(this, listener));
    }

    /** GPS use on or off; the platform's last known fixes are read either way. */
    public void setGpsEnable(boolean gpsEnable) {
    }

    /** Removes the listener, so a result not delivered yet is dropped. */
    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Releases the client; nothing is held but the listener. */
    public void destroy() {
        listener = null;
    }

    AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            last = null;
        } catch (IllegalArgumentException e) {
            last = null;
        }
        if (last == null) {
            return new AMapLocation(new Location("lbs"), "", ERROR_NO_FIX);
        }
        return new AMapLocation(last, cityOf(last), 0);
    }

    private String cityOf(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            // no city then
        } catch (IllegalArgumentException e) {
            // no city then
        }
        return "";
    }

    boolean isRequesting(AMapLocationListener target) {
        return listener == target;
    }

    /** Delivers the one result, unless the listener was removed in the meantime. */
    static final class FixDelivery implements Runnable {
        final LocationManagerProxy manager;
        final AMapLocationListener target;

        FixDelivery(LocationManagerProxy manager, AMapLocationListener target) {
            this.manager = manager;
            this.target = target;
        }

        public void run() {
            if (target != null && manager.isRequesting(target)) {
                target.onLocationChanged(manager.locate());
            }
        }
    }
}
