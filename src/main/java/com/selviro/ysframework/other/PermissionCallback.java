/*
 * Base for permission requests that shows one fixed toast on any denial, whether or not the never
 * flag is set; subclasses still implement the granted callback.
 */
package com.selviro.ysframework.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;

import java.util.List;

/**
 * 权限申请回调：被拒绝时提示
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.show(R.string.framework_permission_denied);
    }
}
