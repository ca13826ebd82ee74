package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 肌电生物反馈训练（3200）：训练说明后进入训练 3201
 */
public final class JdswfkxlEnterFragment extends BaseNormalDrillEnterFragment {

    /**
     * The entry page for the EMG biofeedback drill. start waits for the ProjectBean, shows the
     * illustration with the bean's type id, and on confirmation calls startEMGDrill with typeId
     * 3201. That call checks function "3201" and the lease count before opening EMGDrillActivity.
     */
    public static JdswfkxlEnterFragment newInstance() {
        JdswfkxlEnterFragment fragment = new JdswfkxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        // This duplicates the value returned by getDrillProjectCode.
        bundle.putString("code", "374946750315626496");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "374946750315626496";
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
        // A press before setProjectBean has been called does nothing.
        ProjectBean bean = getProjectBean();
        if (bean == null) {
            return;
        }
        // The illustration uses the bean's own type id, while the drill is opened with the fixed
        // 3201.
        startIllustrate(bean.getTypeId(), () -> startEMGDrill(bean, 3201));
    }
}
