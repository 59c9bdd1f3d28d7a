package com.melderel.muslimline.UserManagement;

/**
 * Receives the picture source the user picked in the avatar chooser: 0 = gallery, 1 = camera.
 */
interface ImageSourceCallback {
    void onImageSourceSelected(int selected);
}
