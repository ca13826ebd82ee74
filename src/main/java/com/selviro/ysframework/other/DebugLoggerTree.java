/*
 * Makes each Timber tag the calling file and line, for example "(MainActivity.java:42)", in place
 * of the class name.
 */
package com.selviro.ysframework.other;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * 自定义日志打印规则：TAG 带上代码的文件名和行号
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(@NonNull StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
