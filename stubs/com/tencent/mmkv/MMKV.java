/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV), written from the app's calls. The real library keeps its
 * data in native code (System.loadLibrary("mmkv") in MMKV.initialize, built against Android's libc and liblog),
 * which can't load on the JVM that runs Robolectric. This one keeps the same key-value data in the app's
 * SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static final String DEFAULT_MMAP_ID = "mmkv.default";

    private static Context context;
    private static String rootDir;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Sets the app's storage up; returns its root folder, as MMKV does. */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Only the path is worked out here and nothing is ever stored in this folder, unlike MMKV,
        // which keeps its files there; this stub keeps the data in SharedPreferences named
        // mmkv.default.
        rootDir = new File(MMKV.context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences(DEFAULT_MMAP_ID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
