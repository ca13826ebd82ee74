// Part of the FastBle stand-in (com.clj.fastble): the link a VirtualPeripheral gets in onConnect, its way back to the app.
package com.clj.fastble.sim;

import java.util.UUID;

public interface CentralLink {

    /**
     * Sends a notification or indication of a characteristic's new value. It reaches the
     * BleNotifyCallback / BleIndicateCallback subscribed to that characteristic, on the main thread.
     * Callable from any thread.
     *
     * @return false if the link is down or nobody is subscribed to that characteristic (the value is dropped)
     */
    boolean notify(UUID service, UUID characteristic, byte[] value);

    /** Ends the link from the peripheral's side: the app's BleGattCallback gets onDisConnected(false, ...). */
    void disconnect();

    boolean isConnected();
}
