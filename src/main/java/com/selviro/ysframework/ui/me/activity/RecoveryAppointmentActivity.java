/*
 * Shows the recovery appointment title on the shared plain layout; initView only sets that title
 * and initData loads nothing.
 */
package com.selviro.ysframework.ui.me.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 我的恢复预约
 */
public final class RecoveryAppointmentActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_recovery_appointment_title);
    }

    @Override
    protected void initData() {

    }
}
