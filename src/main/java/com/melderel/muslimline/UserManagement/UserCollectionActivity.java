package com.melderel.muslimline.UserManagement;

import android.os.Bundle;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;

/**
 * Opened from the user panel once logged in; the screen has a title and a back button only.
 */
public class UserCollectionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        setTitle(R.string.my_collection);
        setupBackButton();
    }
}
