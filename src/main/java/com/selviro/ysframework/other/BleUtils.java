/*
 * A process-wide singleton that manages one BLE device link, from scanning through connecting,
 * notification parsing and a chained firmware upgrade. startScan fills mDevList from
 * BleScanManager and calls connect when the awaited MAC shows up. connect registers success,
 * notify and disconnect callbacks on BleConnectManager, then connects only to a device already in
 * mDevList. Notified bytes go to dealData, which either asks the server for the device's functions
 * or updates the lease count. The methods share mDeviceInfo, mConnectingDeviceMac,
 * awaitReconnectDeviceMac and isDfu, and report results by posting EventUtils codes rather than by
 * return values.
 */
package com.selviro.ysframework.other;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hjq.base.action.HandlerAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.i56s.ktlib.utils.ToastUtils;
import com.selviro.ysframework.C;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.ble.BleBean;
import com.selviro.ysframework.ble.BleConnectManager;
import com.selviro.ysframework.ble.BleScanManager;
import com.selviro.ysframework.dfu.DfuService;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;
import com.selviro.ysframework.ui.game.activity.BearGameActivity;
import com.selviro.ysframework.ui.game.activity.SharkGameActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.utils.CommandUtils;
import com.selviro.ysframework.utils.MMKVTools;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

/**
 * Implements HandlerAction so that connect's success callback can use postDelayed.
 */
public class BleUtils implements HandlerAction{
    private static final String TAG = "BleUtils";

    //设备蓝牙信息
    private DeviceInfo mDeviceInfo;
    //正在连接的设备mac
    private String mConnectingDeviceMac;

    /**
     * MAC the scan listener connects to automatically. startScan sets it, a successful connect
     * clears it to "", and a disconnect with skipTip sets it to null.
     */
    private String awaitReconnectDeviceMac;
    /**
     * Volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private volatile static BleUtils instance;

    public static BleUtils getInstance() {
        if (instance == null) {
            synchronized (BleUtils.class) {
                if (instance == null) {
                    instance = new BleUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 私有化构造函数
     */
    private BleUtils() {
    }

    /**
     * 是否正在连接指定mac地址的设备
     */
    public boolean isConnecting(String mac) {
        // An empty string means nothing is pending. For example, after connect("AA") finds "AA" in
        // mDevList, isConnecting("AA") stays true until the success callback resets the field.
        return !TextUtils.isEmpty(mConnectingDeviceMac) && mConnectingDeviceMac.equals(mac);
    }

    /**
     * 是否有设备正在连接
     */
    public boolean isConnecting() {
        return !TextUtils.isEmpty(mConnectingDeviceMac);
    }

    /**
     * 获取已连接的设备
     */
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * 当前是否有设备已经连接
     */
    public boolean isConnected() {
        // All four checks must hold: cached info, its MAC, the isConnect flag (set by the success
        // callback and cleared by the disconnect callback), and BleManager's own view of the MAC.
        return mDeviceInfo != null && mDeviceInfo.getMac() != null && mDeviceInfo.isConnect && BleManager.getInstance().isConnected(mDeviceInfo.getMac());
    }

    /**
     * 指定mac地址的设备是否已经连接
     */
    public boolean isConnected(String mac) {
        // Unlike the no-argument form, this one ignores mDeviceInfo.isConnect and relies on
        // BleManager for the live state.
        return mDeviceInfo != null && mDeviceInfo.getMac().equals(mac) && BleManager.getInstance().isConnected(mDeviceInfo.getMac());
    }


    public void startScan() {
        // Uses the MAC saved after server approval in dealData, so the last accepted device
        // reconnects by itself.
        startScan(MMKVTools.INSTANCE.getAutoDeviceMac());
    }

