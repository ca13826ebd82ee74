/*
 * Holds app-wide helpers; checkNoSupportFunction shows a toast with the no_support_function string
 * resource.
 */
package com.selviro.ysframework.app;

import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;

/**
 * 应用常量与公共提示
 */
public final class AppConstant {

    /**
     * 提示该功能暂不支持
     */
    public static void checkNoSupportFunction() {
        ToastUtils.show(R.string.no_support_function);
    }
}
