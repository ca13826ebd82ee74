/*
 * Reports the currently connected device. Every device parameter is read from MMKVTools when the
 * object is built, so the request reflects the device connected at that moment rather than at send
 * time.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.ble.BleBean;
import com.selviro.ysframework.utils.MMKVTools;

/**
 * 保存设备连接记录（当前连接的设备）
 */
public final class SaveDeviceConnectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/tlgdeviceeapi/BISaveTlgdevice";
    }

    private final String devicesoftname = "mamak_android";
    /** 机器型号 */
    private final String devicemodel = MMKVTools.INSTANCE.getDeviceType();
    /** 设备名称 */
    private final String devicename;
    /** 设备地址（去掉冒号） */
    private final String deviceserialno;

    public SaveDeviceConnectApi() {
        BleBean device = MMKVTools.INSTANCE.getConnectedDevice().getValue();
        devicename = device == null ? null : device.getName();
        // With no connected device, or a device without an address, the address is null; a present
        // address has its colons removed, as in DeviceFunctionApi.
        deviceserialno = device == null || device.getMac() == null ? null : device.getMac().replace(":", "");
    }
}
