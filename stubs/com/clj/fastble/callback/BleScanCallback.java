// Stand-in for FastBle (com.clj.fastble), written from the app's calls: what BleManager.scan reports, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * FastBle's class also has onLeScan for each raw scan result; this stub has none.
 */
public abstract class BleScanCallback {

    /** success is false when a scan is already running or Bluetooth is off; nothing else follows then. */
    public abstract void onScanStarted(boolean success);

    /** Each matching device, once per scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** At the rule's time-out or on cancelScan, with every device reported by onScanning. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