    public void startScan(String reconnectDeviceMac) {
        LogUtils.d("搜索连接的地址：" + reconnectDeviceMac);
        // Resets the target, clears mDevList and clears mConnectingDeviceMac before scanning, so
        // connect only sees devices from this scan.
        awaitReconnectDeviceMac = reconnectDeviceMac;
        //清除数据
        mDevList.clear();
        //修改变量
        mConnectingDeviceMac = "";
        //开启扫描
        BleScanManager.INSTANCE.setOnScanningListener(bean -> {
            LogUtils.d("搜索到设备：" + bean.getMac());
            // Each report is appended without de-duplication. connect stops at the first match, so
            // repeated entries do no harm.
            mDevList.add(bean);
            //如果是要连接的设备就自动连接
            if (!TextUtils.isEmpty(awaitReconnectDeviceMac)){
                // Skips the call while a device is already connected. connect also stops the scan,
                // so later reports do not trigger it again.
                if (awaitReconnectDeviceMac.equals(bean.getMac()) && !isConnected()){
                    LogUtils.d("搜索到连接设备：" + bean.getMac());
                    connect(awaitReconnectDeviceMac);
                }
            }
            // The listener expects a return value, so null is returned.
            return null;
        });
        BleScanManager.INSTANCE.start();
    }

    public void stopScan() {
        BleScanManager.INSTANCE.stop();
    }

    /**
     * Posts 1005 with the pending MAC before clearing it, so listeners receive the MAC that was
     * being connected rather than "".
     */
    public void disDevices() {
        //关闭全部连接
        BleManager.getInstance().disconnectAllDevice();
        // 通知回调
        EventUtils.post(1005, mConnectingDeviceMac);
        //修改变量
        mConnectingDeviceMac = "";
    }

