/*
 * Base for the drill entry pages. initView inflates the subclass's child layout into a shared
 * frame, shows the project name, and wires the start button to startDrill. The parent
 * DrillEnterFragment delivers the ProjectBean later through setProjectBean. Subclasses combine
 * startIllustrate, checkDrill and startEMGDrill in order: first the illustration screen, then the
 * device checks, then the drill screen. checkDrill blocks the start when the connection check
 * fails or no lease count remains.
 */
package com.selviro.ysframework.ui.drill.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.TrainIllustrateActivity;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppFragment;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.fragment.DrillEnterFragment;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;

/**
 * 训练入口页面基类（DrillEnterFragment 中的一页）：项目名称、子布局（getChildLayoutId），
 * 子布局中的开始按钮（btn_drill_start）执行 startDrill。
 * 参数：type 训练入口，code 项目编码。
 */
public abstract class BaseNormalDrillEnterFragment extends AppFragment<AppActivity> {

    /**
     * Null until setProjectBean is called. The subclasses' startDrill returns early while it is
     * null.
     */
    private ProjectBean mProjectBean;
    private TextView mNameView;

    @Override
    protected int getLayoutId() {
        return R.layout.drill_normal_enter_fragment;
    }

    /**
     * 项目编码
     */
    protected abstract String getDrillProjectCode();

    /**
     * 页面内容布局
     */
    @LayoutRes
    protected abstract int getChildLayoutId();

    /**
     * 点击开始
     */
    protected abstract void startDrill();

    @Override
    protected void initView() {
        ViewGroup childLayout = findViewById(R.id.fl_drill_enter_child);
        // Passing attachToRoot true adds the child layout straight into fl_drill_enter_child, so
        // later findViewById calls see its views.
        LayoutInflater.from(getContext()).inflate(getChildLayoutId(), childLayout, true);
        mNameView = findViewById(R.id.tv_drill_project_name);
        // Called here and again in setProjectBean, so the name shows whether the view or the bean
        // arrives first.
        showProjectName();
        // The button is optional. A child layout without btn_drill_start simply never triggers
        // startDrill.
        if (findViewById(R.id.btn_drill_start) != null) {
            setOnClickListener(R.id.btn_drill_start);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_drill_start) {
            startDrill();
        }
    }

    /**
     * 设置加载到的训练项目（DrillEnterFragment 调用）
     */
    public void setProjectBean(ProjectBean bean) {
        mProjectBean = bean;
        showProjectName();
    }

    public ProjectBean getProjectBean() {
        return mProjectBean;
    }

    private void showProjectName() {
        if (mNameView != null && mProjectBean != null) {
            mNameView.setText(mProjectBean.getProjectName());
        }
    }

    /**
     * 显示所在页面（DrillEnterFragment）的训练说明，说明页的开始按钮进入训练
     */
    protected void showIllustrate() {
        // This only delegates when the page is hosted inside a DrillEnterFragment; otherwise the
        // call does nothing.
        Fragment parent = getParentFragment();
        if (parent instanceof DrillEnterFragment) {
            ((DrillEnterFragment) parent).showIllustrate();
        }
    }

    /**
     * 打开训练说明界面，点击开始（RESULT_OK）后执行 onStart
     */
    protected void startIllustrate(int typeId, Runnable onStart) {
        // If the fragment is no longer attached, nothing opens and onStart never runs.
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TrainIllustrateActivity.class);
        intent.putExtra("typeId", typeId);
        // The current bean is passed as "stageBean", even when it is null.
        intent.putExtra("stageBean", mProjectBean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Any result other than RESULT_OK, such as backing out, skips onStart.
            if (resultCode == Activity.RESULT_OK) {
                onStart.run();
            }
        });
    }

    /**
     * 设备检查通过后，以项目进入肌电训练 typeId
     */
    protected void startEMGDrill(ProjectBean bean, int typeId) {
        // The type id doubles as the function type for the check. For example, 3201 is checked as
        // "3201".
        if (checkDrill(String.valueOf(typeId))) {
            EMGDrillParam param = new EMGDrillParam(false);
            param.setTitle(bean.getProjectName());
            param.setProjectCode(bean.getProjectCode());
            param.setProjectKind(bean.getProjectKind());
            param.setTypeId(typeId);
            EMGDrillActivity.start(getContext(), param);
        }
    }

    /**
     * 训练前检查设备：已连接、支持该功能、租赁次数未用完
     */
    protected boolean checkDrill(String functionType) {
        // A failed connection or function check stops the drill here; the EMG screen is not
        // opened.
        if (!MyUtils.checkConnectFunction(functionType)) {
            return false;
        }
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        // A null device info skips the lease check. A lease count of exactly 0 shows a tip and
        // blocks; any other value passes.
        if (deviceInfo != null && deviceInfo.getLeaseCount() == 0) {
            DialogUtils.showTip(getContext(), R.string.lease_remaining_number_not_enough);
            return false;
        }
        return true;
    }
}
