package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

/**
 * 压力生物反馈训练（3100）：训练说明后进入阶段训练 3101
 */
public final class YlswfkxlEnterFragment extends BaseNormalDrillEnterFragment {

    /**
     * The entry page for the pressure biofeedback drill. It mirrors the advanced page with typeId
     * 3101. The illustration runs first for the bean's type id, then checkDrill("3101") gates
     * opening StressDrillActivity. The StressDrillParam for that screen carries the bean's name,
     * code, kind and 3101.
     */
    public static YlswfkxlEnterFragment newInstance() {
        YlswfkxlEnterFragment fragment = new YlswfkxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        // This matches the value returned by getDrillProjectCode, while checkDrill below uses
        // "3101".
        bundle.putString("code", "374944849490608128");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "374944849490608128";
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
        // Start is ignored until setProjectBean has run.
        ProjectBean bean = getProjectBean();
        if (bean == null) {
            return;
        }
        startIllustrate(bean.getTypeId(), () -> {
            // The device and lease checks happen after the illustration is confirmed, so a failure
            // leaves the user on this page.
            if (checkDrill("3101")) {
                // The param is built fresh from the bean at launch time: name, code, kind, then
                // 3101.
                StressDrillActivity.start(getContext(), new StressDrillParam(
                        bean.getProjectName(), bean.getProjectCode(), bean.getProjectKind(), 3101));
            }
        });
    }
}
