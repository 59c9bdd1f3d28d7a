/*
 * Hides the loading spinner first in every outcome, then chooses among the list, the empty message
 * and the no-network view. Only a response whose status is exactly "OK" replaces the activity's
 * results; the other outcomes keep the previous list in memory while hiding it.
 */
package com.melderel.muslimline.mosques;

import android.text.TextUtils;
import android.view.View;

import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;

/**
 * Applies a search or query response to the list, the empty message or the no-network view.
 */
class NearByLoadCallback implements ResultCallback<NearBy> {
    final NearByListActivity activity;

    NearByLoadCallback(final NearByListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onSuccess(final NearBy result) {
        this.activity.findViewById(R.id.loading_logo_pb).setVisibility(View.GONE);
        final String status = result.getStatus();
        // Checking emptiness first keeps a null status from reaching equals; a null or any other
        // status shows the empty message.
        if (!TextUtils.isEmpty(status) && status.equals("OK")) {
            this.activity.findViewById(R.id.nearby_empty_tv).setVisibility(View.GONE);
            this.activity.findViewById(R.id.no_net_rl).setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            // The adapter reads results through the activity, so swapping the reference and
            // notifying is enough to redraw the rows.
            this.activity.results = result.getResults();
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.findViewById(R.id.nearby_empty_tv).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.no_net_rl).setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(final String message) {
        this.activity.findViewById(R.id.loading_logo_pb).setVisibility(View.GONE);
        this.activity.findViewById(R.id.nearby_empty_tv).setVisibility(View.GONE);
        this.activity.findViewById(R.id.no_net_rl).setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.GONE);
    }
}
