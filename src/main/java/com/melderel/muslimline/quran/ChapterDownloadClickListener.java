package com.melderel.muslimline.quran;

import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.view.OnDownloadListener;

/**
 * Starts a translation download for one list entry and carries the entry's index, item and zip
 * path to the progress and finish callbacks.
 */
class ChapterDownloadClickListener
        implements OnDownloadListener
{

    final QuranTextSettingActivity activity;
    final int chapterIndex;
    final TranslationItem item;
    final String text;

    ChapterDownloadClickListener(QuranTextSettingActivity quran_text_settings, int i, TranslationItem translationitem, String s)
    {
        activity = quran_text_settings;
        chapterIndex = i;
        item = translationitem;
        text = s;
    }

    @Override
    public void onDownload()
    {
        // Marks the row as started with 5 percent progress before any bytes arrive, matching the
        // threshold in the progress listener.
        activity.updateItemProgress(5, chapterIndex);
        DownloadManager.getInstance();
        String s = item.getFileName();
        ChapterDownloadProgressListener downloadprogresslistener = new ChapterDownloadProgressListener(this);
        // The progress listener holds this object so later callbacks can reach the activity and
        // the entry.
        DownloadManager.download(2, s, downloadprogresslistener);
    }
}
