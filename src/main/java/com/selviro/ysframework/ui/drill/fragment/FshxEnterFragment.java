/*
 * Entry screen for a drill with two posture buttons. Each button starts FshxDrillActivity with its
 * own fixed numeric code and a localized title. initData and startDrill are empty, so these two
 * launches are the screen's only actions.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.FshxDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

public final class FshxEnterFragment extends BaseNormalDrillEnterFragment {

    /**
     * The "code" argument repeats the string returned by getDrillProjectCode, so a change to one
     * needs the same change to the other.
     */
    public static FshxEnterFragment newInstance() {
        FshxEnterFragment fragment = new FshxEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        bundle.putString("code", "786606891470946304");
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getDrillProjectCode() {
        return "786606891470946304";
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fshx_enter_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();

        // Sends taps on both posture buttons to onClick below.
        setOnClickListener(new int[]{R.id.fshxLie, R.id.fshxSit});
    }


    @Override
    public void onClick(View view) {
        Context context = getContext();
        // getContext returns null when the fragment is not attached, and then the tap is ignored.
        if (context == null) return;

        int id = view.getId();
        if (id == R.id.fshxLie) {
            //躺姿
            FshxDrillActivity.startActivity(context, 3601, getString(R.string.fshx_lie));
        } else if (id == R.id.fshxSit) {
            //坐姿
            FshxDrillActivity.startActivity(context, 3602, getString(R.string.fshx_sit));
        }
    }

    @Override
    protected void startDrill() {

    }
}
