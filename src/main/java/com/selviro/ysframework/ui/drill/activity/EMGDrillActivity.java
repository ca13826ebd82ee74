/*
 * Opens a screen that shows one EMG drill project. The caller passes an EMGDrillParam through
 * start, and initView reads it back under the same "param" key. It then hands the title, type id
 * and project code to the base class's shared display.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;

import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

/**
 * 肌电训练（评估、生物反馈、触发、排尿训练）
 */
public final class EMGDrillActivity extends BaseDrillActivity {

    /**
     * The null check comes before building the Intent, so a null context quietly opens nothing.
     */
    public static void start(Context context, EMGDrillParam param) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EMGDrillActivity.class);
        intent.putExtra("param", param);
        start(context, intent);
    }

    @Override
    protected void initView() {
        // The key must match the one start writes; if it is missing, the screen keeps the plain
        // layout with no title.
        EMGDrillParam param = getSerializable("param");
        if (param != null) {
            showProject(param.getTitle(), param.getTypeId(), param.getProjectCode());
        }
    }
}
