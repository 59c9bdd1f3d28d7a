/*
 * Runs on the UI thread after a translation download succeeds: it hides the row's progress ring by
 * zeroing it, installs the downloaded zip and redraws the list.
 */
package com.melderel.muslimline.quran;

class DownloadCompleteTask implements Runnable {
  final TranslationDownloadListener listener;

  DownloadCompleteTask(TranslationDownloadListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.items.get(listener.position).setProgress(0);
    listener.activity.installTranslation(listener.item, listener.path);
    listener.activity.adapter.notifyDataSetChanged();
  }
}
