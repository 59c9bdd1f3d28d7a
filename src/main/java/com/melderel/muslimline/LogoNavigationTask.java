/*
 * Runnable that LogoActivity posts with a delay; running it calls openMainScreen on that activity.
 */
package com.melderel.muslimline;

class LogoNavigationTask implements Runnable {
    final LogoActivity activity;

    LogoNavigationTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openMainScreen();
    }
}
