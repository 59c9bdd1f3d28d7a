/*
 * Runs a verse search in the background as an AsyncTask. onPreExecute clears ready, doInBackground
 * queries QuranDatabase with the activity's query and verseIndex, and onPostExecute hands the list
 * to showResults on the UI thread.
 */
package com.melderel.muslimline.quran;

import android.os.AsyncTask;

import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.database.QuranDatabase;

import java.util.List;

class SearchTask extends AsyncTask {

	final QuranSearchActivity activity;

	public SearchTask(QuranSearchActivity activity) {
		
		this.activity = activity;
	}

	protected List<Quran> loadQuranList(Object[] params) {
		return QuranDatabase.getInstance().searchVerses(this.activity.query,
				this.activity.verseIndex);
	}

	protected void showResults(List<Quran> list) {
		super.onPostExecute(list);

		this.activity.ready = true;

		// ready is set again even for a null list. Results are replaced only for a non-null list
		// while the query is non-empty, so a result that arrives after the query was emptied is
		// dropped.
		if (list != null) {
			if ((this.activity.query.length() != 0)) {

				this.activity.results = list;
				this.activity.resultAdapter.notifyDataSetChanged();
				this.activity.resultList.invalidate();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		this.activity.ready = false;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadQuranList(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResults((List<Quran>) result);
	}

}
