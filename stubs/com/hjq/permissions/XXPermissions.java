// Stand-in for com.hjq.permissions.XXPermissions, written from the app's calls:
// XXPermissions.with(activity).permission(list).permission(name).unchecked().request(callback)
// and XXPermissions.isGranted(context, list). Over Android's runtime permission API: what is
// already granted is reported at once, the rest is asked for through the activity's
// ActivityResultRegistry (the activity must be an androidx ComponentActivity).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** True when every permission in the list is granted. */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mChecked = true;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public XXPermissions permission(String permission) {
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            permission(permission);
        }
        return this;
    }

    /**
     * Skips the check, made for a debuggable app, that every requested permission is declared in
     * the manifest.
     */
    public XXPermissions unchecked() {
        mChecked = false;
        return this;
    }

    /**
     * Granted permissions go to callback.onGranted at once when all are granted; otherwise the
     * missing ones are requested, then onGranted(granted, all) is called if any is granted and
     * onDenied(denied, never) if any is denied.
     */
    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        if (mChecked) {
            checkDeclared();
        }
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        // XXPermissions itself asks through a fragment it adds to the activity, so any Activity
        // works there; this stub goes through the ActivityResultRegistry, so it throws unless the
        // activity is an androidx ComponentActivity.
        if (!(mActivity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("Permissions are requested through an androidx ComponentActivity");
        }
        ComponentActivity activity = (ComponentActivity) mActivity;
        List<String> requested = new ArrayList<>(mPermissions);
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (String permission : requested) {
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private void checkDeclared() {
        ApplicationInfo info = mActivity.getApplicationInfo();
        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        List<String> declared;
        try {
            PackageInfo packageInfo = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = packageInfo.requestedPermissions == null ? new ArrayList<>()
                    : Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        for (String permission : mPermissions) {
            if (!declared.contains(permission)) {
                throw new IllegalStateException(permission + " is not declared in AndroidManifest.xml");
            }
        }
    }
}
