/*
 * Offers copy and share actions for one verse. onCreate loads the layout and sends clicks on
 * share, copy and cancel to onClick, which reads the Quran given to setQuran. setQuran must
 * therefore be called before share or copy is tapped. show does nothing while the owning Activity
 * is finishing; otherwise it stops outside touches from cancelling the dialog. Copy and share both
 * build the verse text and getText_zh joined by a newline.
 */
package com.melderel.muslimline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melderel.muslimline.Entity.Quran;
import com.melderel.muslimline.R;

public class AyaActionDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the clipboard, strings and starting the chooser. show casts it to Activity, so a
     * non-null context must be an Activity.
     */
    private Context context;
    private Quran quran;

    private TextView shareView;
    private TextView copyView;

    public AyaActionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setQuran(Quran quran) {
        this.quran = quran;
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
        setContentView(R.layout.dialog_aya_action);

        shareView = (TextView) findViewById(R.id.share_tv);
        shareView.setOnClickListener(this);

        copyView = (TextView) findViewById(R.id.copy_to_clipboard_tv);
        copyView.setOnClickListener(this);

        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    public void show() {
        // A finishing Activity can no longer host a new dialog window, so showing is skipped. A
        // null context skips the check and shows the dialog.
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
            case R.id.copy_to_clipboard_tv:
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // For example, texts "A" and "B" are copied as "A\nB". The same string is shared
                // below.
                cmb.setText(quran.getText() + "\n" + quran.getText_zh());
                ToastUtils.show(context, R.string.toast_copy_succ);
                this.dismiss();
                break;

            case R.id.share_tv:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
                shareIntent.putExtra(Intent.EXTRA_TEXT, quran.getText() + "\n" + quran.getText_zh());
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When app_name and app_string hold the same text, the chooser title is app_name
                // alone. Otherwise app_string comes first, with app_name appended directly and no
                // separator.
                if (context.getString(R.string.app_name).equals(context.getString(R.string.app_string))) {
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
                } else {
                    context.startActivity(Intent.createChooser(
                            shareIntent, context.getString(R.string.app_string) + context.getString(R.string.app_name)));
                }

                dismiss();
                break;

        }
    }
}
