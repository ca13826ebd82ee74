/*
 * Runs firmware updates through the Nordic DFU library's base service; the only change is that
 * tapping the progress notification opens HomeActivity.
 */
package com.selviro.ysframework.dfu;

import android.app.Activity;

import com.selviro.ysframework.ui.main.activity.HomeActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级（Nordic DFU）服务
 */
public final class DfuService extends DfuBaseService {

    /**
     * 点击升级通知打开的页面
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return HomeActivity.class;
    }
}