    /**
     * 连接蓝牙设备
     */
    public void connect(final String mac) {
        // 一旦连接,立即停止蓝牙扫描
        stopScan();
        //先断开连接
        if (mDeviceInfo != null){
            // Drops any earlier link before the new attempt whenever a device has been cached
            // before.
            BleManager.getInstance().disconnectAllDevice();
        }
        // 连接成功回调
        BleConnectManager.INSTANCE.setOnConnectSuccess((device) -> {
            // 清除正在连接的设备Mac地址
            mConnectingDeviceMac = "";
            // Clearing the awaited MAC stops the scan listener from calling connect again for this
            // device.
            awaitReconnectDeviceMac = "";
            // A fresh DeviceInfo is built, so function and lease data from a previous device do
            // not carry over.
            mDeviceInfo = new DeviceInfo(device.getName(), device.getMac());
            mDeviceInfo.setBleDevice(device);
            //设置连接
            mDeviceInfo.isConnect = true;
            // Persists the connected device. The disconnect callback resets this value to null.
            MMKVTools.INSTANCE.getConnectedDevice().setValue(new BleBean(device));
            // 延迟回调
            postDelayed(() -> {
                // 通知回调
                EventUtils.post(1003, mac);
                //播放声音
                SoundUtils.getInstance().play(R.raw.ble_connect_success);
                //自动连接网络
                SocketUtils.getInstance().connect();
            }, 500);
            return null;
        });

        // 通知数据
        BleConnectManager.INSTANCE.setOnNotify((buffer) -> {
            try {
                // Any exception from parsing is printed and dropped, for example a serial packet
                // arriving while mDeviceInfo is null.
                dealData(buffer);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        });
        // 连接断开回调
        BleConnectManager.INSTANCE.setOnDisConnectSuccess((skipTip, device) -> {
            // Reset so that the next connection's serial packet triggers the server request again.
            isLoadPermission = false;
            if (mDeviceInfo != null){
                mDeviceInfo.isConnect = false;
                mDeviceInfo.setFunction(null);
            }
            MMKVTools.INSTANCE.getConnectedDevice().setValue(null);
            // While isDfu is set, the link is being dropped by the upgrade chain (see scanDfu), so
            // the sound is skipped and skipTip is forced. This also skips the socket disconnect,
            // the tip and the toast.
            if (isDfu){
                skipTip = true;
            }else {
                //播放声音
                SoundUtils.getInstance().play(R.raw.ble_disconnect);
            }
            // 断开网络连接
            if (!skipTip){
                SocketUtils.getInstance().disconnect();
                // 提示连接断开
                Activity currActivity = ActivityUtils.getTopActivity();
                if (currActivity != null) {
                    // Lets a drill or game screen react through isDrilling before the toast is
                    // shown.
                    if (currActivity instanceof BaseDrillActivity){
                        ((BaseDrillActivity) currActivity).isDrilling();
                    }else if (currActivity instanceof BearGameActivity){
                        ((BearGameActivity) currActivity).isDrilling();
                    }else if (currActivity instanceof SharkGameActivity){
                        ((SharkGameActivity) currActivity).isDrilling();
                    }
                    ToastUtils.showToast("设备连接断开！");
                }
            }else {
                // Null cancels the pending auto-reconnect target for this disconnect.
                awaitReconnectDeviceMac = null;
            }
            // 通知回调
            EventUtils.post(1005, mac);
            return null;
        });

        // 开始连接设备
        for (BleBean bean : mDevList) {
            // 如果遍历到的设备是要连接的设备
            if (mac.equals(bean.getMac())) {
                //设置正在连接的设备mac
                mConnectingDeviceMac = mac;
                // Only the first bean with a matching MAC is connected. If the MAC is not in
                // mDevList, nothing connects and mConnectingDeviceMac is left unchanged.
                BleConnectManager.INSTANCE.connect(bean);
                break;
            }
        }
    }

    /**
     * On confirm, closes every activity except HomeActivity and scans again with mac as the
     * auto-connect target.
     */
    private void showDisconnectDialog(Activity currActivity, String mac) {
        DialogUtils.showTip(currActivity, R.string.device_disconnect, dialog -> {
            ActivityUtils.finishOtherActivities(HomeActivity.class);
            startScan(mac);
        });
    }

    /**
     * Filled by the scan listener, cleared by each startScan, and searched by connect.
     */
    public final List<BleBean> mDevList = new ArrayList<>();

    /**
     * Set on the first serial packet of a connection and cleared by the disconnect callback, so
     * the server request runs once per connection.
     */
    private boolean isLoadPermission = false;

    /**
     * Handles two packet shapes. A 12-byte serial packet has 'S','N' at indexes 1–2, a type char
     * at 3 and seven digit bytes at 4–10. A 6-byte 'Z' packet has three digit bytes at 2–4.
     */
    private void dealData(byte[] data) {
        if (data.length < 3) return;
        if (data[1] == 0x53 && data[2] == 0x4E) { // 'S' 'N'
            // 判断字符包长度
            if (data.length == 12) {
                // 获取机器型号
                String deviceType = String.valueOf((char) data[3]);
                StringBuilder number = new StringBuilder();
                for (int i = 4; i <= 10; i++) {
                    // Each byte has '0' subtracted and the resulting int is appended. For example,
                    // '1'..'7' gives "1234567". The number is only logged.
                    number.append(data[i] - '0');
                }

                if (TextUtils.isEmpty(deviceType)) {
                    LogUtils.e("机器序列号获取失败");
                    return;
                }
                LogUtils.d("机器序列号", number.toString(), deviceType);
                // Saved before the isLoadPermission check, so every serial packet updates the
                // stored type.
                MMKVTools.INSTANCE.setDeviceType(deviceType);

                // Later serial packets on the same connection stop here.
                if (isLoadPermission) return;
                isLoadPermission = true;
                LogUtils.d("机器类型：" + deviceType);

                // 请求服务器获取设备权限
                EasyHttp.post(AppApplication.getInstance())
                        .api(new DeviceFunctionApi(deviceType, mDeviceInfo.getBleDevice().getMac()))
                        .request(new HttpCallback<HttpData<DeviceFunctionApi.Bean>>(null) {
                            @Override
                            public void onSucceed(HttpData<DeviceFunctionApi.Bean> result) {
                                // This local shadows the outer byte[] parameter named data.
                                DeviceFunctionApi.Bean data = result.getData();
                                // A response with no data counts as an unsupported device: a toast
                                // is shown and the link is dropped at once.
                                if (data == null) {
                                    ToastUtils.showToast(R.string.no_support_device);
                                    disconnect(true);
                                    return;
                                }
                                // getInstance() returns this same singleton, so these calls update
                                // mDeviceInfo.
                                BleUtils.getInstance().getDeviceInfo().setFunction(data.getParam());
                                BleUtils.getInstance().getDeviceInfo().setTeasParam(data.getParam().getTeasParam());
                                EventUtils.post(1015);
                                // 记住服务器认可的设备，下次自动连接
                                MMKVTools.INSTANCE.setAutoDeviceMac(mDeviceInfo.getBleDevice().getMac());
                                //是租赁机
                                if (BleUtils.getInstance().getDeviceInfo().getFunction().isLease()) {
                                    // Set to -1 before the lease query. The 'Z' packet handled
                                    // below overwrites it with the real count.
                                    BleUtils.getInstance().getDeviceInfo().setLeaseCount(-1);
                                    CommandUtils.INSTANCE.getLeaseRemaining();
                                }

                            }

                            @Override
                            public void onFail(Exception e) {
                                // Any request failure drops the connection, the same as an
                                // unsupported device.
                                disconnect(true);
                            }
                        });
            }
        } else if (data[1] == 0x5A && data.length == 6 && mDeviceInfo != null) { // 'Z' 租赁剩余次数
            // Three digit bytes form a decimal number. For example, '0','4','2' gives 0*100 + 4*10
            // + 2 = 42.
            mDeviceInfo.setLeaseCount((data[2] - '0') * 100 + (data[3] - '0') * 10 + (data[4] - '0'));
        }
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnect(boolean now) {
        SocketUtils.getInstance().disconnect();
        if (now){
            SocketUtils.getInstance().disconnect();
        }
        // The BLE link is dropped after the socket, and the pending MAC is cleared afterwards in
        // both cases.
        BleConnectManager.INSTANCE.disConnect();
        // 修改连接中的Mac地址
        mConnectingDeviceMac = "";
    }


    public void sendCommand(byte[] bytes) {
        sendCommand(bytes, 200);
    }

    /**
     * 发送指令
     *
     * @param bytes     指令内容
     * @param delayTime 延迟时间（未使用）
     */
    public void sendCommand(byte[] bytes, long delayTime) {
        BleConnectManager.INSTANCE.sendCommand(bytes);
    }

    //是否的搜索的状态
    public boolean isScanning() {
        // Reads BleManager's scan state, which is the scanner scanDfu uses, not BleScanManager.
        return BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING;
    }


    /**
     * 升级状态
     */
    public boolean isDfu = false;

    /**
     * 充电页面是否正在显示
     */
    public boolean isShowBatteryCharging = false;

    /**
     * 升级程序
     */
    public void indicate(String path){
        // Upgrade chain: indicate, then rename, then write 0x01, then scan for the new name, then
        // connect and start DfuService. A failure at any step clears isDfu and posts event 1017.
        // dfuCount is reset for the retries in scanDfu.
        isDfu = true;
        // With 2, a Huawei device whose DFU scan keeps coming back empty gets two extra writeDfu
        // attempts (count goes 2→1→0), so up to three scans run before failure.
        this.dfuCount = 2;
        BleManager.getInstance().indicate(
                mDeviceInfo.getBleDevice(),
                C.Appkey.UUID_BLE_DFU_SERVICE,
                C.Appkey.UUID_BLE_DFU_MODE,
                new BleIndicateCallback() {
            @Override
            public void onIndicateSuccess() {
                LogUtils.e("indicate成功");
                //修改蓝牙名称
                SystemClock.sleep(200);
                // Waits 200 ms on the callback thread before the rename write, and only runs after
                // the indicate has succeeded.
                writeDfuName(path);
            }

            @Override
            public void onIndicateFailure(BleException exception) {
                isDfu = false;
                EventUtils.post(1017, "indicate失败："+exception.getDescription());
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.e("indicate指令："+getCommandStr(data));
            }
        });
    }

    private void writeDfuName(String path){
        // The buffer is two header bytes plus the bytes of DFU_NAME. For example, an 8-byte name
        // gives a 10-byte write.
        byte[] wbuffer = new byte[2+C.Appkey.DFU_NAME.getBytes().length];
        wbuffer[0] = 0x02;
        wbuffer[1] = 0x0e;

        int index = 2;
        for (int i = 0; i < C.Appkey.DFU_NAME.getBytes().length; i++) {
            wbuffer[index++] = C.Appkey.DFU_NAME.getBytes()[i];
        }
        BleManager.getInstance().write(
                mDeviceInfo.getBleDevice(),
                C.Appkey.UUID_BLE_DFU_SERVICE,
                C.Appkey.UUID_BLE_DFU_MODE,
                wbuffer,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("duf名称修改成功："+getCommandStr(justWrite));
                        // The 0x01 write is sent only after the rename write succeeds.
                        writeDfu(path);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        isDfu = false;
                        EventUtils.post(1017, "写入dfu名称失败："+exception.getDescription());
                    }
                });
    }

