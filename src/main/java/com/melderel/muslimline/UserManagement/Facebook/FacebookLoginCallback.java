package com.melderel.muslimline.UserManagement.Facebook;

import com.facebook.FacebookException;
import com.facebook.login.t;
import com.facebook.r;

class FacebookLoginCallback implements r<t> {
    private final FacebookLoginActivity activity;

    FacebookLoginCallback(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {//取消
        activity.finish();
    }

    @Override
    public void a(FacebookException error) {//出错
        activity.finish();
    }

    @Override
    public void a(t result) {//用户成功验证

    }
}
