/*
 * Drags the floating window with the finger. On release it either treats the gesture as a tap that
 * opens the city dialog, or docks the window to the nearer side edge. It writes directly into
 * FxService's shared layoutParams and pushes them to the WindowManager, and it does nothing while
 * dialogShowing is true.
 */
package com.melderel.muslimline.FloatWindow;

import android.view.MotionEvent;
import android.view.View;

    class FloatTouchListener implements View.OnTouchListener {

        final FxService service;

        float downX = 0;
        float downY = 0;
        /**
         * startX/startY hold the window position at touch-down so that ACTION_UP can measure how
         * far it moved; the constructor reads layoutParams, so those must exist before this
         * listener is built.
         */
        int startX;
        int startY;

        FloatTouchListener(FxService service) {

            this.service = service;
            startX = service.layoutParams.x;
            startY = service.layoutParams.y;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float touchX = event.getX();
            float touchY = event.getY();

            switch (event.getAction()) {

                 case MotionEvent.ACTION_DOWN:
                     if (!service.dialogShowing) {
                         startX = service.layoutParams.x;
                         startY = service.layoutParams.y;
                         // getX/getY are relative to the icon, so downX/downY are the finger's
                         // offset inside it, and that offset stays fixed for the whole drag.
                         downX = touchX;
                         downY = touchY;
                     }

                     break;

                 case MotionEvent.ACTION_MOVE:

                     if (!service.dialogShowing) {
                         float newX = event.getRawX();
                         // Raw coordinates are screen-based; subtracting the status bar height
                         // converts them to the window's y origin.
                         float newY = event.getRawY() - service.statusBarHeight;

                         // Example: a finger at raw x 300 that went down 20 px into the icon puts
                         // the window's left edge at 280.
                         service.layoutParams.x = (int) (newX - downX);
                         service.layoutParams.y = (int) (newY - downY);

                         service.windowManager.updateViewLayout(service.floatLayout, service.layoutParams);

                     }

                     break;

                 case MotionEvent.ACTION_UP:
                     if (!service.dialogShowing) {

                         // Moving less than 5 px on both axes counts as a tap, e.g. start (1000,
                         // 960) and end (1003, 958) opens the dialog.
                         if (Math.abs(startX - service.layoutParams.x) < 5 &&
                                 Math.abs(startY - service.layoutParams.y) < 5) {

                             service.showChangeCityDialog();
                         } else {

                             int currX = service.layoutParams.x;
                             int currY = service.layoutParams.y;

                             int bottomBoundary = (service.screenHeight - service.statusBarHeight) * currX / service.screenWidth;
                             int topBoundary = (service.screenHeight - service.statusBarHeight) * currX / -service.screenWidth
                                     + service.screenHeight - service.statusBarHeight;

                             // Example on a screen 1080 px wide: x 600 is at or past 540, so the
                             // window slides to 1080 minus its measured width, while x 300 slides
                             // to 0.
                             if (currX >= service.screenWidth/2) {

                                 // dock to the right edge
                                 service.dockSide = service.dockRight;
                                 FxService.startAxisAnimation(service, service.screenWidth - service.floatLayout.getMeasuredWidth(), 0);

                             } else if (currX < service.screenWidth/2) {

                                 // dock to the left edge
                                 service.dockSide = service.dockLeft;
                                 FxService.startAxisAnimation(service, 0.0f, 0);
                             }

                         }
                     }
                     break;
            }
            // Returning false leaves the event unconsumed, so the icon's own touch handling still
            // runs.
            return false;
        }
    }
