/*
 * Reports the outcome of one row's translation download back to QuranTextSettingActivity. Success
 * hands off to DownloadCompleteTask on the UI thread; failure clears the row's progress, redraws
 * the list and shows a network error.
 */
package com.melderel.muslimline.quran;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.ToastUtils;

class TranslationDownloadListener extends Listener<Void> {
  final QuranTextSettingActivity activity;
  final int position;
  final TranslationItem item;
  final String path;

  TranslationDownloadListener(QuranTextSettingActivity activity, int position, TranslationItem item, String path) {
    this.activity = activity;
    this.position = position;
    this.item = item;
    this.path = path;
  }

  @Override
  public void onSuccess(Void response) {
    activity.runOnUiThread(new DownloadCompleteTask(this));
  }

  @Override
  public void onError(NetroidError error) {
    super.onError(error);
    activity.items.get(position).setProgress(0);
    activity.adapter.notifyDataSetChanged();

    ToastUtils.show(activity.activityContext, R.string.networkerror);
  }

  @Override
  public void onProgressChange(long fileSize, long downloadedSize) {
    super.onProgressChange(fileSize, downloadedSize);
    // Percent done: 300 of 1000 bytes gives 30. Values under 5 are skipped because onItemClick
    // already shows 5.
    int progress = (int) (downloadedSize * 100 / fileSize);
    if (progress >= 5) {
      activity.updateItemProgress(progress, position);
    }
  }
}
