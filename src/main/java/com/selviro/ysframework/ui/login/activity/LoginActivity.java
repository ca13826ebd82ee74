/*
 * Shows the shared plain layout titled as the login screen, and loads no data.
 */
package com.selviro.ysframework.ui.login.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 登录
 */
public final class LoginActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_login_title);
    }

    @Override
    protected void initData() {

    }
}
