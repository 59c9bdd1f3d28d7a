package com.melderel.muslimline.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Gallery pick for KitKat and later, where GET_CONTENT returns document URIs without a file path;
 * ACTION_PICK on the media store keeps the "_data" column that getPathFromUri reads.
 */
public class ImagePickerHelper {

    /** Same request code as the older gallery path, so the caller handles one code. */
    public static final int REQUEST_GALLERY = 1231;

    /**
     * The result comes back to this activity's onActivityResult under REQUEST_GALLERY, including
     * when the user cancels the pick.
     */
    public static void openGallery(Activity activity) {
        // The media store URI limits the pick to images on shared storage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
