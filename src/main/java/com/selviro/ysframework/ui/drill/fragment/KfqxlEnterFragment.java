/*
 * The entry page for the rehabilitation-device drill. After the illustration is confirmed, it runs
 * checkDrill with this page's project code as the function type, instead of a type id. If that
 * passes, it opens KfqxlDrillActivity with the whole ProjectBean rather than a param object.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 康复器训练（3000）：训练说明后进入康复器训练
 */
public final class KfqxlEnterFragment extends BaseNormalDrillEnterFragment {

    public static KfqxlEnterFragment newInstance() {
        KfqxlEnterFragment fragment = new KfqxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        // The project code here is reused by getDrillProjectCode, and that value feeds checkDrill.
        bundle.putString("code", "374946586196705280");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "374946586196705280";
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
        // If no bean has arrived yet, start is ignored.
        ProjectBean bean = getProjectBean();
        if (bean == null) {
            return;
        }
        startIllustrate(bean.getTypeId(), () -> {
            // The check runs only after the user confirms the illustration, so the connection and
            // lease state are read at that moment, not when start was first pressed.
            if (checkDrill(getDrillProjectCode())) {
                KfqxlDrillActivity.start(getContext(), bean);
            }
        });
    }
}
