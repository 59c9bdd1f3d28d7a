/*
 * Shows a bookmark dialog with a delete item and a cancel button. Tapping delete calls the
 * listener given through setListener and then closes the dialog. Tapping cancel only closes it.
 * The layout is inflated and both click handlers are bound in onCreate.
 */
package com.melderel.muslimline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melderel.muslimline.R;

public class BookmarkDialog extends Dialog implements OnClickListener {

    private Context context;
    private OnActionListener listener;
    private TextView deleteView;

    public BookmarkDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void show() {
        // When the owning activity is already finishing, nothing is shown. Otherwise outside
        // touches are disabled before the dialog appears.
        if (context != null && ((Activity) context).isFinishing()) {

        } else {
            setCanceledOnTouchOutside(false);
            super.show();
        }
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_bookmark_tv:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing. setListener must have been called before delete can be tapped.
                listener.onAction();
                dismiss();
                break;
            case R.id.button_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bookmark);

        deleteView = (TextView) findViewById(R.id.delete_bookmark_tv);
        deleteView.setOnClickListener(this);

        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

}
