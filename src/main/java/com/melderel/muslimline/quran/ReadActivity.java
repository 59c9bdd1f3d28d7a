/*
 * Shows the verses of one sura in a list and keeps the highlighted row in step with audio
 * playback. onResume works out the sura and row from the intent extras and the playback service,
 * then calls loadSura and scrolls to that row. onPause saves the sura and the first visible row,
 * which SuraFragment offers later as a last-read entry. While the activity is resumed,
 * ReadUpdateReceiver moves scrollPosition and selectedPosition as the service reports progress.
 */
package com.melderel.muslimline.quran;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.LogoActivity;
import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.mediaplay.SendAction;
import com.melderel.muslimline.mediaplay.SendAction.ServiceControl;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.AyaActionDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class ReadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
  private final String pageName = "\u53e4\u5170\u7ecf\u9605\u8bfb\u9875";
  private ImageView translationCountryView;
  private ImageView audioView;
  ListView listView;
  /**
   * Replaced by a new list on each loadSura; the adapter is built around this initial empty one.
   */
  Vector<Quran> verses = new Vector<Quran>();
  int suraId = 0;
  /**
   * -1 means the intent carried no aya to jump to.
   */
  private int ayaId = -1;
  /**
   * List indices that count the leading placeholder row when one is present; selectedPosition is
   * -1 when no row is selected.
   */
  int scrollPosition = 0;
  int selectedPosition = 0;
  ReadAdapter adapter;
  private TextView suraTitleView;
  private TextView suraSubView;
  /**
   * Set by ReadUpdateReceiver: true on WAITING, false on UPDATE.
   */
  boolean waiting;
  private BroadcastReceiver updateReceiver = new ReadUpdateReceiver(this);
  /**
   * Tags the reader choice returned by QuranAudioSettingActivity so onActivityResult can recognise
   * it.
   */
  private final int requestCode = 1000;

  /**
   * Refreshes the header, the two setting icons and the list for a sura; ReadUpdateReceiver also
   * calls it when playback moves on to the next chapter.
   */
  void loadSura(int sura) {
    suraId = sura;
    Chapter chapter = QuranDatabase.getInstance().getChapter(suraId);
    suraTitleView.setText(chapter.getName_arabic());
    suraSubView.setText(chapter.getSura() + ". " + chapter.getName_transliteration());
    verses = QuranDatabase.getInstance().getVerses(suraId);

    // Every sura except 1 and 9 gets a placeholder row with aya 0 at index 0. Aya n therefore sits
    // at list index n in those suras and at n - 1 in suras 1 and 9.
    if (suraId != 1 && suraId != 9) {
      Quran quran = new Quran();
      quran.setSura(suraId);
      quran.setAya(0);
      verses.add(0, quran);
    }

    // Icons are looked up by drawable name; a reader named "Ab Cd" maps to "ab_cd".
    translationCountryView.setImageResource(getResources().getIdentifier(
        Settings.getCurrentCountryIcon(), "drawable", getPackageName()));
    audioView.setImageResource(getResources().getIdentifier(
        Settings.getCurrentReader().replace(" ", "_").toLowerCase(), "drawable", getPackageName()));

    // An empty result leaves the adapter showing its previous rows.
    if (adapter != null && verses != null) {
      if (verses.size() > 0) {
        adapter.setItems(verses);
      }
    }
  }

  void showAyaDialog(Quran quran) {
    if (!isFinishing()) {
      AyaActionDialog dialog = new AyaActionDialog(activityContext, R.style.select_dialog);
      dialog.setQuran(quran);
      dialog.show();
    }
  }

  private void goBack() {
    if (!MainActivity.isActivityVisible()) {
      startActivity(new Intent(activityContext, LogoActivity.class));
    }
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
      String reader = data.getStringExtra("reader");
      if (!reader.equals(Settings.getCurrentReader())) {
        Settings.setCurrentReader(reader);
        // When playback is running, PAUSE then PLAYNEW are sent to the service after the reader
        // changes.
        if (AppUtils.isServiceBound() && MuslinApplication.getInstance().localService.isPlaying()) {
          SendAction.sendServiceControl(ServiceControl.PAUSE);
          SendAction.sendServiceControl(ServiceControl.PLAYNEW);
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    goBack();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.ly_back:
      goBack();
      break;
    case R.id.read_previous_sura_iv:
      if (suraId > QuranDatabase.getInstance().getMinSura()) {
        loadSura(suraId - 1);
      }
      break;
    case R.id.read_next_sura_iv:
      if (suraId < QuranDatabase.getInstance().getMaxSura()) {
        loadSura(suraId + 1);
      }
      break;
    case R.id.translation_country_iv:
      startActivity(new Intent(this, QuranTextSettingActivity.class));
      break;
    case R.id.audio_iv:
      startActivityForResult(new Intent(this, QuranAudioSettingActivity.class), requestCode);
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_read);

    suraId = getIntent().getIntExtra("EXTRA_SURA", 0);
    if (getIntent().hasExtra("EXTRA_AYA")) {
      ayaId = getIntent().getIntExtra("EXTRA_AYA", -1);
    }
    scrollPosition = getIntent().getIntExtra("scollPosition", 0);
    selectedPosition = scrollPosition;
    // An explicit aya overrides the passed scroll position. Aya 5 becomes index 5 in sura 2 and
    // index 4 in sura 1, which matches the placeholder row that loadSura adds.
    if (ayaId != -1) {
      if (suraId != 1 && suraId != 9) {
        scrollPosition = selectedPosition = ayaId - 1 + 1;
      } else {
        scrollPosition = selectedPosition = ayaId - 1;
      }
    }

    suraTitleView = (TextView) findViewById(R.id.sura_title_tv);
    suraSubView = (TextView) findViewById(R.id.sura_sub_tv);
    listView = (ListView) findViewById(R.id.read_listview);
    translationCountryView = (ImageView) findViewById(R.id.translation_country_iv);
    audioView = (ImageView) findViewById(R.id.audio_iv);

    listView.setFastScrollEnabled(true);

    listView.setOnItemClickListener(this);
    translationCountryView.setOnClickListener(this);
    audioView.setOnClickListener(this);
    findViewById(R.id.read_next_sura_iv).setOnClickListener(this);
    findViewById(R.id.read_previous_sura_iv).setOnClickListener(this);
    findViewById(R.id.ly_back).setOnClickListener(this);

    // verses is still empty at this point; rows appear once onResume calls loadSura.
    adapter = new ReadAdapter(this, this, verses);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Tapping the selected row clears the selection; tapping any other row selects it.
    if (selectedPosition == position) {
      selectedPosition = -1;
    } else {
      selectedPosition = position;
    }
    adapter.setItems(verses);

    // A newly selected row that is the last visible one is scrolled to the top of the list.
    if (selectedPosition != -1 && listView.getLastVisiblePosition() == position) {
      listView.setSelection(position);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // onResume runs after this and reads the jump extras, so the new intent has to replace the old
    // one first.
    setIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(pageName);
    // Paired with the registration in onResume, so updates arrive only while the activity is in
    // the foreground.
    unregisterReceiver(updateReceiver);
    // SuraFragment.onResume reads these two values back to build its last-read row.
    Settings.setCurrentSura(suraId);
    Settings.setCurrentPosition(listView.getFirstVisiblePosition());
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(pageName);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.melderel.muslimline.read.uiupdate");
    registerReceiver(updateReceiver, intentFilter);
    boolean jumpFromNotification = getIntent().getBooleanExtra("NOTIFICATIONJUMP", false);
    boolean jumpFromBookmark = getIntent().getBooleanExtra("BOOKMARKJUMP", false);
    if (MuslinApplication.getInstance().localService != null) {
      // A notification jump falls back to LogoActivity when the service holds no verses; otherwise
      // it opens the service's chapter at its current verse.
      if (jumpFromNotification) {
        if (MuslinApplication.getInstance().localService.verses == null) {
          startActivity(new Intent(activityContext, LogoActivity.class));
          finish();
        } else {
          suraId = MuslinApplication.getInstance().localService.chapterId;
          scrollPosition = MuslinApplication.getInstance().localService.verseIndex;
          selectedPosition = scrollPosition;
        }
      } else if (jumpFromBookmark) {
        if (MuslinApplication.getInstance().localService.isPlaying()
            && suraId == MuslinApplication.getInstance().localService.chapterId) {
          scrollPosition = MuslinApplication.getInstance().localService.verseIndex;
          selectedPosition = scrollPosition;
        }
      } else {
        // Plain opens follow the service's verse whenever the service holds the same chapter,
        // whether or not it is playing.
        if (suraId == MuslinApplication.getInstance().localService.chapterId) {
          scrollPosition = MuslinApplication.getInstance().localService.verseIndex;
          selectedPosition = scrollPosition;
        }
      }

    } else {
      // Without a service, a notification jump has nothing to show, so it returns before loading.
      if (jumpFromNotification) {
        startActivity(new Intent(activityContext, LogoActivity.class));
        finish();
        return;
      }
    }
    // Loading happens here rather than in onCreate, so each resume picks up new extras, settings
    // and the service position.
    loadSura(suraId);
    listView.setSelection(scrollPosition);
  }
}
