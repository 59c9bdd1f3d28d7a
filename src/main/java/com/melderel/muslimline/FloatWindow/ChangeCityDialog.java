/*
 * Dialog that shows the dialog_change_city layout and reports its visibility to an optional
 * DialogCallback. FxService uses those reports to fade the floating icon and freeze dragging while
 * the dialog is open.
 */
package com.melderel.muslimline.FloatWindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melderel.muslimline.R;

public class ChangeCityDialog extends Dialog {

    private Context context = null;
    private DialogCallback listener = null;

    public ChangeCityDialog(Context context, int theme) {

        super(context, theme);
        this.context = context;
    }

    /**
     * Optional; with no callback set, show and dismiss behave like a plain Dialog.
     */
    public void setDialogListener(DialogCallback cb) {
        this.listener = cb;
    }

    @Override
    public void dismiss() {

        super.dismiss();
        // The callback runs after super.dismiss(), so onDismissed sees the dialog already closed.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    protected final void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.setContentView(R.layout.dialog_change_city);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void show() {
        super.show();

        // Runs only after super.show() has put the dialog on screen.
        if (listener != null) {
            listener.onShown();
        }
    }

}
