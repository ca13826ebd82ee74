/*
 * Posts delayed work to one shared main-thread Handler and tags each task with the posting object,
 * so removeCallbacks drops only that object's tasks.
 */
package com.hjq.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Handler 意图处理
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 延迟执行（在主线程，以当前对象为标记，便于移除）
     */
    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // A negative delay becomes 0, which means the task runs on the next turn of the main
        // looper.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 移除当前对象发送的全部任务
     */
    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
