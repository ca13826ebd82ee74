package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;

import com.selviro.ysframework.bean.RecoveryDrillParam;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

/**
 * 康复训练（2001 胸部、2101 腹部、2201 盆底肌）
 */
public final class RecoveryDrillActivity extends BaseDrillActivity {

    public static void start(Context context, String typeId, RecoveryDrillParam param) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RecoveryDrillActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("param", param);
        start(context, intent);
    }

    @Override
    protected void initView() {
        RecoveryDrillParam param = getSerializable("param");
        if (param != null) {
            showProject(param.getProjectName(), param.getTypeId(), param.getProjectCode());
        }
    }
}
