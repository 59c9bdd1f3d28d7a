/*
 * A two-button confirmation dialog. Download calls the OnDownloadListener passed to the
 * constructor and then dismisses. Cancel only dismisses. show is skipped while the owning Activity
 * is finishing and otherwise disables cancel on outside touch.
 */
package com.melderel.muslimline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melderel.muslimline.R;

public class DownloadDialog extends Dialog implements View.OnClickListener {

    private OnDownloadListener listener;
    private Context context;

    public DownloadDialog(Context context, int theme, OnDownloadListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void setTitle(CharSequence text) {
        super.setTitle(text);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        findViewById(R.id.button_download).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    public void show() {
        // As with the other dialogs here, the cast requires a non-null context to be an Activity.
        if (context != null && ((Activity) context).isFinishing()) {
            // do not show dialog
        } else {
            this.setCanceledOnTouchOutside(false);
            super.show();
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_download:
                // The listener runs before dismiss and has no null check, so the constructor must
                // receive a non-null listener.
                listener.onDownload();
                dismiss();
                break;

        }
    }
}
