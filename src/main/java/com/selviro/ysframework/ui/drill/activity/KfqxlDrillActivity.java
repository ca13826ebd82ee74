/*
 * Opens the rehabilitation-device drill screen for a ProjectBean. start stores the bean under
 * "project", and initView reads it back under that key. It then shows the project name, type id
 * and code through the base class.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;

import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

/**
 * 康复器训练
 */
public final class KfqxlDrillActivity extends BaseDrillActivity {

    /**
     * This calls the base start(Context, Intent) overload, which adds FLAG_ACTIVITY_NEW_TASK when
     * the context is not an Activity.
     */
    public static void start(Context context, ProjectBean project) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, KfqxlDrillActivity.class);
        intent.putExtra("project", project);
        start(context, intent);
    }

    @Override
    protected void initView() {
        // If the extra is absent, the title and info line stay unset rather than failing.
        ProjectBean project = getSerializable("project");
        if (project != null) {
            showProject(project.getProjectName(), project.getTypeId(), project.getProjectCode());
        }
    }
}
