/*
 * Runs the nearby places screen against TestServer, started once for the class. place writes city,
 * country and coordinates into Settings before an activity is built, await blocks until the
 * loading spinner is hidden, and row renders one adapter row to read a field. Keyword changes go
 * through onClick with views carrying button ids, a tapped row becomes a maps directions intent,
 * and a new place is chosen through LocationPickerDialog.
 */
package com.melderel.muslimline.mosques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.LocationPickerDialog;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NearByListTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Coordinates are stored as strings, and they must be set before buildActivity, since the
     * first list is loaded during setup.
     */
    private static void place(String city, String country, String lat, String lng) {
        Settings.setCityName(city);
        Settings.setCountryName(country);
        Settings.setLat(lat);
        Settings.setLng(lng);
    }

    /** Lets the request run until the spinner is hidden again. */
    private static void await(final NearByListActivity activity) throws Exception {
        TestServer.await("list", new Callable<Boolean>() {
            public Boolean call() {
                // True once the spinner is no longer VISIBLE, so GONE and INVISIBLE both end the
                // wait.
                return activity.findViewById(R.id.loading_logo_pb).getVisibility() != View.VISIBLE;
            }
        });
    }

    private static String row(ListView list, int position, int id) {
        // A fresh view is built with no convertView, so no recycled row can carry old text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void mosquesNearTehranThenRestaurantsAndDirections() throws Exception {
        place("Tehran", "Iran", "35.6892", "51.3890");
        NearByListActivity activity = Robolectric.buildActivity(NearByListActivity.class).setup().get();
        await(activity);
        ListView list = (ListView) activity.findViewById(R.id.nearby_Listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        ImageView icon = activity.showSettingButton();
        // The icon's content width, its width minus padding, must hold the drawable's full
        // intrinsic width.
        assertTrue(icon.getWidth() - icon.getPaddingLeft() - icon.getPaddingRight() >= icon.getDrawable().getIntrinsicWidth());
        assertEquals(2, list.getCount());
        assertEquals("Bazaar Grand Mosque", row(list, 0, R.id.nearby_location_name_tv));
        assertEquals("Bazaar Street, Tehran", row(list, 0, R.id.nearby_location_address_tv));
        // The distance shows one decimal and a KM suffix, such as 3.4KM.
        assertTrue(row(list, 0, R.id.nearby_location_distance_tv).matches("3\\.\\dKM"));

        // onClick gets a plain View with only the restaurant id set; the id alone picks the
        // keyword.
        View restaurant = new View(activity);
        restaurant.setId(R.id.restaurant);
        activity.onClick(restaurant);
        await(activity);
        assertEquals(1, list.getCount());
        assertEquals("Saffron House", row(list, 0, R.id.nearby_location_name_tv));

        // Directions run from the saved place to the tapped one.
        activity.onItemClick(list, null, 0, 0);
        Intent directions = shadowOf(activity).getNextStartedActivity();
        // The saved longitude 51.3890 appears as 51.389, so the start point is parsed and printed
        // back as a number; the end point is the tapped restaurant.
        assertEquals("http://maps.google.com/maps?saddr=35.6892,51.389&daddr=35.7,51.4",
                directions.getData().toString());
    }

    @Test
    public void londonGoesToThePlacesSearchAndEmptyCityAsksForRetry() throws Exception {
        place("", "United Kingdom", "51.5074", "-0.1278");
        NearByListActivity activity = Robolectric.buildActivity(NearByListActivity.class).setup().get();
        // With an empty city name the retry panel is shown right after setup, before any wait.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_net_rl).getVisibility());

        Settings.setCityName("London");
        // Setting the city and tapping refresh_tv retries the load.
        activity.findViewById(R.id.refresh_tv).performClick();
        await(activity);
        ListView list = (ListView) activity.findViewById(R.id.nearby_Listview);
        assertEquals(2, list.getCount());
        assertEquals("London", ((TextView) activity.findViewById(R.id.qibla_location_label_tv)).getText().toString());

        // Nothing of the kind near Baghdad: the empty message shows.
        place("Baghdad", "Iraq", "33.3152", "44.3661");
        View store = new View(activity);
        store.setId(R.id.store);
        // The store tap reloads with the Baghdad place just saved.
        activity.onClick(store);
        await(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearby_empty_tv).getVisibility());

        // Changing the place through the picker reloads the list for the new place.
        activity.findViewById(R.id.qibla_location_label_tv).performClick();
        // Tapping the label opened the picker, which is the latest dialog shown.
        final LocationPickerDialog dialog = (LocationPickerDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.menu_left)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_search_place)).setText("Mecca");
        // The search for Mecca runs against the server; the wait ends once the place list has a
        // row.
        dialog.findViewById(R.id.btn_search_place).performClick();
        final ListView places = (ListView) dialog.findViewById(R.id.lv_place_change);
        TestServer.await("places", new Callable<Boolean>() {
            public Boolean call() {
                return places.getAdapter().getCount() > 0;
            }
        });
        // Clicking row 0 with a freshly built view picks the first place, and the activity then
        // reloads.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        await(activity);
        assertEquals("Mecca", ((TextView) activity.findViewById(R.id.qibla_location_label_tv)).getText().toString());
        ListView list2 = (ListView) activity.findViewById(R.id.nearby_Listview);
        // The keyword chosen before (store) stays.
        assertEquals("Aziziyah Store", row(list2, 0, R.id.nearby_location_name_tv));
    }
}
