/*
 * Binds a list of CalendarDay items to square grid cells. Cell size is computed once from the
 * screen at construction. getView inflates or recycles a cell, caches its child views in a
 * DayViewHolder tag, then sets the day number, text colour, background and event point from the
 * day's flags. Items can be swapped with setItems, which leaves the refresh to the caller.
 */
package com.melderel.muslimline.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.model.CalendarDay;
import com.melderel.muslimline.util.AppUtils;

import java.util.List;

public class DayGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CalendarDay> items;
    /**
     * Side length in pixels of every cell, fixed at construction; a configuration change takes
     * effect only with a new adapter.
     */
    private int cellSize;

    public  DayGridAdapter(Context context, List<CalendarDay> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;

        this.cellSize = computeCellSize();
        

    }

    private int computeCellSize() {

        // Cell size: screen width (height in landscape) minus a margin, split into eighths
        final int orientation = context.getResources().getConfiguration().orientation;
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int gridWidth;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridWidth = displayMetrics.heightPixels;
        } else {
            gridWidth = displayMetrics.widthPixels;
        }

        // Integer division truncates; for example a 1080 px portrait width with a 40 dp margin of
        // 120 px gives (1080 - 120) / 8 = 120 px per cell.
        return (gridWidth - (int) AppUtils.dpToPx(context.getResources(), 40f)) / 8;
    }

    public CalendarDay getItemAt(int position) {
        return items.get(position);
    }
    
    /**
     * Replaces the backing list without notifying observers, so the grid redraws only after the
     * caller calls notifyDataSetChanged.
     */
    public void setItems(List<CalendarDay> items){
    	this.items = items;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        DayViewHolder holder;
        if(cell == null) {
            // A new cell gets its child views looked up once and stored as the tag, so recycled
            // cells skip findViewById.
            cell = inflater.inflate(R.layout.grid_cell, null, false);

            holder = new DayViewHolder();
            holder.dayText = (TextView) cell.findViewById(R.id.grid_cell_tv);
            holder.background = (ImageView) cell.findViewById(R.id.grid_cell_bg);
            holder.point = (ImageView) cell.findViewById(R.id.gird_cell_point);
            holder.container = (ViewGroup) cell;
            cell.setTag(holder);

        } else {
            holder = (DayViewHolder) cell.getTag();

            // Reset recycled cell state
            holder.point.setVisibility(View.INVISIBLE);
            holder.background.setImageDrawable(null);
        }


        CalendarDay day = getItemAt(position);
    	holder.dayText.setText(Integer.toString(day.getCalendarDayOfMonth()));

        if(day.isOutsideMonth()) {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.calender_day_trans_text));
        } else {
            if(day.isWeekend()) {
                // Weekend days get no special styling
            }

            if(day.isSelected()) { // Selected
                holder.background.setImageResource(R.drawable.cal_selected_bg);
            } else {
                holder.background.setImageDrawable(null);
            }

            // Runs after the selection step, so a day that is both today and selected shows the
            // today background.
            if(day.isToday()) { // Today
                holder.background.setImageResource(R.drawable.cal_today_bg);
                holder.dayText.setTextColor(context.getResources().getColor(R.color.text_color_white));
            } else {
                holder.dayText.setTextColor(context.getResources().getColor(R.color.calender_day_text));
            }

            if(day.hasEvent()) { // Event
                holder.point.setVisibility(View.VISIBLE);
            } else {
                holder.point.setVisibility(View.INVISIBLE);
            }
        }

        // Applied on every bind so new and recycled cells alike are cellSize square.
        holder.container.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));

        return cell;
    }
}
