/*
 * Shows the shared plain layout titled as password login, and loads no data.
 */
package com.selviro.ysframework.ui.login.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 密码登录
 */
public final class PasswordLoginActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_password_login_title);
    }

    @Override
    protected void initData() {

    }
}
