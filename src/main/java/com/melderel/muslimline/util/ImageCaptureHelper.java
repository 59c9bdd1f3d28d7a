/*
 * Launches the camera or an image picker, and turns a returned image URI into a file path.
 * openCamera stores the target file and its URI in public static fields, so the code that handles
 * the activity result can read them afterwards. Each call overwrites those fields. getPathFromUri
 * handles content and file URIs.
 */
package com.melderel.muslimline.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCaptureHelper {

    /**
     * Sets photoFile as a side effect and returns a file URI for it.
     */
    public static final Uri newPhotoUri() {
        photoFile = createImageFile();
        return Uri.fromFile(photoFile);
    }

    public static String getPathFromUri(Activity activity, final Uri uri) {
        // A URI without a scheme throws NullPointerException. Other schemes, or a query with no
        // rows, return "". The cursor is closed on both paths.
        if (uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[] {
                    MediaStore.Images.Media.DATA
            }, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        } else if (uri.getScheme().compareTo("file") == 0) {
            String uriString = uri.toString();
            String fileName = Uri.decode(uriString.replace("file://", ""));
            // The "/mnt" prefix is tried only for a path that is not there as given.
            if (!fileName.startsWith("/mnt") && !new File(fileName).exists()) {
                fileName = "/mnt" + fileName;
            }
            return fileName;
        }
        return "";
    }

    public static boolean openCamera(Activity activity, int requestCode) {
        // Always returns true once the chooser is started; EXTRA_OUTPUT asks the camera app to
        // save to photoUri.
        photoUri = newPhotoUri();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(
                Intent.createChooser(intent, "选择照片"),
                requestCode);
        return true;
    }

    public static Uri photoUri;

    public static File photoFile;

    public static File createImageFile() {
        // The name is the timestamp digits plus .jpg. Only a File path is built; no file is
        // created on disk.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        String imageFileName = timeStamp + ".jpg";

        String mFileName = AppUtils.getStorageDir("Cache/Imgcache")
                .getAbsolutePath() + "/" + imageFileName;

        return new File(mFileName);
    }

    public static boolean openGallery(Activity activity, final int requestCode) {
        boolean result = true;
        Uri uri = null;
        boolean isSdcardExisting = AppUtils.isSdCardMounted();
        // With an SD card mounted, the picker targets external images; otherwise it targets
        // internal ones.
        if (isSdcardExisting) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        if (uri != null) {
            try {
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, uri);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                Intent finalIntent = Intent.createChooser(intent, "选择照片");
                if (finalIntent != null) {
                    // A requestCode of 0 or less starts the picker with no result delivered back.
                    if (requestCode > 0) {
                        activity.startActivityForResult(finalIntent, requestCode);
                    } else {
                        activity.startActivity(finalIntent);
                    }
                    return result;
                } else {
                    result = false;
                }
            } catch (RuntimeException e) {
                result = false;
            }
        }
        // Reached only on failure, since success returns earlier; a toast is shown and false is
        // returned.
        if (!result) {
            Toast.makeText(activity, "未找到相册", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
