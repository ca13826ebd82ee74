/*
 * The entry page for the EMG pelvic-floor assessment. Once the parent has supplied a ProjectBean,
 * pressing start opens the illustration screen with the bean's type id. Only after the user
 * confirms there does startEMGDrill run the device check and open EMGDrillActivity with typeId
 * 1101.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 肌电盆底肌评估（1100）：训练说明后进入评估 1101
 */
public final class JdpdjpgEnterFragment extends BaseNormalDrillEnterFragment {

    public static JdpdjpgEnterFragment newInstance() {
        JdpdjpgEnterFragment fragment = new JdpdjpgEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        // The same code is returned by getDrillProjectCode. Both must stay in step if it changes.
        bundle.putString("code", "374947268358307840");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "374947268358307840";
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
        // Before the parent has delivered the project, the press is ignored.
        ProjectBean bean = getProjectBean();
        if (bean == null) {
            return;
        }
        startIllustrate(bean.getTypeId(), () -> startEMGDrill(bean, 1101));
    }
}
