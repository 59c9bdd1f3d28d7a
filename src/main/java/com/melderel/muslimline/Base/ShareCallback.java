/*
 * Turns the channel query result into a plain-text share chooser, or shows the failure message as
 * a toast.
 */
package com.melderel.muslimline.Base;

import android.content.Intent;

import com.melderel.muslimline.Entity.Feedback;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class ShareCallback implements ResultCallback<ServiceResult> {
    final MenuClickListener menuListener;

    ShareCallback(MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSuccess(ServiceResult t) {
        // The cast assumes the result is a Feedback, matching the Feedback.class passed with
        // queryChannel.
        Feedback result = (Feedback) t;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, menuListener.activity
                .getString(R.string.share));
        // The body is the share text, then the download text, then the URL, joined with no
        // separators.
        shareIntent
                .putExtra(Intent.EXTRA_TEXT, menuListener.activity.getString(R.string.share_text)
                                + menuListener.activity.getString(R.string.share_downloadtext)
                                + result.getUrl());
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is titled with the activity's current title.
        menuListener.activity.startActivity(Intent.createChooser(shareIntent,
                menuListener.activity.getTitle()));
    }

    @Override
    public void onFailure(String msg) {
        // The failure text is shown in a toast using the activity's context.
        ToastUtils.show(menuListener.activity.activityContext, msg);
    }
}
