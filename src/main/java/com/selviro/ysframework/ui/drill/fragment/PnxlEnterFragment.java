/*
 * The entry page for the urination drill. Pressing start, once a ProjectBean is present, shows the
 * illustration for the bean's type id. Confirming it calls startEMGDrill with typeId 3301, which
 * checks function "3301" and the lease count before opening EMGDrillActivity.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 排尿训练（3300）：训练说明后进入初阶训练 3301
 */
public final class PnxlEnterFragment extends BaseNormalDrillEnterFragment {

    public static PnxlEnterFragment newInstance() {
        PnxlEnterFragment fragment = new PnxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        // This matches the value returned by getDrillProjectCode.
        bundle.putString("code", "374947262222041088");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "374947262222041088";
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
        // Without a bean there is no name or code for the drill, so the press returns.
        ProjectBean bean = getProjectBean();
        if (bean == null) {
            return;
        }
        // Cancelling the illustration screen leaves the page as it was.
        startIllustrate(bean.getTypeId(), () -> startEMGDrill(bean, 3301));
    }
}
