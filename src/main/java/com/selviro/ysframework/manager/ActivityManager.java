/*
 * Keeps a process-wide, ordered list of live activities by listening to Application lifecycle
 * callbacks. init must be called once with the Application before getTopActivity returns anything.
 * Each create or resume moves that activity to the end of the list, and destroy removes it. For
 * example, after A and B are created, B is destroyed and A is resumed, the list is [A].
 */
package com.selviro.ysframework.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理类：跟踪应用中打开的 Activity
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager sInstance;

    /**
     * Double-checked lazy creation; the volatile field makes the built instance visible to other
     * threads.
     */
    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /** 打开的 Activity，按打开顺序 */
    private final List<Activity> mActivities = new ArrayList<>();

    private Application mApplication;

    private ActivityManager() {}

    /**
     * Calling init again detaches from the previous Application and drops its activities, so
     * callbacks are never registered twice.
     */
    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
            mActivities.clear();
        }
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取栈顶的 Activity
     */
    @Nullable
    public Activity getTopActivity() {
        // The last entry is the most recently created or resumed activity that is still alive; the
        // result is null before any activity exists.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The remove keeps each activity in the list only once.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 回到前台的 Activity 移到栈顶
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removal on destroy keeps finished activities from being returned or kept alive by the
        // list.
        mActivities.remove(activity);
    }
}
