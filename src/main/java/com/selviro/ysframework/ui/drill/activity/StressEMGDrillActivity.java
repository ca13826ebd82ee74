/*
 * Opens the pressure EMG assessment screen from a StressDrillParam. It uses the base class's plain
 * layout and showProject. Like StressDrillActivity, it passes the param under the "param" key
 * between start and initView.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;

import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

/**
 * 压力肌电评估（1002）
 */
public final class StressEMGDrillActivity extends BaseDrillActivity {

    /**
     * The null guard comes before the Intent constructor, which needs a context.
     */
    public static void start(Context context, StressDrillParam param) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StressEMGDrillActivity.class);
        intent.putExtra("param", param);
        start(context, intent);
    }

    @Override
    protected void initView() {
        // Title, type id and project code come from the param. Nothing is shown if it is absent.
        StressDrillParam param = getSerializable("param");
        if (param != null) {
            showProject(param.getTitle(), param.getTypeId(), param.getProjectCode());
        }
    }
}
