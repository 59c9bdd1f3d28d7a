/*
 * Links ChangeCityDialog visibility to FxService: while the dialog is open, the floating icon
 * fades to transparent and gestures on it are ignored.
 */
package com.melderel.muslimline.FloatWindow;

class DialogStateListener implements DialogCallback {

    final FxService service;

    DialogStateListener(FxService service) {
        this.service = service;
    }

    @Override
    public void onShown() {
        // FloatTouchListener checks this flag and skips dragging, tapping and docking while it is
        // true.
        service.dialogShowing = true;
        FxService.startAlphaAnimation(service, service.floatIcon, 0.0f);
    }

    @Override
    public void onDismissed() {

        service.dialogShowing = false;
        FxService.startAlphaAnimation(service, service.floatIcon, 1.0f);
    }
}
