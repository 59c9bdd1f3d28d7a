/*
 * Lists the suras and opens ReadActivity for the one tapped. When Settings holds a last-read sura,
 * onResume puts a synthetic chapter with firsttype 1 at the top of the list and keeps a matching
 * Bookmark in bookmark. A tap on that row reopens the saved sura and row with BOOKMARKJUMP set.
 */
package com.melderel.muslimline.quran;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melderel.muslimline.Base.BaseFragment;
import com.melderel.muslimline.Entity.Bookmark;
import com.melderel.muslimline.Entity.Chapter;
import com.melderel.muslimline.R;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.util.Settings;

import java.util.List;

public class SuraFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  private SuraListAdapter adapter;
  private ListView listView;
  /**
   * Row 0 may be the synthetic last-read entry rather than a real chapter.
   */
  List<Chapter> chapters;
  private final int bookmarkType = 1;
  Bookmark bookmark;

  public SuraFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_sura, null);
    listView = (ListView) view.findViewById(R.id.sura_Listview);
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here, before onCreateView attaches it to the list.
    adapter = new SuraListAdapter(this, activity);
    chapters = QuranDatabase.getInstance().getChapters();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Chapter chapter = chapters.get(position);
    Intent intent = new Intent(activity, ReadActivity.class);
    if (chapters.get(0).getFirsttype() == 1 && position == 0) {
      intent.putExtra("BOOKMARKJUMP", true);
      intent.putExtra("EXTRA_SURA", bookmark.getSuraId());
      // The saved value is the first visible list row from ReadActivity.onPause, and it is passed
      // as the scroll position rather than as an aya.
      intent.putExtra("scollPosition", bookmark.getAyaId());
    } else {
      intent.putExtra("EXTRA_SURA", chapter.getSura());
    }
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    int suraId = Settings.getCurrentSura();
    // -1 means no sura has been saved yet.
    if (suraId != -1) {
      Chapter chapter = QuranDatabase.getInstance().getChapter(suraId);
      bookmark = new Bookmark();
      bookmark.setSuraId(chapter.getSura());
      bookmark.setAyaId(Settings.getCurrentPosition());
      bookmark.setSuraName(chapter.getName_arabic());
      bookmark.setTransliteration(chapter.getName_transliteration());

      Chapter lastChapter = new Chapter();
      lastChapter.setFirsttype(1);

      // Drops the previous synthetic row first, so at most one sits at the top across repeated
      // resumes.
      if (chapters.get(0).getFirsttype() == 1) {
        chapters.remove(0);
      }
      chapters.add(0, lastChapter);
    } else {
      bookmark = null;
    }
    adapter.notifyDataSetChanged();
  }
}
