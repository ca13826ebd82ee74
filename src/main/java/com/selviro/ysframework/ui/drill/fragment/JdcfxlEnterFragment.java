/*
 * The entry page for the EMG-triggered drill. Pressing start does not launch a drill directly. It
 * asks the parent DrillEnterFragment to show its illustration, and that page's start button runs
 * the device check and the drill.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 肌电触发训练（3400）：开始显示训练说明
 */
public final class JdcfxlEnterFragment extends BaseNormalDrillEnterFragment {

    public static JdcfxlEnterFragment newInstance() {
        JdcfxlEnterFragment fragment = new JdcfxlEnterFragment();
        Bundle bundle = new Bundle();
        // The arguments carry the entry type and the same project code that getDrillProjectCode
        // returns.
        bundle.putString("type", "11111");
        bundle.putString("code", "374947006348525568");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "374947006348525568";
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.drill_enter_start;
    }

    @Override
    protected void initData() {

    }

    /**
     * No bean check is needed here, because the parent page handles the rest.
     */
    @Override
    protected void startDrill() {
        // 训练说明页的开始按钮检查设备后进入训练
        showIllustrate();
    }
}
