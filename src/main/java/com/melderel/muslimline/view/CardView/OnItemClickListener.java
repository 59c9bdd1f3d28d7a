/*
 * Callback that CardView calls when the card at child 0 is tapped; TopCardClickListener always
 * passes position 0.
 */
package com.melderel.muslimline.view.CardView;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View parent, int position);

}
