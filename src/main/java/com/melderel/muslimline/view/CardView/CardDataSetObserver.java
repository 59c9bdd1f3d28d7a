package com.melderel.muslimline.view.CardView;

import android.database.DataSetObserver;

/**
 * Lays the card stack out again when its adapter reports a change.
 */
class CardDataSetObserver extends DataSetObserver {
    final CardView cardView;

    CardDataSetObserver(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onChanged() {
        // Asks for a new layout pass, so the cards are measured and placed again for the new data.
        cardView.requestLayout();
    }
}
