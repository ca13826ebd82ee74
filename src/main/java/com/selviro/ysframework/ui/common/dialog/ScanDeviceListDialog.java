/*
 * Lists the Bluetooth devices that BleUtils finds and connects to one when its row is tapped.
 * Showing the dialog starts a scan and a repeating refresh. Every 500 ms the refresh copies
 * BleUtils' device list and rebuilds the rows with each device's connection state. Confirm
 * restarts the scan, and dismissal stops both the scan and the refresh. mDevices mirrors the rows
 * on screen, so a tapped position maps to the device at the same index.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.HandlerAction;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ble.BleBean;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备列表：列出 BleUtils 搜索到的设备，点击连接
 */
public final class ScanDeviceListDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> implements HandlerAction {

        /** 列表刷新间隔 */
        private static final long REFRESH_TIME = 500;

        private final TextView tv_scan_device_status;
        private final ArrayAdapter<String> mAdapter;

        /** 列表中显示的设备 */
        private final List<BleBean> mDevices = new ArrayList<>();

        /**
         * Reposts itself after each refresh, so it runs until removeCallbacks is called. scan and
         * the dismiss listener are the places that stop it.
         */
        private final Runnable mRefreshRun = new Runnable() {
            @Override
            public void run() {
                refresh();
                postDelayed(this, REFRESH_TIME);
            }
        };

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.scan_device_list_dialog);
            setTitle(R.string.scan_device_title);
            setCancel(R.string.scan_device_close);
            setConfirm(R.string.scan_device_rescan);

            tv_scan_device_status = findViewById(R.id.tv_scan_device_status);
            ListView listView = findViewById(R.id.lv_scan_device);
            mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Taps on a device that is already connected or connecting are ignored, so a
                // second connect is not started.
                String mac = mDevices.get(position).getMac();
                if (BleUtils.getInstance().isConnected(mac) || BleUtils.getInstance().isConnecting(mac)) {
                    return;
                }
                BleUtils.getInstance().connect(mac);
                // Refreshes at once, so the row shows its connecting state without waiting for the
                // next tick.
                refresh();
            });
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // 关闭后停止搜索和刷新
            dialog.setOnDismissListener(d -> {
                removeCallbacks();
                if (BleUtils.getInstance().isScanning()) {
                    BleUtils.getInstance().stopScan();
                }
            });
            return dialog;
        }

        @Override
        public void show() {
            super.show();
            scan();
        }

        private void scan() {
            BleUtils.getInstance().startScan();
            // Clears any pending refresh first, so a rescan never leaves two refresh loops
            // running.
            removeCallbacks();
            postDelayed(mRefreshRun, 0);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // Stops a running scan before starting a new one, so rescan always begins a fresh
                // scan.
                if (BleUtils.getInstance().isScanning()) {
                    BleUtils.getInstance().stopScan();
                }
                scan();
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
            }
        }

        /**
         * 设备连接成功后关闭，其他设备事件刷新列表
         */
        public void onMessageEvent(MessageEvent event) {
            if (event.type == 1003) {
                dismiss();
            } else {
                refresh();
            }
        }

        private void refresh() {
            boolean scanning = BleUtils.getInstance().isScanning();
            // The device list is copied rather than referenced, so rows and click positions stay
            // aligned until the next refresh.
            mDevices.clear();
            mDevices.addAll(BleUtils.getInstance().mDevList);
            // While scanning, the status says so. After the scan, an empty list shows the empty
            // message; otherwise the finished message appears.
            if (scanning) {
                tv_scan_device_status.setText(R.string.scan_device_scanning);
            } else {
                tv_scan_device_status.setText(mDevices.isEmpty() ? R.string.scan_device_empty : R.string.scan_device_finished);
            }
            List<String> items = new ArrayList<>();
            for (BleBean device : mDevices) {
                String state = "";
                if (BleUtils.getInstance().isConnected(device.getMac())) {
                    state = "  " + getContext().getString(R.string.scan_device_connected);
                } else if (BleUtils.getInstance().isConnecting(device.getMac())) {
                    state = "  " + getContext().getString(R.string.scan_device_connecting);
                }
                // Each row shows the name, a line break, then the MAC. A connected device, for
                // example, also gets two spaces and the connected label.
                items.add(device.getName() + "\n" + device.getMac() + state);
            }
            mAdapter.clear();
            mAdapter.addAll(items);
        }
    }
}
