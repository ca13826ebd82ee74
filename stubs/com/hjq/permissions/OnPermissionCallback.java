// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions), written from the app's
// calls: the app's other.PermissionCallback implements it and calls super.onDenied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the requested permissions are granted; all is true when every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never is true when the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {}
}
