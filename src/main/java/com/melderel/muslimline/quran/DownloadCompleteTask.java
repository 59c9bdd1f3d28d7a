package com.melderel.muslimline.quran;

import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.util.ZipUtils;
import com.melderel.muslimline.view.ToastUtils;

class DownloadCompleteTask implements Runnable {
  final TranslationDownloadListener listener;

  DownloadCompleteTask(TranslationDownloadListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.items.get(listener.position).setProgress(0);

    try {
      if (!QuranDatabase.getInstance().hasTable(listener.item.getCode())) {
        String script = ZipUtils.readZipText(listener.path);
        QuranDatabase.getInstance().executeScript(script);
      }

      Settings.setCurrentLanguage(listener.item.getCode());
      Settings.setCurrentCountryIcon(listener.item.getFlagIcon());

    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.show(listener.activity.activityContext, R.string.translation_install_failed);
    } finally {
      listener.activity.adapter.notifyDataSetChanged();
    }
  }
}
