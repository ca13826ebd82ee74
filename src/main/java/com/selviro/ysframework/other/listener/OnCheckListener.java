/*
 * Callback that reports the pass or fail result of a single check.
 */
package com.selviro.ysframework.other.listener;

/**
 * 检查结果回调
 */
public interface OnCheckListener {

    void onCheck(boolean isOk);
}
