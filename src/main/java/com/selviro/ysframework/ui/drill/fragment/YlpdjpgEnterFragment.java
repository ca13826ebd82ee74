/*
 * The entry page for the pressure pelvic-floor assessment. Pressing start asks the parent
 * DrillEnterFragment to show its illustration, and that page's start button continues to the
 * drill. Unlike its siblings, it sets no code argument; its project code comes from the loaded
 * bean.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 压力盆底肌评估（1001、1002）：开始显示训练说明
 */
public final class YlpdjpgEnterFragment extends BaseNormalDrillEnterFragment {

    public static YlpdjpgEnterFragment newInstance() {
        YlpdjpgEnterFragment fragment = new YlpdjpgEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        // Only the type is put in the arguments; no "code" entry is added here.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        // The code is empty until setProjectBean has supplied a bean, and after that it is the
        // bean's project code.
        return getProjectBean() == null ? "" : getProjectBean().getProjectCode();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.drill_enter_start;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void startDrill() {
        // 训练说明页的开始按钮检查设备后进入训练
        showIllustrate();
    }
}
