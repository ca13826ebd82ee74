/*
 * Home tab screen that shows the connected BLE device's name and battery icon, colors the training
 * entries by what the device supports, and opens training, plan and device-scan screens. initData
 * shows a guide and then tries to reconnect to a stored MAC address. BLE state then arrives as
 * EventBus MessageEvents on the main thread: onMessageEvent refreshes the views from the BleUtils
 * singleton and passes each event on to the scan dialog while it is showing. Entry clicks pass a
 * fixed function code to startDrillEntryActivity, which checks the stored device type and the
 * connection before opening DrillEntryActivity.
 */
package com.selviro.ysframework.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.BatteryChargingActivity;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.SaveDeviceConnectApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.ScanDeviceListDialog;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.MyPlanActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.utils.MMKVTools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页界面
 *
 */
public final class HomeFragment extends TitleBarFragment<HomeActivity> {

	/**
	 * Plain factory with no arguments; the fragment needs no bundle state.
	 */
	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	/**
	 * Cached in initView and written by the BLE event handlers, so those handlers depend on
	 * initView having run.
	 */
	TextView tv_device_status;
	TextView tv_xbkf;
	TextView tv_fbkf;
	TextView tv_pdjkf;
	ImageView iv_device_battery;

	/**
	 * Returns the opposite of the base class setting.
	 */
	@Override
	public boolean isStatusBarEnabled() {
		return !super.isStatusBarEnabled();
	}

	@Override
	protected int getLayoutId() {
        return R.layout.home_fragment;
    }

	@Override
	protected void initView() {
		tv_device_status = findViewById(R.id.tv_device_status);
		tv_xbkf = findViewById(R.id.tv_xbkf);
		tv_fbkf = findViewById(R.id.tv_fbkf);
		tv_pdjkf = findViewById(R.id.tv_pdjkf);
		iv_device_battery = findViewById(R.id.iv_device_battery);
		// Every id listed here is dispatched through onClick. The text view for the layout_pdjxl
		// entry is not cached; updateDeviceInfo looks it up each time.
		setOnClickListener(
				R.id.layout_xbkf,
				R.id.layout_fbkf,
				R.id.layout_pdjkf,
				R.id.layout_pdjxl,
				R.id.layout_my_plan,
				R.id.layout_connect_device
		);
	}

	/**
	 * The prompt shows the flag value read when the dialog opens. The confirm callback flips the
	 * stored flag, and the method returns true on its only path.
	 */
	private boolean showSkipMaterialConfirm(View v) {
		DialogUtils.showConfirm(getContext(), "训练是否跳过耗材？(当前：" + (MMKVTools.INSTANCE.isSkipMaterial() ? "是" : "否") + ")", dialog -> {

            // The flag is read and its inverse is written, so each confirm flips it once. The
            // toast then reads the flag again to report the new value.
            MMKVTools.INSTANCE.setSkipMaterial(!MMKVTools.INSTANCE.isSkipMaterial());

            toast("训练耗材跳过：" + (MMKVTools.INSTANCE.isSkipMaterial() ? "已跳过" : "已关闭"));

        });
		return true;
    }

    @Override
	protected void initData() {
        // Guide keyed "guide_home_ble_connect" and anchored on the connect-device row. Its
        // callback chains to the host activity's own guide, but only while the fragment is still
        // attached.
        MyUtils.showGuideView(getActivity(), "guide_home_ble_connect", findViewById(R.id.layout_connect_device), R.string.guide_home_ble_connect, true,
                false, 0, 0, 0, 10, () -> {
            if (getAttachActivity() != null) {
                getAttachActivity().showGuideView();
            }
        });
		autoScanConnectDevice();
	}

