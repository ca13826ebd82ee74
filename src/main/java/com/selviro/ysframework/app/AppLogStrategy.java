/*
 * Sends the HTTP library's log output to Android logcat under the tag set in EasyConfig. Text,
 * JSON and key/value pairs funnel through one info-level print method, and throwables go to error
 * level.
 */
package com.selviro.ysframework.app;

import android.util.Log;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.ILogStrategy;

public final class AppLogStrategy implements ILogStrategy {

    @Override
    public void print(String message) {
        // A null message is logged as the text "null" rather than passed to Log.i.
        Log.i(EasyConfig.getInstance().getLogTag(), message != null ? message : "null");
    }

    @Override
    public void json(String json) {
        print(json);
    }

    @Override
    public void print(String key, String value) {
        print(key + " = " + value);
    }

    @Override
    public void print(Throwable throwable) {
        Log.e(EasyConfig.getInstance().getLogTag(), throwable.getMessage(), throwable);
    }

    @Override
    public void print(StackTraceElement[] elements) {
        // Logs just the first frame that has a positive line number and lies outside the EasyHttp
        // package, which is the request's call site. If no frame qualifies, nothing is logged.
        for (StackTraceElement element : elements) {
            int lineNumber = element.getLineNumber();
            String className = element.getClassName();
            // 跳过 EasyHttp 框架内部的堆栈信息，只打印第一个调用处
            if (lineNumber > 0 && !className.startsWith(EasyHttp.class.getPackage().getName())) {
                print("RequestCode = " + "(" + element.getFileName() + ":" + lineNumber + ") ");
                return;
            }
        }
    }
}
