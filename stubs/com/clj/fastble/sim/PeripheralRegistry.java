// Part of the FastBle stand-in (com.clj.fastble): the simulated peripherals in reach of BleManager.
// add: a running scan reports it (if it matches the scan rule) and connect to its MAC succeeds.
// remove: it goes out of reach; a link to it drops (onDisConnected(false, ...)).
package com.clj.fastble.sim;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PeripheralRegistry {

    /** How BleManager follows the registry; called on the main thread. */
    public interface Listener {
        void onPeripheralAdded(VirtualPeripheral peripheral);

        void onPeripheralRemoved(VirtualPeripheral peripheral);
    }

    private static final List<VirtualPeripheral> PERIPHERALS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Listener sListener;

    private PeripheralRegistry() {
    }

    public static void add(VirtualPeripheral peripheral) {
        if (PERIPHERALS.contains(peripheral)) {
            return;
        }
        PERIPHERALS.add(peripheral);
        MAIN.post(() -> {
            Listener listener = sListener;
            if (listener != null && PERIPHERALS.contains(peripheral)) {
                listener.onPeripheralAdded(peripheral);
            }
        });
    }

    public static void remove(VirtualPeripheral peripheral) {
        if (!PERIPHERALS.remove(peripheral)) {
            return;
        }
        MAIN.post(() -> {
            Listener listener = sListener;
            if (listener != null) {
                listener.onPeripheralRemoved(peripheral);
            }
        });
    }

    /** The registered peripheral with this MAC (case ignored), or null. */
    public static VirtualPeripheral find(String mac) {
        if (mac == null) {
            return null;
        }
        for (VirtualPeripheral peripheral : PERIPHERALS) {
            if (mac.equalsIgnoreCase(peripheral.getMac())) {
                return peripheral;
            }
        }
        return null;
    }

    public static boolean contains(VirtualPeripheral peripheral) {
        return PERIPHERALS.contains(peripheral);
    }

    public static List<VirtualPeripheral> getAll() {
        return new ArrayList<>(PERIPHERALS);
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }
}
