package com.melderel.muslimline.quran;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Receives download callbacks for one translation entry and updates its row's progress.
 */
class TranslationDownloadProgressListener  extends Listener
{
    final TranslationDownloadConfirmListener parent;

    TranslationDownloadProgressListener(TranslationDownloadConfirmListener parent)
    {
        super();
        this.parent = parent;
    }

    public void onDownloadFinished(Void response)
    {
        // Completion handling touches the adapter and settings, so it is posted to the UI thread.
        parent.activity.runOnUiThread(new TranslationDownloadFinishTask(this));
    }

    @Override
    public void onError(NetroidError error)
    {
        super.onError(error);
        parent.activity.items.get(parent.position).setProgress(0);
        // Progress 0 makes the row lose its in-progress state before the error toast.
        parent.activity.adapter.notifyDataSetChanged();
        ToastUtils.show(parent.activity.activityContext, R.string.networkerror);
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize)
    {
        super.onProgressChange(fileSize, downloadedSize);
        // Percentage of bytes done; for example 300 of 1200 gives 25. Assumes the first argument
        // is the total and nonzero.
        int progress = (int)((100L * downloadedSize) / fileSize);
        // Values under 5 are skipped so the row never drops below the 5 set when the download
        // began.
        if (progress >= 5)
            parent.activity.updateItemProgress(progress, parent.position);
    }

    @Override
    public void onSuccess(Object response)
    {
        onDownloadFinished((Void)response);
    }
}
