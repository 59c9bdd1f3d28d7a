/*
 * Decides what a play tap on one verse row does. It uses this row's audio file, the network state,
 * and the localService's current chapter, verse and playing state. Either a new playChapter call
 * starts the adapter's verse list at this row, or a pause or pause-continue control is sent.
 */
package com.melderel.muslimline.quran;

import android.view.View;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.mediaplay.SendAction;
import com.melderel.muslimline.mediaplay.SendAction.ServiceControl;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.view.ToastUtils;

import java.io.File;

class ReadPlayClickListener implements View.OnClickListener {


	final int position;

	final ReadAdapter adapter;

	/** This row's file: the adapter's audioPath as it was when this row was bound. */
	final String audioPath;
	
	ReadPlayClickListener(ReadAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
		this.audioPath = adapter.audioPath;
		
	}
	
	
	@Override
	public void onClick(View view) {
		File audioFile = new File(audioPath);

		// Without a local file, playing needs the network, so with no network only a toast is
		// shown.
		if (!audioFile.exists()) {
			if (!AppUtils
					.isNetworkAvailable(this.adapter.activity.activityContext)) {
				ToastUtils
						.show(this.adapter.activity.activityContext,
								R.string.network_is_not_available);
			} else {

				// A different chapter, a different verse, or no player yet starts playback at this
				// row. Tapping the row that is already loaded toggles between pause and continue.
				if (MuslinApplication.getInstance().localService.player == null
						|| this.adapter.activity.suraId != MuslinApplication
								.getInstance().localService.chapterId
						|| this.position != MuslinApplication.getInstance().localService.verseIndex)
				{

					MuslinApplication.getInstance().localService.playChapter(this.adapter.items,
							this.position, this.adapter.activity.suraId);
				}
				else
					SendAction.sendServiceControl(ServiceControl.PAUSE_CONTINE);
			}
		} else {
			// With the file present, tapping the row that is playing pauses it; any other case
			// starts playback from this row.
			if (MuslinApplication.getInstance().localService
					.isPlaying()
					&& (this.adapter.activity.suraId == MuslinApplication
							.getInstance().localService.chapterId)
					&& (this.position == MuslinApplication.getInstance().localService.verseIndex))
				SendAction.sendServiceControl(ServiceControl.PAUSE);
			else {

				
				MuslinApplication.getInstance().localService.playChapter(this.adapter.items,
						this.position, this.adapter.activity.suraId);
				
			}
		}

	}

}
