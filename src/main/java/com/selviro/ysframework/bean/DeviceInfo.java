/*
 * Holds the state of one connected device: its fixed advertised name and MAC, the BleDevice
 * handle, the function and teas data from the server, the remaining lease count, and a one-time
 * flag for the low-battery prompt. Name and MAC are set once in the constructor. Every other field
 * is mutable and is filled in by callers as the data arrives.
 */
package com.selviro.ysframework.bean;

import com.clj.fastble.data.BleDevice;
import com.selviro.ysframework.http.api.DeviceFunctionApi;

/**
 * 已连接的设备：蓝牙信息、服务器返回的设备功能和租赁剩余次数
 */
public final class DeviceInfo {

    /** 设备广播的名称 */
    private final String name;
    private final String mac;

    /** 是否已连接 */
    public boolean isConnect;

    /**
     * Null until setBleDevice is called.
     */
    private BleDevice bleDevice;

    /** 设备功能（服务器返回，未返回前为 null） */
    private DeviceFunctionApi.TbideviceParam function;

    private DeviceAuthorityData.TeasParamBean teasParam;

    /** 租赁剩余次数，-1 表示不限（非租赁机或还未读取） */
    private int leaseCount = -1;

    /** 是否还没有提示过电量低 */
    private boolean firstAlarmBatteryLow = true;

    public DeviceInfo(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    /**
     * 设备原始名称（广播名称）
     */
    public String getOriginalName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public DeviceFunctionApi.TbideviceParam getFunction() {
        return function;
    }

    public void setFunction(DeviceFunctionApi.TbideviceParam function) {
        this.function = function;
    }

    public void setTeasParam(DeviceAuthorityData.TeasParamBean teasParam) {
        this.teasParam = teasParam;
    }

    public int getLeaseCount() {
        return leaseCount;
    }

    public void setLeaseCount(int leaseCount) {
        this.leaseCount = leaseCount;
    }

    public boolean isFirstAlarmBatteryLow() {
        return firstAlarmBatteryLow;
    }

    /**
     * Callers set this to false once the low-battery prompt has been shown, so later readings do
     * not show it again.
     */
    public void setFirstAlarmBatteryLow(boolean firstAlarmBatteryLow) {
        this.firstAlarmBatteryLow = firstAlarmBatteryLow;
    }
}
