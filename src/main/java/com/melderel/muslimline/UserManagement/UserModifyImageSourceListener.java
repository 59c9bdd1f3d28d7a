package com.melderel.muslimline.UserManagement;

import android.os.Build;

import com.melderel.muslimline.util.ImageCaptureHelper;
import com.melderel.muslimline.util.ImagePickerHelper;

/**
 * Encapsulates the preparations for delegating the
 * image-source-changed event that occurs to a standalone
 * {@link com.melderel.muslimline.UserManagement.ImageSourceCallback} implementation.
 */
class UserModifyImageSourceListener implements ImageSourceCallback {

    /**
     * Activity whose context launches the gallery or the camera.
     */
    final UserModifyActivity activity;

    UserModifyImageSourceListener(UserModifyActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the change event.
    @Override
    public void onImageSourceSelected(int selected) {
        // Selection 0 opens the gallery and 1 opens the camera. Any other value is ignored.
        switch(selected){
            case 0:
                // KITKAT or above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ImagePickerHelper.openGallery(this.activity.activityContext);

                } else {
                    // Request codes 1231 (gallery) and 1230 (camera) must match the activity's
                    // result handling.
                    ImageCaptureHelper.openGallery(this.activity.activityContext, 1231);
                }
                break;
            case 1:
                ImageCaptureHelper.openCamera(this.activity.activityContext, 1230);
                break;
            default:
                break;
        }
    }
}
