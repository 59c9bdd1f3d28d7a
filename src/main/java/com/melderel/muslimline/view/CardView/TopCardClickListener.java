/*
 * Reports the tap to the owner's listener with position 0, then swaps cards unless an animation is
 * running. The listener is called even when the swap is skipped.
 */
package com.melderel.muslimline.view.CardView;

import android.view.View;

class TopCardClickListener implements View.OnClickListener {
    final CardView owner;

    TopCardClickListener(CardView cardview) {
        owner = cardview;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null)
            owner.listener.onItemClick(view, 0);

        if (!owner.animating)
            owner.swapCards();
    }
}
