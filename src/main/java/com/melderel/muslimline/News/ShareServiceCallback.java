/*
 * Opens the system share chooser once the server returns a share address; the plain-text message
 * carries the news title, a comma separator, a download text and the returned url.
 */
package com.melderel.muslimline.News;

import android.content.Intent;

import com.melderel.muslimline.Entity.Feedback;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class ShareServiceCallback implements ResultCallback<ServiceResult> {
    final NewsDetailActivity activity;

    ShareServiceCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        //打开分享界面，
        Feedback entity = (Feedback) result;
        // Example: a title "Daily news" gives "Daily news, " followed by the share_downloadtext
        // string and the url.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share)
        );
        // The title comes from the NEWTITLE extra of the launching intent.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getIntent().getStringExtra("NEWTITLE") +
                ", "
                + activity.getString(R.string.share_downloadtext) + entity.getUrl());
        // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, and the chooser is titled with
        // the activity's title.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent,
                activity.getTitle()));

    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(activity.activityContext, errorMsg);
    }
}
