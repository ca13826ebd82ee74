/*
 * Base for the drill screens. It provides the plain layout, an empty initData, a showProject
 * helper that fills the title and info line, and a start helper that subclasses' static start
 * methods call. isDrilling always reports false here.
 */
package com.selviro.ysframework.ui.drill.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 训练界面基类：显示打开时给出的训练项目（标题为项目名称，内容为训练类型和项目编码）
 */
public abstract class BaseDrillActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        // Subclasses may replace this layout. showProject then tolerates a layout without
        // tv_drill_info.
        return R.layout.drill_plain_activity;
    }

    @Override
    protected void initData() {

    }

    /**
     * 是否正在训练（设备断开时 BleUtils 询问）。这些界面只显示训练项目，不进行训练。
     */
    public boolean isDrilling() {
        return false;
    }

    /**
     * 显示训练项目
     */
    protected void showProject(String name, int typeId, String projectCode) {
        // The title is set even when the info view is missing.
        setTitle(name);
        TextView infoView = findViewById(R.id.tv_drill_info);
        if (infoView != null) {
            // A null project code is shown as empty text instead of "null". For example, typeId
            // 1101 with a null code formats as 1101 and a blank.
            infoView.setText(getString(R.string.entry_drill_info, typeId, projectCode == null ? "" : projectCode));
        }
    }

    /**
     * 打开训练界面
     */
    protected static void start(Context context, Intent intent) {
        // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails on
        // Android, so the flag is added only in that case.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
