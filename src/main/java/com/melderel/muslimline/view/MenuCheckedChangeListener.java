/*
 * Switches the picker between its two panes when the radio selection changes. menu_left shows the
 * manual search pane and menu_right shows the automatic location pane. The hidden pane is made
 * INVISIBLE, so it keeps its layout space. Any other checked id changes nothing.
 */
package com.melderel.muslimline.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melderel.muslimline.R;

class MenuCheckedChangeListener implements
        RadioGroup.OnCheckedChangeListener {
    final LinearLayout manualLayout;
    final RelativeLayout autoLayout;
    final LocationPickerDialog dialog;

    MenuCheckedChangeListener(LocationPickerDialog dialog,
                              LinearLayout manualLayout, RelativeLayout autoLayout) {
        this.dialog = dialog;
        this.manualLayout = manualLayout;
        this.autoLayout = autoLayout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.menu_left:
                manualLayout.setVisibility(View.VISIBLE);
                autoLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.menu_right:
                manualLayout.setVisibility(View.INVISIBLE);
                autoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
