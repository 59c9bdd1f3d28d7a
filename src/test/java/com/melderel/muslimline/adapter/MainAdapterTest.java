package com.melderel.muslimline.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.quran.QuranActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home grid: MainAdapter binds each title and hands a tap on its item to the screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class MainAdapterTest {

    @Test
    public void tappingTheFirstItemOpensTheQuran() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.item_view);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View first = grid.getChildAt(0);
        assertEquals(activity.getString(R.string.main_quran_label),
                ((TextView) first.findViewById(R.id.text)).getText().toString());
        first.performClick();
        assertEquals(QuranActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
