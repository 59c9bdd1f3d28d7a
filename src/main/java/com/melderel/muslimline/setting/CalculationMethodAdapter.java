/*
 * Lists seven calculation method names, loaded from string resources in the constructor. The row
 * at selectedIndex gets green text and a visible check icon; every other row gets gray text and a
 * hidden icon. Rows are reused through a MethodViewHolder kept as the view's tag. Callers change
 * the highlight with setSelectedIndex and must then call notifyDataSetChanged. The list follows
 * the same 0 to 6 order that the click listener stores as the convention index, so a row's
 * position is also its convention index.
 */
package com.melderel.muslimline.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.R;

import java.util.ArrayList;
import java.util.List;

public class CalculationMethodAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> items = new ArrayList<String>();
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedIndex = -1;

	public CalculationMethodAdapter(Context context) {
		this.context = context;
		items.add(context.getResources()
				.getString(R.string.SETTINGS_CALCULATION_IA));
		items.add(context.getResources().getString(R.string.SETTINGS_CALCULATION_UISK));
		items.add(context.getResources().getString(R.string.SETTINGS_CALCULATION_ISNA));
		items.add(context.getResources().getString(R.string.SETTINGS_CALCULATION_WML));
		items.add(context.getResources().getString(R.string.SETTINGS_CALCULATION_UAQM));
		items.add(context.getResources().getString(R.string.SETTINGS_CALCULATION_EGAS));
		items.add(context.getResources().getString(R.string.SETTINGS_CALCULATION_IGUT));
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * An out-of-range index such as -1 or 7 returns null instead of throwing.
	 */
	public String getItemAt(int index) {
		if (index >= 0 && getCount() > index)
			return items.get(index);
		return null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0)
			return null;
		View view = null;
		MethodViewHolder holder = null;
		if (convertView == null) {
			holder = new MethodViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.calculation_method_item, null);
			holder.methodText = (TextView) view.findViewById(R.id.method_tv);
			holder.selectIcon = (ImageView) view.findViewById(R.id.select_iv);
			// The position tags are also reset in the reuse branch, so they always name the row
			// currently bound rather than the row the view was first built for.
			holder.methodText.setTag(position);
			holder.selectIcon.setTag(position);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MethodViewHolder) view.getTag();
			holder.methodText.setTag(position);
			holder.selectIcon.setTag(position);
		}
		String methodTxt = items.get(position);

		holder.methodText.setText(methodTxt);
		// Both branches set the color and the icon visibility, because a reused row may still show
		// the selected look from an earlier position.
		if (selectedIndex == position) {
			holder.methodText.setTextColor(context.getResources().getColor(
					R.color.text_color_green));
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.methodText.setTextColor(context.getResources().getColor(
					R.color.text_color_gray));
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
