/*
 * Shows the user info title on the shared plain layout; initView only sets that title and initData
 * loads nothing.
 */
package com.selviro.ysframework.ui.me.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 个人信息
 */
public final class UserInfoActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_user_info_title);
    }

    @Override
    protected void initData() {

    }
}
