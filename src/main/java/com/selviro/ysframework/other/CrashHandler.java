/*
 * Logs every uncaught exception through Timber and then passes it to the handler that was the
 * default before register ran. register sets this handler as the process default. The constructor
 * runs before setDefaultUncaughtExceptionHandler, so mNextHandler holds the previous default
 * handler and not this one.
 */
package com.selviro.ysframework.other;

import android.app.Application;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * Crash 处理类：记录崩溃信息，再交给原来的处理器（Bugly 或系统默认）
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 注册 Crash 监听
     */
    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application));
    }

    private final Application mApplication;
    private final Thread.UncaughtExceptionHandler mNextHandler;

    private CrashHandler(Application application) {
        mApplication = application;
        mNextHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Timber.e(throwable, "%s 崩溃（线程 %s）", mApplication.getPackageName(), thread.getName());
        // With no previous handler the crash is only logged and nothing more is done with it.
        if (mNextHandler != null) {
            mNextHandler.uncaughtException(thread, throwable);
        }
    }
}
