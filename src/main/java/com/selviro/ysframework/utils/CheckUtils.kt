/*
 * Holds form checks and one view helper. Each field check returns false and shows a toast when the
 * value is null or empty, so callers can chain them and stop at the first failure. The connection
 * check and the visibility helper read state held elsewhere, in MMKVTools and DeviceAuthorityBean.
 */
package com.selviro.ysframework.utils

import android.text.TextUtils
import android.view.View
import com.i56s.ktlib.utils.ToastUtils
import com.selviro.ysframework.bean.DeviceAuthorityBean

object CheckUtils {

    /**
     * 验证信息
     */
    fun checkedPhone(phone: String?): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so either one fails the check.
        return if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号")
            false
        } else {
            true
        }
    }

    /**
     * 验证信息
     */
    fun checkedPassword(password: String?): Boolean {
        return if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("")
            false
        } else {
            true
        }
    }

    /**
     * 验证信息
     */
    fun checkedCode(code: String?): Boolean {
        return if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("")
            false
        } else {
            true
        }
    }

    /**
     * 验证信息
     */
    fun checkedName(name: String?): Boolean {
        return if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("")
            false
        } else {
            true
        }
    }

    /**
     * 验证设备是否已连接
     */
    fun checkedDeviceConnected(): Boolean {
        // Connected means the LiveData's latest value is non-null; it never looks at the BLE link
        // itself.
        return MMKVTools.connectedDevice.value != null
    }

    /**
     * 显示或隐藏控件
     */
    fun showViewStatus(view: View, status: Int) {
        // Visibility and selection come from two separate DeviceAuthorityBean checks on the same
        // status, so a view can be visible while not selected.
        view.visibility = if (DeviceAuthorityBean.isShow(status)) View.VISIBLE else View.GONE
        view.isSelected = DeviceAuthorityBean.isSupport(status)
    }
}
