/*
 * Moves the reading screen along with playback whenever the "read.uiupdate" broadcast arrives.
 * UPDATE and WAITING differ only in the waiting flag they set. Both copy the service's verseIndex
 * into the activity's scroll and selected positions, then redraw and scroll, but only when the
 * activity shows the service's chapter. NEXTCHAPTER reloads the activity with the service's
 * current chapter.
 */
package com.melderel.muslimline.quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.mediaplay.SendAction.ReadUpdate;

class ReadUpdateReceiver extends BroadcastReceiver {
  final ReadActivity activity;

  ReadUpdateReceiver(ReadActivity readActivity) {
    activity = readActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.melderel.muslimline.read.uiupdate")) {
      // The extra is cast straight to ReadUpdate, so the sender has to put that enum under
      // "action".
      ReadUpdate action = (ReadUpdate) intent.getExtras().getSerializable("action");
      switch (action) {
      case UPDATE:
        activity.waiting = false;
        if(activity.suraId==MuslinApplication.getInstance().localService.chapterId){
          activity.scrollPosition=activity.selectedPosition=MuslinApplication.getInstance().localService.verseIndex;
          activity.adapter.setItems(activity.verses);
          activity.listView.setSelection(activity.scrollPosition);
        }
        break;
      case WAITING:
        activity.waiting = true;
        if(activity.suraId==MuslinApplication.getInstance().localService.chapterId){
          activity.scrollPosition=activity.selectedPosition=MuslinApplication.getInstance().localService.verseIndex;
          activity.adapter.setItems(activity.verses);
          activity.listView.setSelection(activity.scrollPosition);
        }
        break;
      case NEXTCHAPTER:
        activity.loadSura(MuslinApplication.getInstance().localService.chapterId);
        break;

      default:
        break;
      }
    }
  }
}
