/*
 * Shows the shared plain layout titled as registration, and loads no data.
 */
package com.selviro.ysframework.ui.login.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 注册
 */
public final class RegisterActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_register_title);
    }

    @Override
    protected void initData() {

    }
}
