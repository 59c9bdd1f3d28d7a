/*
 * Lists the Quran translations declared in resource arrays and lets the user pick, download and
 * install one. A tap does one of three things: it installs a zip already on disk, starts a
 * download (after a confirmation dialog when not on Wi-Fi), or switches to a translation whose
 * table already exists. Progress is stored on each TranslationItem and pushed to visible rows by
 * updateItemProgress. TranslationDownloadListener and DownloadCompleteTask call back into this
 * activity and read its items and adapter directly.
 */
package com.melderel.muslimline.quran;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.util.WindowHelper;
import com.melderel.muslimline.util.ZipUtils;
import com.melderel.muslimline.view.DownloadDialog;
import com.melderel.muslimline.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class QuranTextSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  private static final byte[] EMPTY_BYTES = new byte[0];
  /**
   * Page name reported to MobclickAgent in onResume and onPause.
   */
  private final String pageName = "\u53e4\u5170\u7ecf\u8bd1\u6587\u4e0b\u8f7d\u9875";
  private ListView translationListView;
  TranslationAdapter adapter;
  ArrayList<TranslationItem> items;

  /**
   * Stores the progress on the item so later redraws show it, and updates the row view only when
   * it is on screen: for position 7 with rows 5 to 9 visible, child 2 is updated.
   */
  void updateItemProgress(int progress, int position) {
    items.get(position).setProgress(progress);

    int firstVisiblePosition = translationListView.getFirstVisiblePosition();
    int lastVisiblePosition = translationListView.getLastVisiblePosition();
    if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
      View view = translationListView.getChildAt(position - firstVisiblePosition);
      if (view.getTag() instanceof ViewHolder) {

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.progressBar.setProgress(progress);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowHelper.enableHardwareAcceleration(this);

    setContentView(R.layout.activity_text_setting);

    // items is rebuilt on each onCreate, so any earlier progress values are dropped.
    if (items == null) {
      items = new ArrayList<TranslationItem>();
    }
    items.clear();

    Resources res = getResources();
    String[] actors = res.getStringArray(R.array.quran_translation_actors);
    String[] entries = res.getStringArray(R.array.quran_translation_entries);
    String[] values = res.getStringArray(R.array.quran_translation_values);
    String[] icons = res.getStringArray(R.array.quran_translation_country_icon);

    // The four arrays are parallel and read by the same index. The loop is bounded by icons, so
    // each other array needs at least as many entries.
    for (int i = 0; i < icons.length; i++) {
      TranslationItem item = new TranslationItem(this);
      item.setActorName(actors[i]);
      item.setLanguage(entries[i]);
      item.setCode(values[i]);
      item.setFlagIcon(icons[i]);
      // Both names are the code plus ".sql.zip"; onItemClick looks for the file name inside
      // DownloadManager.translationDir.
      item.setArchiveName(values[i] + ".sql.zip");
      item.setFileName(values[i] + ".sql.zip");
      items.add(item);
    }

    adapter = new TranslationAdapter(this, this);
    translationListView = (ListView) findViewById(R.id.translation_listview);
    translationListView.setAdapter(adapter);
    translationListView.setOnItemClickListener(this);

    setupBackButton();
    setTitle(R.string.setting_translation_item_title);
  }

  /**
   * Runs the translation's SQL from its zip unless its table is there already, then makes it the
   * current language; a failure is shown and leaves the language as it was.
   */
  boolean installTranslation(TranslationItem item, String zipFileName) {
    try {
      if (!QuranDatabase.getInstance().hasTable(item.getCode())) {
        String script = ZipUtils.readZipText(zipFileName);
        QuranDatabase.getInstance().executeScript(script);
      }

      Settings.setCurrentLanguage(item.getCode());
      Settings.setCurrentCountryIcon(item.getFlagIcon());
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.show(activityContext, R.string.translation_install_failed);
      return false;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final TranslationItem item = items.get(position);
    final String zipFileName = DownloadManager.translationDir + item.getFileName();
    File zipFile = new File(zipFileName);
    // A zip already on disk is installed directly; installTranslation skips the script when the
    // table already exists.
    if (zipFile.exists()) {
      if (installTranslation(item, zipFileName)) {
        // Progress is reset only on success, but the list is redrawn in either case to show the
        // new selection or status.
        items.get(position).setProgress(0);
      }
      adapter.notifyDataSetChanged();
    } else {
      // status is written by TranslationAdapter.getView from whether the table exists, so it
      // reflects the last time this row was drawn.
      if (item.getStatus() == TranslationItem.STATUS_NOT_DOWN) {
        if (!AppUtils.isNetworkAvailable(activityContext)) {
          ToastUtils.show(activityContext, R.string.network_is_not_available);
        } else if (!AppUtils.isWifiConnected(activityContext)) {
          // Off Wi-Fi, the download waits for the user's confirmation in DownloadDialog.
          new DownloadDialog(activityContext, R.style.select_dialog, new TranslationDownloadConfirmListener(this, position, item, zipFileName)).show();
        } else {
          // Shows the ring at 5 before the first progress callback; TranslationDownloadListener
          // ignores reports below 5, so the ring does not drop back.
          updateItemProgress(5, position);            
          DownloadManager.getInstance().download(2, item.getFileName(),
              new TranslationDownloadListener(this, position, item, zipFileName));
        }
      } else {
        // Table present but zip gone: there is nothing to download or install, so only the current
        // language changes.
        Settings.setCurrentLanguage(item.getCode());
        Settings.setCurrentCountryIcon(item.getFlagIcon());
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(pageName);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(pageName);
    // Redraws so that statuses and the selected icon match the database and settings on return to
    // this screen.
    adapter.notifyDataSetChanged();
  }
}
