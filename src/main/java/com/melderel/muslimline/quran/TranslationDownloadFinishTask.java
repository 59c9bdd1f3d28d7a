package com.melderel.muslimline.quran;

import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.util.ZipUtils;
import com.melderel.muslimline.view.ToastUtils;

/**
 * Runs on the UI thread after a download: installs the translation table if absent and makes it
 * the current language.
 */
class TranslationDownloadFinishTask implements Runnable
{
    final TranslationDownloadProgressListener listener;
    TranslationDownloadFinishTask(TranslationDownloadProgressListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.parent.activity.items.get(listener.parent.position).setProgress(0);
        String script = null;
        try {
            // An existing table means the script was applied before, so running it again is
            // skipped.
            if (!QuranDatabase.getInstance().hasTable(
                listener.parent.item.getCode())) {
                script = ZipUtils.readZipText(listener.parent.path);
                QuranDatabase.getInstance().executeScript(script);
            }
            // The language is switched only if the install above did not throw.
            Settings.setCurrentLanguage(listener.parent.item.getCode());
            Settings.setCurrentCountryIcon(listener.parent.item.getFlagIcon());
        } catch (Exception exception) {
            // Failures are logged and the user is told; the row stays at progress 0 and the
            // language is left unchanged.
            exception.printStackTrace();
            ToastUtils.show(listener.parent.activity.activityContext, R.string.translation_install_failed);
        } finally {
            // The list refreshes in every case so the progress state cleared above is shown.
            listener.parent.activity.adapter.notifyDataSetChanged();
        }
    }
}
