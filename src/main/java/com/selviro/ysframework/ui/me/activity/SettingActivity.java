/*
 * Shows the settings title on the shared plain layout; initView only sets that title and initData
 * loads nothing.
 */
package com.selviro.ysframework.ui.me.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 设置
 */
public final class SettingActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_setting_title);
    }

    @Override
    protected void initData() {

    }
}
