package com.melderel.muslimline.quran;

import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.view.OnDownloadListener;

/**
 * Starts a translation download for one list entry and carries the entry's index, item and zip
 * path to the progress and finish callbacks.
 */
class TranslationDownloadConfirmListener
        implements OnDownloadListener
{

    final QuranTextSettingActivity activity;
    final int position;
    final TranslationItem item;
    final String path;

    TranslationDownloadConfirmListener(QuranTextSettingActivity activity, int position, TranslationItem item, String path)
    {
        this.activity = activity;
        this.position = position;
        this.item = item;
        this.path = path;
    }

    @Override
    public void onDownload()
    {
        // Marks the row as started with 5 percent progress before any bytes arrive, matching the
        // threshold in the progress listener.
        activity.updateItemProgress(5, position);
        // The progress listener holds this object so later callbacks can reach the activity and
        // the entry.
        DownloadManager.getInstance().download(2, item.getFileName(), new TranslationDownloadProgressListener(this));
    }
}
