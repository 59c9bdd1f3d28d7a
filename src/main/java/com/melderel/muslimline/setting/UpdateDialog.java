/*
 * Shows an app update prompt. onCreate sets the title to the update's version name plus a
 * localized suffix, and the body to the update notes. Confirm downloads the update URL with an
 * UpdateDownloadListener, which writes progress into contentView and handles installing or errors;
 * cancel dismisses the dialog. show does nothing while the host activity is finishing.
 */
package com.melderel.muslimline.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Update;
import com.melderel.muslimline.R;
import com.melderel.muslimline.download.DownloadManager;
import com.melderel.muslimline.util.AudioKeys;

public class UpdateDialog extends Dialog implements View.OnClickListener, AudioKeys {

	Context context;
	TextView contentView;
	private Update update;

	public UpdateDialog(Context context, Update update) {
		super(context);
		this.context = context;
		this.update = update;
	}

	private void startDownload(String url) {

		DownloadManager.getInstance();
		DownloadManager.download(4, url, new UpdateDownloadListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confrim:
			// The dialog stays open during the download, so the listener can write progress into
			// its body.
			startDownload(update.getUrl());
			break;
		case R.id.button_cancel:
			dismiss();
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_update_dialog);
		TextView titleView = (TextView) findViewById(R.id.alertTitle);
		titleView.setText(update.getVersionname()+context.getResources().getString(R.string.about_update_text));
		contentView = (TextView) findViewById(R.id.content);
		contentView.setText(update.getMark());
		this.findViewById(R.id.button_cancel).setOnClickListener(this);
		this.findViewById(R.id.button_confrim).setOnClickListener(this);
	}

	@Override
	public void show() {
		// The context is cast to Activity here, so a non-Activity context throws
		// ClassCastException; a null context skips the check and the dialog shows.
		if (context != null && ((Activity) context).isFinishing())
			return;
		// Touch-outside cancel is switched on each time the dialog is shown.
		setCanceledOnTouchOutside(true);
		super.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}


	/**
	 * The empty override means titles set through setTitle are ignored; the visible title is the
	 * alertTitle view filled in onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
		
	}
}
