// Part of the FastBle stand-in (com.clj.fastble): a simulated Bluetooth LE peripheral, since there is no radio here.
// A peripheral is put in reach with PeripheralRegistry.add and taken away with PeripheralRegistry.remove.
// BleManager scans, connects and writes to the peripherals in the registry; a peripheral answers through the
// CentralLink it is given on connect. Every method here is called on the main thread.
package com.clj.fastble.sim;

import java.util.UUID;

public interface VirtualPeripheral {

    /** The advertised name, read at each scan report and connect (it may change between them). */
    String getName();

    /** The address, fixed for the peripheral's life. */
    String getMac();

    /** Signal strength reported by scans. */
    default int getRssi() {
        return -60;
    }

    /** The app connected; link stays valid until onDisconnect. */
    void onConnect(CentralLink link);

    /** The link is gone, whichever side ended it. */
    void onDisconnect();

    /**
     * The app wrote one packet (at most BleManager's split size) to a characteristic.
     *
     * @return false if the peripheral has no such writable characteristic: the write then fails
     */
    boolean onWrite(UUID service, UUID characteristic, byte[] value);

    /**
     * The app subscribed to a characteristic (indication true for indicate, false for notify).
     *
     * @return false if the peripheral has no such characteristic: the subscription then fails
     */
    default boolean onSubscribe(UUID service, UUID characteristic, boolean indication) {
        return true;
    }
}
