/*
 * Feeds dialog.places to the manual-search list, reading the field on every call so a replaced
 * list appears after notifyDataSetChanged. Item ids are the positions themselves. Each row shows
 * the name and country code, and adds admin1 only when it differs from the name.
 */
package com.melderel.muslimline.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderel.muslimline.Entity.ManuallyCity.Place;
import com.melderel.muslimline.R;

final class PlaceListAdapter extends BaseAdapter {

    final LocationPickerDialog dialog;

    PlaceListAdapter(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.places.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused when the list supplies convertView. Otherwise a new row is inflated.
            convertView = LayoutInflater.from(dialog.context).inflate(
                    R.layout.dlg_location_search_listview_item, null);
        }
        if (dialog.places == null || dialog.places.size() == 0) {
            convertView = null;
        } else {
            Place place = dialog.places.get(position);

            String placeName = place.getName();
            String admin1 = place.getAdmin1();
            // For example, name "Mecca", admin1 "Makkah" and code "SA" give "Mecca  Makkah  SA". A
            // name equal to admin1 gives "Mecca  SA". Fields are separated by two spaces.
            if (placeName.equals(admin1)) {
                TextView itemText = (TextView) convertView
                        .findViewById(R.id.tv_settings_pray_item);
                itemText.setText(placeName + "  " + place.getCountryattrs().getCode());

            } else {
                TextView itemText = (TextView) convertView
                        .findViewById(R.id.tv_settings_pray_item);
                itemText.setText(placeName + "  " + admin1 + "  " + place.getCountryattrs().getCode());

            }

        }
        return convertView;
    }
}
