/*
 * Stand-in for the android-spinnerwheel widget library, which no registry serves: the base of the
 * text adapters that give a wheel its rows.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Each row is the item layout, inflated once per reused view, with the text of getItemText(index) in the
 * TextView whose id is the item text resource (or in the row itself when that id is 0).
 */
public abstract class AbstractWheelTextAdapter {
    /** The context the rows are inflated with. */
    protected Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    /** Sets the id of the TextView, inside the item layout, that shows the text. */
    public void setItemTextResource(int textViewResourceId) {
        itemTextResource = textViewResourceId;
    }

    /** Number of rows. */
    public abstract int getItemsCount();

    /** Text of one row. */
    protected abstract CharSequence getItemText(int index);

    /** The row view at index, reusing convertView when given; null outside the rows. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // Unlike the library, which builds a plain TextView when the item resource is -1, this
            // stub always inflates the item resource.
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        View textView = itemTextResource == 0 ? view : view.findViewById(itemTextResource);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getItemText(index));
        }
        return view;
    }
}
