/*
 * Lists saved bookmarks in the Quran screen's second tab. The list starts empty in onCreate and is
 * refilled on every onResume by a BookmarkLoadRunnable on a new thread, with a BookmarkHandler
 * held in a field. A tap opens ReadActivity at the bookmarked sura and aya. A long press opens a
 * BookmarkDialog whose BookmarkDeleteListener gets this fragment and the row position.
 */
package com.melderel.muslimline.quran;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseFragment;
import com.melderel.muslimline.Entity.Bookmark;
import com.melderel.muslimline.R;
import com.melderel.muslimline.view.BookmarkDialog;

import java.util.ArrayList;

public class BookmarkFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	ListView listView;
	/**
	 * Row positions index this list directly, so it must stay in the order the adapter shows.
	 */
	ArrayList<Bookmark> bookmarks;

	TextView emptyText;
	BookmarkListAdapter adapter;
	Handler handler = new BookmarkHandler(this);
	
	public BookmarkFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						 Bundle savedInstanceState) {
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_sura, null);

		emptyText = (TextView) view.findViewById(R.id.tv_nobookmark);
		listView =  (ListView) view.findViewById(R.id.sura_Listview);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		adapter = new BookmarkListAdapter(this);
		listView.setAdapter(adapter);
		
		return view;

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bookmarks = new ArrayList<Bookmark>();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ReadActivity.class);
		Bookmark bookmark = bookmarks.get(position);

		// Sends BOOKMARKJUMP as true together with the bookmark's sura and aya ids.
		intent.putExtra("BOOKMARKJUMP", true);
		intent.putExtra("EXTRA_SURA", bookmark.getSuraId());
		intent.putExtra("EXTRA_AYA", bookmark.getAyaId());
		startActivity(intent);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		BookmarkDialog dialog = new BookmarkDialog(activity, R.style.select_dialog);
		dialog.setListener(new BookmarkDeleteListener(this, position));
		dialog.show();

		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}


	@Override
	public void onResume() {
		super.onResume();
		
		Thread thread =new Thread(new BookmarkLoadRunnable(this));
		thread.start();

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
