/*
 * Shows the logged-in user's profile and changes its avatar, nickname and password. The avatar
 * passes through several activity results: a source dialog hands the chosen index to
 * UserModifyImageSourceListener; a gallery or camera result hands a file path to the clip screen;
 * a clip result uploads AppConfig.rootDir + "head.jpg"; submitHeadIcon then saves headIconUri as
 * the avatar. Fields left without private, such as userInfo, headIconUri, handler, userIconView
 * and displayOptions, are reachable by the listener and callback classes of this package that
 * drive those steps. A login result reloads userInfo and saves the avatar again.
 */
package com.melderel.muslimline.UserManagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.UploadImageInfo;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.config.AppConfig;
import com.melderel.muslimline.util.ImageCaptureHelper;
import com.melderel.muslimline.util.Settings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * The profile: avatar (pick or shoot, crop, upload, save), nickname and password change, log out.
 */
public class UserModifyActivity extends BaseActivity implements DialogInterface.OnClickListener {
    private final String pageName = "个人信息";
    /**
     * The request codes must all differ so onActivityResult can tell the steps apart: 1230 to 1232
     * for the avatar steps, 50 for the nickname screen and 100 for login.
     */
    private final int cameraRequestCode = 1230;
    private final int galleryRequestCode = 1231;
    private final int clipRequestCode = 1232;
    private final int nicknameRequestCode = 50;
    private final int loginRequestCode = 100;

    UserInfo userInfo = null;
    /* 上传后服务器返回的头像uri */
    String headIconUri = null;
    Handler handler = new UserModifyHandler(this);

    ImageView userIconView = null;
    private TextView nicknameView = null;
    /**
     * One option set serves every avatar display on this screen: cached in memory and on disk,
     * with the corners rounded as far as the image size allows.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(1000)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Offers the picture sources for a new avatar.
     */
    void showImageSourceDialog() {
        // The activity itself is the item listener, so a tap arrives in onClick with the item's
        // position.
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(R.array.image_source_items, this).create();
        dialog.setOnDismissListener(new UserModifyDismissListener(this));
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the 0-based position of the tapped item in image_source_items; a new listener
        // is made for each selection.
        new UserModifyImageSourceListener(this).onImageSourceSelected(which);
    }

    /**
     * Saves the uploaded picture's uri as the user's avatar.
     */
    void submitHeadIcon() {
        // headIconUri must already hold the uploaded uri when this runs; the server's answer goes
        // to UserModifySaveCallback.
        ApiService.modifyHeadIcon(activityContext, headIconUri, new UserModifySaveCallback(this), ServerFeedbackInfo.class);
    }

    private void showUserInfo() {
        nicknameView.setText(userInfo.getNickName());
        String headIcon = userInfo.getHeadIcon();
        // Uses the same rule as the user panel: an empty icon shows the default picture, and a
        // Facebook icon is a full address.
        if (headIcon == null || headIcon.length() == 0) {
            userIconView.setImageResource(R.drawable.default_user);
        } else if ("facebook".equals(userInfo.getComefrom())) {
            ImageLoader.getInstance().displayImage(headIcon, userIconView, displayOptions);
        } else {
            ImageLoader.getInstance().displayImage("http://files.example/app/fileDownlaod/download?uri=" + headIcon,
                    userIconView, displayOptions);
        }
    }

    private void clipPicture(String path) {
        Intent intent = new Intent(activityContext, ClipPictureActivity.class);
        // The picture path travels in the "filepath" extra; the clip screen's answer returns under
        // clipRequestCode.
        intent.putExtra("filepath", path);
        startActivityForResult(intent, clipRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel at any step ends the avatar chain there, and nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == galleryRequestCode) {
            // A gallery result carries a content uri in data, which is turned into a file path
            // before clipping.
            clipPicture(ImageCaptureHelper.getPathFromUri(this, data.getData()));
        } else if (requestCode == cameraRequestCode) {
            // A camera result is read from the file held in ImageCaptureHelper.photoFile, not from
            // data.
            clipPicture(ImageCaptureHelper.photoFile.getAbsolutePath());
        } else if (requestCode == clipRequestCode) {
            // The clip result's data is not used. The uploaded file is always head.jpg under
            // rootDir, so the clip screen has to write its output there.
            ApiService.uploadHeadIcon(activityContext, AppConfig.rootDir + "head.jpg", new UserModifyUploadCallback(this),
                    UploadImageInfo.class);
        } else if (requestCode == nicknameRequestCode) {
            // The nickname screen has saved the new name, so it is read back from Settings before
            // the screen is redrawn.
            userInfo = Settings.loadUserInfo();
            showUserInfo();
        } else if (requestCode == loginRequestCode) {
            // Logged in again: the saved token is new, so the avatar is saved once more.
            userInfo = Settings.loadUserInfo();
            submitHeadIcon();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify);
        setTitle(R.string.user_info);
        setupBackButton();

        // Loaded before any view is filled; the user name label and showUserInfo at the end both
        // read it.
        userInfo = Settings.loadUserInfo();
        userIconView = (ImageView) findViewById(R.id.user_icon_iv);
        nicknameView = (TextView) findViewById(R.id.user_nick_tv);
        ((TextView) findViewById(R.id.user_name_tv)).setText(userInfo.getUserName());

        UserModifyItemClickListener itemClickListener = new UserModifyItemClickListener(this);
        findViewById(R.id.user_icon_rl).setOnClickListener(itemClickListener);
        findViewById(R.id.user_nick_rl).setOnClickListener(itemClickListener);
        findViewById(R.id.user_password_change_rl).setOnClickListener(itemClickListener);
        // The user name row gets a listener of its own rather than the shared item listener.
        findViewById(R.id.user_name_rl).setOnClickListener(new UserModifyNoOpClickListener(this));
        userIconView.setOnClickListener(new UserModifyIconClickListener(this));
        findViewById(R.id.logout_bt).setOnClickListener(new UserModifyLogoutClickListener(this));
        // Runs last, after the views are found and the listeners attached.
        showUserInfo();
    }
}