    private void writeDfu(String path){
        BleManager.getInstance().write(
                mDeviceInfo.getBleDevice(),
                C.Appkey.UUID_BLE_DFU_SERVICE,
                C.Appkey.UUID_BLE_DFU_MODE,
                new byte[]{0x01},
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("dfu指令写入成功：, "+current+", "+total+"，发出的指令"+getCommandStr(justWrite));
                        scanDfu(path);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e("dfu指令写入失败", exception.getDescription());
                        // Where the manufacturer is HUAWEI, a failed write still goes on to
                        // scanDfu. Elsewhere the chain stops with event 1017.
                        if (isHuawei()){
                            scanDfu(path);
                        }else {
                            isDfu = false;
                            EventUtils.post(1017, "进入dfu模式失败："+exception.getDescription());
                        }
                    }
                });
    }

    private int dfuCount = 2;

    private boolean isHuawei(){
        // Upper-casing makes "Huawei" match, and a null manufacturer is treated as "".
        return "HUAWEI".equals(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase());
    }

    private void scanDfu(String path){
        // Set again on every entry, including the retries from onScanFinished.
        isDfu = true;
        LogUtils.e("搜索名称："+C.Appkey.DFU_NAME);
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder()
                .setDeviceName(true, C.Appkey.DFU_NAME);
        // Installs the name filter as BleManager's scan rule before scanning.
        BleManager.getInstance().initScanRule(builder.build());
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // An empty result either retries writeDfu on Huawei while dfuCount is above zero,
                // or ends the chain with 1017.
                if (scanResultList.isEmpty()){
                    if (isHuawei() && dfuCount != 0){
                        dfuCount--;
                        writeDfu(path);
                    }else {
                        isDfu = false;
                        EventUtils.post(1017, "dfu设备未搜索到");
                    }
                    return;
                }else {
                    // Drops the original link before connecting to the DFU device. With isDfu set,
                    // connect's disconnect callback skips the tip.
                    BleManager.getInstance().disconnectAllDevice();
                    // Only the first device matching DFU_NAME is used.
                    connectDfu(scanResultList.get(0), path);
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtils.e("开始搜索："+success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                LogUtils.e("搜索中："+bleDevice.getName());
            }
        });
    }

    private void connectDfu(BleDevice bleDevice, String path){
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.e("dfu开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                isDfu = false;
                LogUtils.e("dfu设备连接失败", exception.getDescription());
                EventUtils.post(1017, "dfu设备连接失败："+exception.getDescription());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.e("连接成功");
                // Starts DfuService against the scanned device's MAC and name with the zip at
                // path. It runs without bonding, notifications, packet receipts or foreground
                // mode, and allows buttonless secure DFU.
                final DfuServiceInitiator starter = new DfuServiceInitiator(bleDevice.getMac())
                        .setDeviceName(bleDevice.getName())
                        .setKeepBond(false)
                        .setDisableNotification(true)
                        .setPacketsReceiptNotificationsEnabled(false)
                        .setPacketsReceiptNotificationsValue(10)
                        .setForeground(false)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                        .setZip(path);
                // Both calls use the current top activity as their Context.
                DfuServiceInitiator.createDfuNotificationChannel(ActivityUtils.getTopActivity());
                starter.start(ActivityUtils.getTopActivity(), DfuService.class);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Any disconnect of the DFU link clears isDfu, so a later main-device disconnect
                // plays the sound and shows the tip again.
                isDfu = false;
            }
        });
    }

    /**
     * Formats bytes for logging. For example, {0x01, 0x0E} gives "[0x01, 0x0E]" and an empty array
     * gives "[]".
     */
    private String getCommandStr(byte[] data){
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            builder.append(String.format("0x%02X", data[i]));
            if (i != data.length-1){
                builder.append(", ");
            }
        }

        return "["+builder+"]";
    }

}
