/*
 * Opens the pressure drill screen from a StressDrillParam. It uses its own layout instead of the
 * base class's plain one. initView only sets the title from the param and leaves the project info
 * line untouched.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

/**
 * 压力训练（压力评估 1001、压力生物反馈训练）
 */
public final class StressDrillActivity extends BaseDrillActivity {

    /**
     * The param is stored under "param", and initView reads it back with the same key. The base
     * start adds a new-task flag for non-Activity contexts.
     */
    public static void start(Context context, StressDrillParam param) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StressDrillActivity.class);
        intent.putExtra("param", param);
        start(context, intent);
    }

    @Override
    protected int getLayoutId() {
        // This overrides the base drill_plain_activity, so showProject's tv_drill_info lookup
        // would only find a view if this layout has one.
        return R.layout.stress_drill_activity;
    }

    @Override
    protected void initView() {
        // If the param is missing, the default title stays.
        StressDrillParam param = getSerializable("param");
        if (param != null) {
            setTitle(param.getTitle());
        }
    }
}
