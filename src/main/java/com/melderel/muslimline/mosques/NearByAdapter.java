/*
 * Feeds NearByListActivity's results into its ListView, one row per result showing name, vicinity
 * and distance from the user's saved position. It reads the list through the activity on every
 * call, so the load callback only has to replace activity.results and call notifyDataSetChanged.
 */
package com.melderel.muslimline.mosques;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.Entity.NearBy.Result;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;

final class NearByAdapter extends BaseAdapter {
    final NearByListActivity activity;

    NearByAdapter(final NearByListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.results.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.activity.results.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Inflates a row and caches its three TextViews in a ViewHolder tag only when no recycled view
     * is given; recycled rows reuse the cached views.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Result result = this.activity.results.get(position);
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder(this.activity);
            view = LayoutInflater.from(this.activity.activityContext).inflate(
                    R.layout.nearby_list_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.nearby_location_name_tv);
            viewHolder.addressView = (TextView) view
                    .findViewById(R.id.nearby_location_address_tv);
            viewHolder.distanceView = (TextView) view
                    .findViewById(R.id.nearby_location_distance_tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final String icon = result.getIcon();
        if (!icon.equals(viewHolder.icon)) {
            viewHolder.icon = icon;
        }
        viewHolder.nameView.setText(result.getName());
        viewHolder.addressView.setText(result.getVicinity());
        // Arguments go longitude first, as distanceKm expects; with the user at longitude 0,
        // latitude 0 and a result at longitude 1, latitude 0, the row shows "111.3KM".
        final String distance = this.activity.distanceKm(Settings.getLng(), Settings.getLat(),
                result.getGeometry().getLocation().getLng(), result.getGeometry().getLocation()
                        .getLat());
        viewHolder.distanceView.setText(distance + "KM");
        return view;
    }
}
