// Stand-in for FastBle (com.clj.fastble), written from the app's calls: BleManager over simulated peripherals.
// There is no Bluetooth radio here: scan, connect, write, notify and indicate talk to the VirtualPeripherals of
// com.clj.fastble.sim.PeripheralRegistry. Bluetooth on/off is the Android adapter's state. Callbacks come on the
// main thread, after short delays where a radio would take time.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.sim.CentralLink;
import com.clj.fastble.sim.PeripheralRegistry;
import com.clj.fastble.sim.VirtualPeripheral;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    private static final String TAG = "FastBle";

    /** Time from scan start to the first advertisement heard, and between two peripherals' reports. */
    private static final long ADVERTISE_DELAY = 200;
    private static final long ADVERTISE_INTERVAL = 100;
    /** Time a connect to a peripheral in reach takes. */
    private static final long CONNECT_DELAY = 300;
    /** Time one packet's write, or a subscription's descriptor write, takes. */
    private static final long OPERATION_DELAY = 20;
    /** Time a disconnect takes to be reported. */
    private static final long DISCONNECT_DELAY = 100;

    private static final int GATT_SUCCESS = 0;
    /** HCI reasons for a link lost: supervision time-out (out of reach) and remote user terminated. */
    private static final int STATUS_CONNECTION_TIMEOUT = 8;
    private static final int STATUS_REMOTE_TERMINATED = 19;

    private static BleManager sInstance;

    public static synchronized BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private boolean mLogEnabled = true;
    private int mMaxConnectCount = 7;
    private int mReConnectCount = 0;
    private long mReConnectInterval = 5000;
    private int mSplitWriteNum = 20;
    private long mConnectOverTime = 10000;
    private int mOperateTimeout = 5000;
    private BleScanRuleConfig mScanRuleConfig = new BleScanRuleConfig.Builder().build();

    // scan state, touched on the main thread only (the state is also read elsewhere)
    private volatile BleScanState mScanState = BleScanState.STATE_IDLE;
    private BleScanCallback mScanCallback;
    private BleScanRuleConfig mScanningRule;
    private final List<BleDevice> mScanResults = new ArrayList<>();
    private int mScanSession;
    private final Runnable mScanTimeout = this::finishScan;

    /** Links by MAC in the order they were made; changed on the main thread only. */
    private final Map<String, Connection> mConnections = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** Connect attempts under way, by MAC. */
    private final Map<String, Runnable> mPendingConnects = new ConcurrentHashMap<>();

    private BleManager() {
        PeripheralRegistry.setListener(new PeripheralRegistry.Listener() {
            @Override
            public void onPeripheralAdded(VirtualPeripheral peripheral) {
                if (mScanState == BleScanState.STATE_SCANNING) {
                    scheduleReport(peripheral, mScanSession, ADVERTISE_DELAY);
                }
            }

            @Override
            public void onPeripheralRemoved(VirtualPeripheral peripheral) {
                Connection connection = mConnections.get(key(peripheral.getMac()));
                if (connection != null && connection.mPeripheral == peripheral) {
                    dropConnection(connection, false, STATUS_CONNECTION_TIMEOUT);
                }
            }
        });
    }

    // ---------------------------------------------------------------- setup

    public void init(Application app) {
        mContext = app;
    }

    public BleManager enableLog(boolean enable) {
        mLogEnabled = enable;
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        // Any count of 1 or more is kept here, while FastBle's setMaxConnectCount caps the count
        // at 7.
        mMaxConnectCount = Math.max(1, count);
        return this;
    }

    /** count: further attempts after a failed connect, interval: ms between them. */
    public BleManager setReConnectCount(int count, long interval) {
        // No upper bound is put on the retry count here, while FastBle's setReConnectCount caps it
        // at 10.
        mReConnectCount = Math.max(0, count);
        mReConnectInterval = Math.max(0, interval);
        return this;
    }

    /** Longest packet of a write; longer data is sent in packets of this size. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            mSplitWriteNum = num;
        }
        return this;
    }

    /** How long one connect attempt waits for a device that does not answer, in ms. */
    public BleManager setConnectOverTime(long time) {
        if (time > 0) {
            mConnectOverTime = time;
        }
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    public int getOperateTimeout() {
        return mOperateTimeout;
    }

    /** The rule of the next scan. */
    public void initScanRule(BleScanRuleConfig config) {
        if (config != null) {
            mScanRuleConfig = config;
        }
    }

    // ---------------------------------------------------------------- state

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = null;
        if (mContext != null) {
            BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                adapter = manager.getAdapter();
            }
        }
        // Falls back to the default adapter when init has not run. FastBle reads only the adapter
        // that its init took, so its isBlueEnable is false before init.
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter != null && adapter.isEnabled();
    }

    public BleScanState getScanSate() {
        return mScanState;
    }

    public boolean isConnected(String mac) {
        Connection connection = mac == null ? null : mConnections.get(key(mac));
        return connection != null && connection.mConnected;
    }

    // ---------------------------------------------------------------- scan

    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        onMain(() -> {
            if (!isBlueEnable()) {
                log("scan: Bluetooth not enabled");
                callback.onScanStarted(false);
                return;
            }
            if (mScanState == BleScanState.STATE_SCANNING) {
                log("scan: already scanning");
                callback.onScanStarted(false);
                return;
            }
            mScanState = BleScanState.STATE_SCANNING;
            mScanCallback = callback;
            mScanningRule = mScanRuleConfig;
            mScanResults.clear();
            int session = ++mScanSession;
            log("scan started, names " + Arrays.toString(mScanningRule.getDeviceNames()));
            callback.onScanStarted(true);
            long delay = ADVERTISE_DELAY;
            for (VirtualPeripheral peripheral : PeripheralRegistry.getAll()) {
                scheduleReport(peripheral, session, delay);
                delay += ADVERTISE_INTERVAL;
            }
            if (mScanningRule.getScanTimeOut() > 0) {
                mHandler.postDelayed(mScanTimeout, mScanningRule.getScanTimeOut());
            }
        });
    }

    public void cancelScan() {
        onMain(this::finishScan);
    }

    /** A peripheral's advertisement heard by the scan of this session, if it is still running. */
    private void scheduleReport(VirtualPeripheral peripheral, int session, long delay) {
        mHandler.postDelayed(() -> {
            if (session != mScanSession || mScanState != BleScanState.STATE_SCANNING
                    || !PeripheralRegistry.contains(peripheral)) {
                return;
            }
            // a connected peripheral does not advertise
            if (isConnected(peripheral.getMac()) || !mScanningRule.matches(peripheral.getName())) {
                return;
            }
            for (BleDevice found : mScanResults) {
                if (key(peripheral.getMac()).equals(key(found.getMac()))) {
                    return;
                }
            }
            BleDevice device = new BleDevice(peripheral.getName(), peripheral.getMac(), peripheral.getRssi());
            mScanResults.add(device);
            log("scan found " + device);
            mScanCallback.onScanning(device);
        }, delay);
    }

    private void finishScan() {
        if (mScanState != BleScanState.STATE_SCANNING) {
            return;
        }
        mHandler.removeCallbacks(mScanTimeout);
        mScanState = BleScanState.STATE_IDLE;
        BleScanCallback callback = mScanCallback;
        mScanCallback = null;
        List<BleDevice> results = new ArrayList<>(mScanResults);
        mScanResults.clear();
        log("scan finished, " + results.size() + " found");
        callback.onScanFinished(results);
    }

    // ---------------------------------------------------------------- connect

    public void connect(String mac, BleGattCallback callback) {
        VirtualPeripheral peripheral = PeripheralRegistry.find(mac);
        connect(new BleDevice(peripheral == null ? null : peripheral.getName(), mac,
                peripheral == null ? 0 : peripheral.getRssi()), callback);
    }

    /**
     * Returns nothing here, while FastBle's connect returns the BluetoothGatt of the attempt, or
     * null when the attempt cannot start.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        onMain(() -> {
            if (!isBlueEnable()) {
                log("connect: Bluetooth not enabled");
                // Failures found before an attempt starts are posted, so they reach the callback
                // after connect has returned. FastBle calls onConnectFail before connect returns.
                mHandler.post(() -> callback.onConnectFail(bleDevice,
                        new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
                return;
            }
            if (bleDevice == null || bleDevice.getMac() == null) {
                mHandler.post(() -> callback.onConnectFail(bleDevice,
                        new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!")));
                return;
            }
            String key = key(bleDevice.getMac());
            Runnable previous = mPendingConnects.remove(key);
            if (previous != null) {
                mHandler.removeCallbacks(previous);
            }
            log("connect " + bleDevice);
            callback.onStartConnect();
            attemptConnect(bleDevice, callback, mReConnectCount);
        });
    }

    /**
     * One connect attempt: a peripheral in reach answers after CONNECT_DELAY; otherwise the
     * attempt times out after the connect over-time, and is retried while retries are left.
     */
    private void attemptConnect(BleDevice bleDevice, BleGattCallback callback, int retriesLeft) {
        String key = key(bleDevice.getMac());
        Runnable attempt = new Runnable() {
            @Override
            public void run() {
                if (mPendingConnects.get(key) != this) {
                    return;
                }
                VirtualPeripheral peripheral = PeripheralRegistry.find(bleDevice.getMac());
                if (peripheral != null) {
                    mPendingConnects.remove(key);
                    establish(bleDevice, peripheral, callback);
                    return;
                }
                Runnable timeout = new Runnable() {
                    @Override
                    public void run() {
                        if (mPendingConnects.get(key) != this) {
                            return;
                        }
                        if (retriesLeft > 0) {
                            log("connect timed out, retrying " + bleDevice.getMac());
                            Runnable retry = new Runnable() {
                                @Override
                                public void run() {
                                    if (mPendingConnects.get(key) != this) {
                                        return;
                                    }
                                    attemptConnect(bleDevice, callback, retriesLeft - 1);
                                }
                            };
                            mPendingConnects.put(key, retry);
                            mHandler.postDelayed(retry, mReConnectInterval);
                        } else {
                            mPendingConnects.remove(key);
                            log("connect failed " + bleDevice.getMac());
                            callback.onConnectFail(bleDevice,
                                    new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                        }
                    }
                };
                mPendingConnects.put(key, timeout);
                mHandler.postDelayed(timeout, Math.max(0, mConnectOverTime - CONNECT_DELAY));
            }
        };
        mPendingConnects.put(key, attempt);
        mHandler.postDelayed(attempt, CONNECT_DELAY);
    }

    private void establish(BleDevice bleDevice, VirtualPeripheral peripheral, BleGattCallback callback) {
        String key = key(bleDevice.getMac());
        Connection old = mConnections.remove(key);
        if (old != null) {
            // the same device again: the old link is replaced without a disconnect report
            old.close();
        }
        while (mConnections.size() >= mMaxConnectCount) {
            Connection oldest;
            synchronized (mConnections) {
                oldest = mConnections.values().iterator().next();
            }
            dropConnection(oldest, true, GATT_SUCCESS);
        }
        Connection connection = new Connection(bleDevice, peripheral, callback);
        mConnections.put(key, connection);
        log("connected " + bleDevice);
        peripheral.onConnect(connection);
        if (connection.mConnected) {
            // The gatt argument is always null here, where FastBle passes the link's
            // BluetoothGatt.
            callback.onConnectSuccess(bleDevice, null, GATT_SUCCESS);
        }
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return;
        }
        onMain(() -> {
            String key = key(bleDevice.getMac());
            Runnable pending = mPendingConnects.remove(key);
            if (pending != null) {
                mHandler.removeCallbacks(pending);
            }
            Connection connection = mConnections.get(key);
            if (connection != null) {
                dropConnection(connection, true, GATT_SUCCESS);
            }
        });
    }

    public void disconnectAllDevice() {
        onMain(() -> {
            for (Runnable pending : mPendingConnects.values()) {
                mHandler.removeCallbacks(pending);
            }
            mPendingConnects.clear();
            List<Connection> connections;
            synchronized (mConnections) {
                connections = new ArrayList<>(mConnections.values());
            }
            for (Connection connection : connections) {
                dropConnection(connection, true, GATT_SUCCESS);
            }
        });
    }

    /** Ends a link: the peripheral hears it at once, the app's callback after DISCONNECT_DELAY. */
    private void dropConnection(Connection connection, boolean active, int status) {
        if (mConnections.get(key(connection.mDevice.getMac())) == connection) {
            mConnections.remove(key(connection.mDevice.getMac()));
        }
        if (!connection.close()) {
            return;
        }
        log("disconnected " + connection.mDevice + (active ? "" : " by the device"));
        // The gatt argument is null here as well, where FastBle passes the BluetoothGatt of the
        // link that ended.
        mHandler.postDelayed(() -> connection.mGattCallback.onDisConnected(active, connection.mDevice, null, status),
                DISCONNECT_DELAY);
    }

    // ---------------------------------------------------------------- data

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        onMain(() -> {
            Connection connection = connectionOf(bleDevice);
            if (connection == null) {
                // Like connect, write posts these early failures, so they arrive after write
                // returns. FastBle reports them before write returns.
                mHandler.post(() -> callback.onWriteFailure(
                        new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
                return;
            }
            // An empty array is refused here as well as null, while FastBle refuses only null
            // data.
            if (data == null || data.length == 0) {
                mHandler.post(() -> callback.onWriteFailure(
                        new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty")));
                return;
            }
            // A malformed UUID string gives a write failure here. FastBle passes the string to
            // UUID.fromString, which throws IllegalArgumentException.
            UUID service = parse(uuidService);
            UUID characteristic = parse(uuidWrite);
            if (service == null || characteristic == null) {
                mHandler.post(() -> callback.onWriteFailure(
                        new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
                return;
            }
            List<byte[]> packets = new ArrayList<>();
            for (int from = 0; from < data.length; from += mSplitWriteNum) {
                packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + mSplitWriteNum)));
            }
            writePacket(connection, service, characteristic, packets, 0, callback);
        });
    }

    private void writePacket(Connection connection, UUID service, UUID characteristic, List<byte[]> packets,
                             int index, BleWriteCallback callback) {
        mHandler.postDelayed(() -> {
            if (!connection.mConnected) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt writeCharacteristic fail"));
                return;
            }
            byte[] packet = packets.get(index);
            if (!connection.mPeripheral.onWrite(service, characteristic, packet.clone())) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
                return;
            }
            callback.onWriteSuccess(index + 1, packets.size(), packet);
            if (index + 1 < packets.size()) {
                writePacket(connection, service, characteristic, packets, index + 1, callback);
            }
        }, OPERATION_DELAY);
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        subscribe(bleDevice, uuidService, uuidNotify, new Subscription(false) {
            @Override
            void onSuccess() {
                callback.onNotifySuccess();
            }

            @Override
            void onFailure(BleException exception) {
                callback.onNotifyFailure(exception);
            }

            @Override
            void onChanged(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, BleIndicateCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleIndicateCallback can not be Null!");
        }
        subscribe(bleDevice, uuidService, uuidIndicate, new Subscription(true) {
            @Override
            void onSuccess() {
                callback.onIndicateSuccess();
            }

            @Override
            void onFailure(BleException exception) {
                callback.onIndicateFailure(exception);
            }

            @Override
            void onChanged(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    private void subscribe(BleDevice bleDevice, String uuidService, String uuidCharacteristic, Subscription subscription) {
        String kind = subscription.mIndication ? "indicate" : "notify";
        onMain(() -> {
            Connection connection = connectionOf(bleDevice);
            if (connection == null) {
                mHandler.post(() -> subscription.onFailure(
                        new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
                return;
            }
            UUID service = parse(uuidService);
            UUID characteristic = parse(uuidCharacteristic);
            if (service == null || characteristic == null
                    || !connection.mPeripheral.onSubscribe(service, characteristic, subscription.mIndication)) {
                mHandler.post(() -> subscription.onFailure(
                        new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support " + kind + "!")));
                return;
            }
            mHandler.postDelayed(() -> {
                if (!connection.mConnected) {
                    subscription.onFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt writeDescriptor fail"));
                    return;
                }
                connection.mSubscriptions.put(service + "/" + characteristic, subscription);
                log(kind + " on " + characteristic);
                subscription.onSuccess();
            }, OPERATION_DELAY);
        });
    }

    // ---------------------------------------------------------------- helpers

    private Connection connectionOf(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return null;
        }
        Connection connection = mConnections.get(key(bleDevice.getMac()));
        return connection != null && connection.mConnected ? connection : null;
    }

    private static UUID parse(String uuid) {
        try {
            return uuid == null ? null : UUID.fromString(uuid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String key(String mac) {
        return mac.toUpperCase(java.util.Locale.ROOT);
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private void log(String message) {
        if (mLogEnabled) {
            Log.i(TAG, message);
        }
    }

    private abstract static class Subscription {

        final boolean mIndication;

        Subscription(boolean indication) {
            mIndication = indication;
        }

        abstract void onSuccess();

        abstract void onFailure(BleException exception);

        abstract void onChanged(byte[] data);
    }

    /** One link to a peripheral; the peripheral holds it as its CentralLink. */
    private final class Connection implements CentralLink {

        final BleDevice mDevice;
        final VirtualPeripheral mPeripheral;
        final BleGattCallback mGattCallback;
        final Map<String, Subscription> mSubscriptions = new ConcurrentHashMap<>();
        volatile boolean mConnected = true;

        Connection(BleDevice device, VirtualPeripheral peripheral, BleGattCallback gattCallback) {
            mDevice = device;
            mPeripheral = peripheral;
            mGattCallback = gattCallback;
        }

        /** Marks the link down and tells the peripheral; false if it was down already. */
        boolean close() {
            if (!mConnected) {
                return false;
            }
            mConnected = false;
            mSubscriptions.clear();
            mPeripheral.onDisconnect();
            return true;
        }

        @Override
        public boolean notify(UUID service, UUID characteristic, byte[] value) {
            String key = service + "/" + characteristic;
            if (!mConnected || !mSubscriptions.containsKey(key)) {
                return false;
            }
            byte[] copy = value == null ? new byte[0] : value.clone();
            mHandler.post(() -> {
                Subscription subscription = mSubscriptions.get(key);
                if (mConnected && subscription != null) {
                    subscription.onChanged(copy);
                }
            });
            return true;
        }

        @Override
        public void disconnect() {
            onMain(() -> dropConnection(this, false, STATUS_REMOTE_TERMINATED));
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }
    }
}
