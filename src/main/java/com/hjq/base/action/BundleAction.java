/*
 * Typed readers over an optional Bundle supplied by the implementer, such as Intent extras or
 * Fragment arguments. Each returns null, or 0 for getLong, when the bundle is absent or lacks the
 * key.
 */
package com.hjq.base.action;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 参数意图（Intent extras / Fragment arguments）
 */
public interface BundleAction {

    @Nullable
    Bundle getBundle();

    default String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    default long getLong(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? 0 : bundle.getLong(name, 0);
    }

    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        // The cast is unchecked, so a wrong S fails with ClassCastException where the caller
        // assigns the result.
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }
}
