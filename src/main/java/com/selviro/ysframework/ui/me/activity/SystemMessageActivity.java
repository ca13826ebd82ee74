/*
 * Shows the system message title on the shared plain layout; initView only sets that title and
 * initData loads nothing.
 */
package com.selviro.ysframework.ui.me.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 系统消息
 */
public final class SystemMessageActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_system_msg_title);
    }

    @Override
    protected void initData() {

    }
}
