// Stand-in for FastBle (com.clj.fastble), written from the app's calls: a device found by a scan or named by MAC.
package com.clj.fastble.data;

import androidx.annotation.NonNull;

import java.util.Objects;

public class BleDevice {

    private final String mName;
    private final String mMac;
    private final int mRssi;

    /**
     * FastBle builds it from a BluetoothDevice and scan record; here it is built from a bare name
     * and MAC.
     */
    public BleDevice(String name, String mac, int rssi) {
        mName = name;
        mMac = mac;
        mRssi = rssi;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mMac;
    }

    public int getRssi() {
        return mRssi;
    }

    /** Two devices are the same when they have the same address. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && Objects.equals(mMac, ((BleDevice) o).mMac);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mMac);
    }

    @NonNull
    @Override
    public String toString() {
        return "BleDevice{name=" + mName + ", mac=" + mMac + ", rssi=" + mRssi + "}";
    }
}
