/*
 * A titleless progress dialog with an optional message, sized to 85% of the screen width.
 * setMessage must be called before the dialog is first created, because onCreate reads the message
 * only once.
 */
package com.melderel.muslimline.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;

public class LoadingDialog extends Dialog {

    private Context context = null;

    private String message;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_progressbar);
        TextView msgText = (TextView) this.findViewById(R.id.msg);
        if (null != this.message) {
            msgText.setText(this.message);
        }

        Window win = getWindow();
        WindowManager.LayoutParams winLp = win.getAttributes();
        // Uses the width cached in Settings.screenWidth. For example, 1080 px gives (int)(1080 ×
        // 0.85) = 918 px.
        winLp.width = (int) (Settings.screenWidth * 0.85F);
        win.setAttributes(winLp);

    }

}
