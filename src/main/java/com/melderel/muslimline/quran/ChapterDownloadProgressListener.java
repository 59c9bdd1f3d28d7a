package com.melderel.muslimline.quran;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Receives download callbacks for one translation entry and updates its row's progress.
 */
class ChapterDownloadProgressListener  extends Listener
{
    final ChapterDownloadClickListener parent;

    ChapterDownloadProgressListener(ChapterDownloadClickListener downloadclicklistener)
    {
        super();
        parent = downloadclicklistener;
    }

    public void onDownloadFinished(Void void1)
    {
        // Completion handling touches the adapter and settings, so it is posted to the UI thread.
        parent.activity.runOnUiThread(new ChapterDownloadFinishTask(this));
    }

    @Override
    public void onError(NetroidError netroiderror)
    {
        super.onError(netroiderror);
        ((TranslationItem)parent.activity.items.get(parent.chapterIndex)).setProgress(0);
        // Progress 0 makes the row lose its in-progress state before the error toast.
        parent.activity.adapter.notifyDataSetChanged();
        ToastUtils.show(parent.activity.activityContext, R.string.networkerror);
    }

    @Override
    public void onProgressChange(long l, long l1)
    {
        super.onProgressChange(l, l1);
        // Percentage of bytes done; for example 300 of 1200 gives 25. Assumes the first argument
        // is the total and nonzero.
        int i = (int)((100L * l1) / l);
        // Values under 5 are skipped so the row never drops below the 5 set when the download
        // began.
        if (i >= 5)
            parent.activity.updateItemProgress(i, parent.chapterIndex);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onDownloadFinished((Void)obj);
    }
}
