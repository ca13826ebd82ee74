/*
 * Activity helpers for anything that can supply a Context: getActivity unwraps the context to its
 * Activity, and startActivity(Class) builds an explicit Intent and hands it to the implementer's
 * startActivity(Intent).
 */
package com.hjq.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Activity 相关意图
 */
public interface ActivityAction {

    Context getContext();

    /**
     * 获取上下文所在的 Activity
     */
    default Activity getActivity() {
        Context context = getContext();
        // Returns null when the chain ends without an Activity, for example with an application
        // context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 跳转 Activity
     */
    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    void startActivity(Intent intent);
}
