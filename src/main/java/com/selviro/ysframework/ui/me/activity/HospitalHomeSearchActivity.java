/*
 * Shows the hospital home title on the shared plain layout and loads no data.
 */
package com.selviro.ysframework.ui.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 医院主页
 */
public final class HospitalHomeSearchActivity extends AppActivity {

    /**
     * Puts type in the "type" extra; a context that is not an Activity has no task of its own, so
     * Android requires FLAG_ACTIVITY_NEW_TASK to start from it.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HospitalHomeSearchActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_hospital_home_title);
    }

    @Override
    protected void initData() {

    }
}
