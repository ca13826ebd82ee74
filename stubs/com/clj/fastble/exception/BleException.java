// Stand-in for FastBle (com.clj.fastble), written from the app's calls: the error handed to failure callbacks.
package com.clj.fastble.exception;

import androidx.annotation.NonNull;

/**
 * Concrete here; in FastBle it is abstract, with a subclass for each kind of error.
 */
public class BleException {

    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int mCode;
    private final String mDescription;

    public BleException(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleException{code=" + mCode + ", description=" + mDescription + "}";
    }
}