	/**
	 * 自动扫描连接地址
	 */
	private void autoScanConnectDevice() {
		// A null or empty stored MAC means no device is remembered, so nothing is scanned.
		// Otherwise scanning starts only after startCheckBle reports success.
		String autoDeviceMac = MMKVTools.INSTANCE.getAutoDeviceMac();
		LogUtils.e("自动连接地址：" + autoDeviceMac);
		if (TextUtils.isEmpty(autoDeviceMac)) {
			return;
		}
		MyUtils.startCheckBle((AppActivity) getActivity(), isOk -> {
			if (isOk) {
				LogUtils.d("自动连接地址");
				BleUtils.getInstance().startScan(autoDeviceMac);
			}
		});
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//  start ble event handler
	//////////////////////////////////////////////////////////////////////////////////////////////////

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {

		// Event type 1003 refreshes the views and schedules a connect record 3000 ms later. Types
		// 1005, 1014 and 1015 only refresh. Type 1012 carries a battery level, and 2016 may open
		// the charging screen. Any other type skips the switch.
		switch (event.type) {
			case 1003: {
				updateDeviceInfo();
                postDelayed(this::saveDeviceConnectRecord, 3000);
                break;
			}
			case 1005:
			case 1014:
			case 1015:
			{
				updateDeviceInfo();
				break;
			}
			case 1012:{
				// Unboxes event.data, so a null or non-Integer payload throws here.
				int battery = (int) event.data;

				updateDeviceBattery(battery);

				break;
			}
			case 2016:{
				// 充电中或已充满：打开充电页面
				if (!BleUtils.getInstance().isShowBatteryCharging && (int) event.data != 0) {
					// Opens only when BleUtils.isShowBatteryCharging is false and the payload is
					// nonzero.
					startActivity(BatteryChargingActivity.class);
				}
				break;
			}
		}

		// Runs after the switch for every event type, including unmatched ones. It stays null
		// until the dialog is first opened.
		if (mScanDeviceListDialog != null && mScanDeviceListDialog.isShowing()) {
			mScanDeviceListDialog.onMessageEvent(event);
		}
	}

	/**
	 * Levels 0 to 4 pick matching icons, and any level above 4 reuses the level-4 icon. A negative
	 * level, no connection, a missing DeviceInfo or function, or a function without battery
	 * support shows the plain BLE icon; updateDeviceInfo passes -1 to force this.
	 */
	private void updateDeviceBattery(int battery) {

		DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();

		if (battery < 0 || !BleUtils.getInstance().isConnected() || deviceInfo == null || deviceInfo.getFunction() == null || !deviceInfo.getFunction().isBattery()) {
			iv_device_battery.setImageResource(R.mipmap.ic_home_ble);
			return;
		}

		switch (battery) {
			case 0:
				iv_device_battery.setImageResource(R.mipmap.ic_ble_battery_0);
				break;
			case 1:
				iv_device_battery.setImageResource(R.mipmap.ic_ble_battery_1);
				break;
			case 2:
				iv_device_battery.setImageResource(R.mipmap.ic_ble_battery_2);
				break;

			case 3:
				iv_device_battery.setImageResource(R.mipmap.ic_ble_battery_3);
				break;

			case 4:
				iv_device_battery.setImageResource(R.mipmap.ic_ble_battery_4);
				break;
			default:
				iv_device_battery.setImageResource(R.mipmap.ic_ble_battery_4);
				break;
		}

		// The flag is cleared before the tip is shown, so later level-0 events for the same
		// DeviceInfo do not show it again.
		if (battery == 0 && deviceInfo.isFirstAlarmBatteryLow()) {
			deviceInfo.setFirstAlarmBatteryLow(false);
			DialogUtils.showTip(getContext(), R.string.notice, R.string.battery_low, null);
		}

	}


	/**
	 * Rebuilds the status text and entry colors from BleUtils' current DeviceInfo, so it is safe
	 * to call on any event.
	 */
	private void updateDeviceInfo() {

		DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();

		boolean isDeviceTypeJ = "J".equals(MMKVTools.INSTANCE.getDeviceType());

		// Disconnected or no info: all four entry labels return to the normal text color, and the
		// battery icon is reset through the -1 path.
		if (deviceInfo == null || !deviceInfo.isConnect) {

			int color = ContextCompat.getColor(getContext(), R.color.common_text_color);

			tv_device_status.setText(R.string.no_connect_device);

			TextView tv_pdjxl = findViewById(R.id.tv_pdjxl);

			tv_pdjxl.setTextColor(color);

			tv_xbkf.setTextColor(color);

			tv_fbkf.setTextColor(color);

			tv_pdjkf.setTextColor(color);

			updateDeviceBattery(-1);

		}else{
			DeviceFunctionApi.TbideviceParam function = deviceInfo.getFunction();

			tv_device_status.setText(deviceInfo.getName());

			// Each of the three entries is enabled only when a function object exists and reports
			// support for its status field; a null function disables all three. tv_pdjxl keeps
			// whatever color it had.
			tv_xbkf.setTextColor(ColorUtils.getColor(function != null && function.isSupport(function.statusXbkfAll) ? R.color.common_text_color : R.color.text_disable_color));

			tv_fbkf.setTextColor(ColorUtils.getColor(function != null && function.isSupport(function.statusFbkfAll) ? R.color.common_text_color : R.color.text_disable_color));

			tv_pdjkf.setTextColor(ColorUtils.getColor(function != null && function.isSupport(function.statusPdjkfAll) ? R.color.common_text_color : R.color.text_disable_color));

			// J型设备：全部显示为不可用
			if (isDeviceTypeJ) {
				// Overrides the colors set just above, and also disables tv_pdjxl.
				int color = ContextCompat.getColor(getContext(), R.color.text_disable_color);

				TextView tv_pdjxl = findViewById(R.id.tv_pdjxl);

				tv_pdjxl.setTextColor(color);

				tv_xbkf.setTextColor(color);

				tv_fbkf.setTextColor(color);

				tv_pdjkf.setTextColor(color);
			}

		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//  end ble event handler
	//////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected boolean isUseEventBus() {
		// Makes the base class register this fragment so onMessageEvent receives events.
		return true;
	}

	@SingleClick
	@Override
	public void onClick(View view) {
		// The three repair entries and the layout_pdjxl entry each pass a fixed function code; the
		// other rows open screens directly.
		switch (view.getId()) {
			case R.id.layout_xbkf:
				startDrillEntryActivity("2001");
				break;
			case R.id.layout_fbkf:
				startDrillEntryActivity("2101");
				break;

			case R.id.layout_pdjkf:
				startDrillEntryActivity("2201");
				break;
			case R.id.layout_pdjxl:
				startDrillEntryActivity("11111");
				break;
			case R.id.layout_my_plan:
				startActivity(MyPlanActivity.class);
				break;
			case R.id.layout_connect_device:
				showScanDeviceListDialog();
				break;
		}
	}

	private void startDrillEntryActivity(String functionCode) {

		// The J device type blocks every code, including "11111", before any connection check.
		if ("J".equals(MMKVTools.INSTANCE.getDeviceType())) {
			DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.device_no_support_function);
			return;
		}

		// "11111" 不需要检查设备连接功能
		if ("11111".equals(functionCode) ||
                MyUtils.checkConnectFunction(functionCode)) {
            // For codes other than "11111", opening depends on MyUtils.checkConnectFunction
            // returning true; otherwise nothing opens from here.
            DrillEntryActivity.start(getContext(), functionCode);
        }
	}

	/**
	 * Kept so onMessageEvent can forward events; a new builder replaces it each time the dialog is
	 * opened.
	 */
	ScanDeviceListDialog.Builder mScanDeviceListDialog;

	private void showScanDeviceListDialog() {
		// Stops any scan in progress, such as the auto-connect scan, before the permission check
		// and the dialog.
		if (BleUtils.getInstance().isScanning()) {
			BleUtils.getInstance().stopScan();
		}
		MyUtils.startCheckBle((AppActivity) getActivity(), isOk -> {
			if (isOk) {
				mScanDeviceListDialog = new ScanDeviceListDialog.Builder(getAttachActivity());

				mScanDeviceListDialog.show();
			}
		});
	}

    /**
     * Bound to this fragment through EasyHttp.post(this). The callback is built with a null
     * listener, and its success handler is empty.
     */
    private void saveDeviceConnectRecord() {

        // 新增连接记录，不关心成败
        EasyHttp.post(this)
                .api(new SaveDeviceConnectApi())
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }
}
