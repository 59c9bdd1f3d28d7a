package com.melderel.muslimline.UserManagement;

import android.os.Bundle;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;

/**
 * Opened from the user panel once logged in; the screen has a title and a back button only.
 */
public class UserEventCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_event_center);
        setTitle(R.string.event_center);
        // Nothing is loaded; the layout provides all the content.
        setupBackButton();
    }
}
