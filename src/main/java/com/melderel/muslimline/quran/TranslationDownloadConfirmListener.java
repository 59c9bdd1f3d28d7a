package com.melderel.muslimline.quran;

import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.view.OnDownloadListener;

/**
 * Starts a translation download for one list entry once the user confirms it, with the same
 * listener as a download started directly.
 */
class TranslationDownloadConfirmListener
        implements OnDownloadListener
{

    final QuranTextSettingActivity activity;
    /**
     * Row index that progress is reported to; it must still point at item's row when the download
     * reports back.
     */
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
        // Uses the same download kind (2) and listener class as a direct download, so progress and
        // completion update the row the same way.
        DownloadManager.getInstance().download(2, item.getFileName(),
                new TranslationDownloadListener(activity, position, item, path));
    }
}
