/*
 * Deletes one bookmark when its action fires: first the database row, then the fragment's list
 * entry, then it sends empty message 0 to the fragment's handler.
 */
package com.melderel.muslimline.quran;

import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.view.OnActionListener;

class BookmarkDeleteListener implements OnActionListener {
  final BookmarkFragment fragment;
  final int position;

  BookmarkDeleteListener(BookmarkFragment bookmarkFragment, int position) {
    fragment = bookmarkFragment;
    this.position = position;

  }

  @Override
  public void onAction() {

    // Both ids are read before the list removal below, since that removal shifts later entries
    // down by one.
    QuranDatabase.getInstance().removeBookmark(fragment.bookmarks.get(position).getSuraId(),
        fragment.bookmarks.get(position).getAyaId());
    fragment.bookmarks.remove(position);
    fragment.handler.sendEmptyMessage(0);

  }

}
