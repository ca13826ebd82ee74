/*
 * Shows the nearby store title on the shared plain layout; initView only sets that title and
 * initData loads nothing.
 */
package com.selviro.ysframework.ui.me.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 附近门店
 */
public final class NearbyStoreActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_nearby_store_title);
    }

    @Override
    protected void initData() {

    }
}
