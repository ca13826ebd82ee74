/*
 * Drives the app's device features under Robolectric against the TherapyDevice peripheral and the
 * DeviceRoutes server. Each test builds on the Home screen from setUp, connects through the same
 * scan dialog a user would tap, then checks views, toasts, dialogs and started activities. Time
 * moves only when run advances the main looper, so every step that waits on a Bluetooth or server
 * answer is followed by a run call long enough for it. setUp installs the default device with
 * charging stopped, grants permissions and enables GPS before building Home. tearDown disconnects,
 * removes the extra peripherals and destroys Home, in that order.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.sim.PeripheralRegistry;
import com.google.gson.JsonParser;
import com.selviro.ysframework.activity.BatteryChargingActivity;
import com.selviro.ysframework.activity.TestActivity;
import com.selviro.ysframework.ble.BleHandler;
import com.selviro.ysframework.ble.BleHandlerCallback;
import com.selviro.ysframework.ble.BleService;
import com.selviro.ysframework.ble.bean.AlarmBean;
import com.selviro.ysframework.fragment.TestFragment;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.common.dialog.DeviceVolumeDialog;
import com.selviro.ysframework.ui.main.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.device.TherapyDevice;
import standin.server.DeviceRoutes;

/** The device jobs: connect from the Home tab, status, functions and battery, charging screen, frames, bench, volume. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Location and Bluetooth scan and connect permissions. setUp grants all four, and
     * refusedPermissionEndsWithTip denies all four, so the denied-results array there must keep
     * the same length as this array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * The default device installed in setUp and reached by TherapyDevice.MAC; tests that need
     * another device add it through other.
     */
    private TherapyDevice mDevice;
    /**
     * Extra peripherals registered through other. tearDown removes them from PeripheralRegistry so
     * they do not appear in later tests' scans.
     */
    private final List<TherapyDevice> mOthers = new ArrayList<>();
    /**
     * Controller of the Home screen. A test that restarts Home must destroy the old controller and
     * store the new one here, so tearDown destroys the live instance.
     */
    private ActivityController<HomeActivity> mHome;

    @Before
    public void setUp() {
        AppTestSupport.signedInApp();
        mDevice = TherapyDevice.install();
        // Charging is stopped up front because a connected device that charges makes Home start
        // BatteryChargingActivity; the charging tests start charging themselves.
        mDevice.stopCharging();
        Application app = RuntimeEnvironment.getApplication();
        // Scanning needs these permissions granted and the GPS provider enabled before Home is
        // built and the connect button is used.
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Disconnect first and give the looper 500 ms, so disconnect callbacks run while Home is
        // still alive; only then destroy it.
        BleUtils.getInstance().disconnect(true);
        mOthers.forEach(PeripheralRegistry::remove);
        run(500);
        mHome.destroy();
    }

    @Test
    public void connectFromHomeTabShowsStatusFunctionsAndBattery() {
        // a device the server knows with part of the functions: no abdominal (2101) rehabilitation
        TherapyDevice device = other("Medical_M260", "C4:7F:51:0A:3B:22", 'e');
        // Each function group is named by a code and marked 1 or 0. Code 2101 is marked 0, which
        // is why tv_fbkf is expected in the disabled colour below while tv_xbkf and tv_pdjkf keep
        // the normal text colour.
        DeviceRoutes.putDevice("e", device.getMac(), JsonParser.parseString("{\"statusXbkfAll\":2001,\"2001\":1,"
                + "\"statusFbkfAll\":2101,\"2101\":0,\"statusPdjkfAll\":2201,\"2201\":1,\"isBattery\":1}").getAsJsonObject());
        connect(device.getMac());

        assertEquals("Medical_M260", text(R.id.tv_device_status));
        assertEquals(color(R.color.common_text_color), textColor(R.id.tv_xbkf));
        assertEquals(color(R.color.text_disable_color), textColor(R.id.tv_fbkf));
        assertEquals(color(R.color.common_text_color), textColor(R.id.tv_pdjkf));
        // Battery level 3 reaches the Home tab within 100 ms of looper time and selects the
        // level-3 battery icon.
        device.setBattery(3);
        run(100);
        assertEquals(R.mipmap.ic_ble_battery_3, imageRes(R.id.iv_device_battery));
        // More looper time plus settle lets the connect record reach the server. Its
        // deviceserialno is the device MAC with the colons removed.
        run(3000);
        AppTestSupport.settle();
        List<Map<String, String>> records = DeviceRoutes.getConnectRecords();
        assertEquals("C47F510A3B22", records.get(records.size() - 1).get("deviceserialno"));

        // the device drops the link: back to "not connected", with the tip
        device.disconnect();
        // 300 ms is enough for the disconnect callback to show the toast and to reset both the
        // status text and the icon.
        run(300);
        assertEquals("设备连接断开！", toastText());
        assertEquals(string(R.string.no_connect_device), text(R.id.tv_device_status));
        assertEquals(R.mipmap.ic_home_ble, imageRes(R.id.iv_device_battery));

        // the next start of the Home tab connects the stored device again by itself
        mHome.destroy();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        run(1500);
        assertEquals("Medical_M260", text(R.id.tv_device_status));
    }

    @Test
    public void deviceUnknownToServerIsDisconnectedWithToastAndNotReconnected() {
        // Registered in reach but given no DeviceRoutes entry, so the server does not know this
        // device.
        TherapyDevice device = other("Medical_X9", "C4:7F:51:0A:3B:99", 'e');
        // Connecting the default device first makes it the last accepted device, which the restart
        // below must pick over the refused one.
        connect(TherapyDevice.MAC);
        connect(device.getMac());

        assertEquals(string(R.string.no_support_device), toastText());
        assertFalse(device.isConnected());
        assertEquals(string(R.string.no_connect_device), text(R.id.tv_device_status));

        // the next start connects the last accepted device, not the refused one
        mHome.destroy();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        run(1500);
        assertFalse(device.isConnected());
        assertTrue(mDevice.isConnected());
    }

    @Test
    public void modelJDeviceHasEveryEntryDisabled() {
        TherapyDevice device = other("Medical_J1", "C4:7F:51:0A:3B:44", 'J');
        // Model 'J' with 2001 marked 1 still shows every entry disabled, so the outcome depends on
        // the model letter and not on the server's flags.
        DeviceRoutes.putDevice("J", device.getMac(), JsonParser.parseString("{\"2001\":1}").getAsJsonObject());
        connect(device.getMac());

        assertEquals(color(R.color.text_disable_color), textColor(R.id.tv_xbkf));
        // Tapping a disabled entry shows a message dialog instead of opening a screen.
        view(R.id.layout_xbkf).performClick();
        assertEquals(string(R.string.device_no_support_function), dialogText(R.id.tv_message_message));
    }

    @Test
    public void refusedPermissionEndsWithTip() {
        // With permissions denied, startCheckBle asks first through a dialog, and its confirm
        // button leads to the runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        HomeActivity home = mHome.get();
        // the connect button's check, with its answer kept
        List<Boolean> answers = new ArrayList<>();
        // answers records each result handed to the callback; exactly one false is expected at the
        // end.
        MyUtils.startCheckBle(home, answers::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        run(100);
        // The request code is read back from the shadow, so the denial is delivered to the same
        // request the activity made.
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(code, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        run(100);

        assertEquals(string(R.string.framework_permission_denied), toastText());
        assertFalse(BleUtils.getInstance().isScanning());
        assertEquals(Arrays.asList(false), answers);
    }

    @Test
    public void chargingScreenOpensWhileChargingAndClosesWhenItEnds() {
        connect(TherapyDevice.MAC);
        mDevice.startCharging();
        run(100);
        // Robolectric only records the started intent, so the charging screen is built from that
        // intent by hand.
        Intent intent = shadowOf(mHome.get()).getNextStartedActivity();
        assertEquals(BatteryChargingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BatteryChargingActivity> screen = Robolectric.buildActivity(BatteryChargingActivity.class, intent);
        BatteryChargingActivity charging = screen.setup().get();

        // A full charge keeps the screen open and switches its image to the done icon. Stopping
        // the charge then finishes the screen within 2500 ms.
        mDevice.chargeFull();
        run(3000);
        assertFalse(charging.isFinishing());
        assertEquals(R.mipmap.ic_charge_done, shadowOf(((ImageView) charging.findViewById(R.id.chargeImg))
                .getDrawable()).getCreatedFromResId());
        mDevice.stopCharging();
        run(2500);
        assertTrue(charging.isFinishing());
        screen.destroy();
    }

    @Test
    public void chargingScreenClosesOnDisconnect() {
        connect(TherapyDevice.MAC);
        mDevice.startCharging();
        run(100);
        Intent intent = shadowOf(mHome.get()).getNextStartedActivity();
        ActivityController<BatteryChargingActivity> screen = Robolectric.buildActivity(BatteryChargingActivity.class, intent);
        BatteryChargingActivity charging = screen.setup().get();
        // Both disconnect and stop-charging happen before the looper runs; the screen is expected
        // to be finishing within 500 ms.
        mDevice.disconnect();
        mDevice.stopCharging();
        run(500);
        assertTrue(charging.isFinishing());
        screen.destroy();
    }

    /** BleHandler joins the notified bytes into frames (0x02 ... 0x03) and BleDataDeal parses each. */
    @Test
    public void framesAreSplitJoinedAndParsed() {
        // got keeps each parsed bean in arrival order, from write successes and alarms alike, so
        // the expected list follows the notify order.
        List<Object> got = new ArrayList<>();
        // A BleHandler built directly with a callback that keeps only the parsed beans; no
        // connection or service is involved.
        BleHandler handler = new BleHandler(new BleHandlerCallback() {
            public void heartBeatRun() {}
            public void onConnectSuccess() {}
            public void onConnectFail() {}
            public void onDisconnect() {}
            public void onWriteFail(byte[] bytes) {}
            public void onWriteSuccess(byte[] bytes, Object bean) {
                got.add(bean);
            }
            public void onDeviceAlarm(AlarmBean bean) {
                got.add(bean);
            }
            public void loadBleService() {}
        });
        // one frame over two notifications
        notify(handler, "\2V10", "0102\3");
        // bytes before 0x02 are skipped; a new 0x02 drops the unfinished frame
        notify(handler, "\0\2J1\2J012\3");
        // several frames in one notification
        notify(handler, "\2J100\3\2SNe2403017\3");
        // a frame that does not parse is dropped, the next one counts
        notify(handler, "\2Jx00\3", "\2J002\3");
        // The notifications are queued as messages, so the looper must run before got is read.
        run(50);

        // Five beans come from seven frame starts: "\2J1" is dropped by the next 0x02, and "Jx00"
        // fails to parse. The three digits of each J frame become c, d and e, so J012 gives c=0,
        // d=1, e=2.
        assertEquals("[DeviceVersionBean(hardwareVersion=1.0.0, softwareVersion=1.0.2), AlarmBean(c=0, d=1, e=2), "
                + "AlarmBean(c=1, d=0, e=0), SerialNoBean(model=e, serialNo=2403017), AlarmBean(c=0, d=0, e=2)]",
                got.toString());
    }

    @Test
    public void bleBenchScansConnectsAndInflates() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to BleService is answered with the binder of a service that Robolectric creates
        // here, so the bench's bind call gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                Robolectric.buildService(BleService.class).create().get().onBind(null));
        ActivityController<TestActivity> bench = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = bench.get();
        // Bind, search and connect run in that order, each with a second of looper time, because
        // each step works on the previous step's result.
        for (int button : new int[]{R.id.testBind, R.id.testSearch, R.id.testConnect}) {
            activity.findViewById(button).performClick();
            run(1000);
        }
        assertTrue(mDevice.isConnected());

        // the bench's pressure page on the connected device: inflate to 50 and watch the pressure rise
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestFragment()).commitNow();
        activity.findViewById(R.id.testInflate50).performClick();
        run(1000);
        assertEquals("50", ((TextView) activity.findViewById(R.id.testAirValue)).getText().toString());
        // testText is expected to hold a newline followed by the reading 50.
        assertEquals("\n50", ((TextView) activity.findViewById(R.id.testText)).getText().toString());

        activity.findViewById(R.id.testDisConnect).performClick();
        run(300);
        assertFalse(mDevice.isConnected());

        // Unbind, then Unbind again: Android refuses a connection that is no longer bound
        activity.findViewById(R.id.testUnBind).performClick();
        run(600);
        // From here on, unbindService throws IllegalArgumentException. The thread's handler is
        // swapped to catch anything that escapes the click and is restored before the assertion.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        activity.findViewById(R.id.testUnBind).performClick();
        run(300);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        // An empty list means the second Unbind handled the refusal without an uncaught exception.
        assertTrue(crashes.isEmpty());
        bench.destroy();
    }

    @Test
    public void volumeDialogSendsStepsAndFollowsTheDevice() {
        connect(TherapyDevice.MAC);
        // The Builder's boolean picks the mode: true drives volume and false drives brightness.
        // Both modes use the same increase and reduce buttons and the iv_volume image.
        DeviceVolumeDialog.Builder volume = new DeviceVolumeDialog.Builder(mHome.get(), true);
        volume.show();
        // Three presses bring the device volume to 3. There the increase button is disabled and
        // the level-3 image shows.
        for (int i = 0; i < 3; i++) {
            volume.findViewById(R.id.iv_increase).performClick();
            run(100);
        }
        assertEquals(3, mDevice.getVolume());
        assertFalse(volume.findViewById(R.id.iv_increase).isEnabled());
        assertEquals(R.mipmap.ic_setting_device_volume_3,
                shadowOf(((ImageView) volume.findViewById(R.id.iv_volume)).getDrawable()).getCreatedFromResId());
        volume.dismiss();

        DeviceVolumeDialog.Builder brightness = new DeviceVolumeDialog.Builder(mHome.get(), false);
        brightness.show();
        // Two reduce presses bring brightness to 1. There the reduce button is disabled and the
        // level-1 image shows.
        for (int i = 0; i < 2; i++) {
            brightness.findViewById(R.id.iv_reduce).performClick();
            run(100);
        }
        assertEquals(1, mDevice.getBrightness());
        assertFalse(brightness.findViewById(R.id.iv_reduce).isEnabled());
        assertEquals(R.drawable.ic_brightness_1,
                shadowOf(((ImageView) brightness.findViewById(R.id.iv_volume)).getDrawable()).getCreatedFromResId());
        brightness.dismiss();
    }

    // ---------------------------------------------------------------- helpers

    /** Advances the main looper's clock by ms, letting the stand-in server's answers arrive on the way. */
    private static void run(long ms) {
        // Time advances in 50 ms slices, with a short real sleep between slices so work on other
        // threads can post back to the main looper. Any ms above a multiple of 50 adds a whole
        // slice, so run(120) runs three slices, 150 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The Home tab's own path: connect device, the scan dialog lists the devices found, tap the one with mac. */
    private void connect(String mac) {
        // Opens the scan dialog and gives the scan one second to list the devices it finds.
        view(R.id.layout_connect_device).performClick();
        run(1000);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_scan_device);
        int position = -1;
        // The last item whose text contains the MAC wins. A position of -1 means the device never
        // appeared, which fails the assertion below.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(mac)) {
                position = i;
            }
        }
        assertTrue("scan lists " + mac, position >= 0);
        list.performItemClick(null, position, position);
        // connected, serial number read, then the server's answer on the device's functions
        run(1000);
        // settle between the two runs lets the server's function answer be applied before the
        // final 500 ms.
        AppTestSupport.settle();
        run(500);
    }

    private TherapyDevice other(String name, String mac, char model) {
        // Every extra device gets serial number 2409001; only the name, MAC and model differ.
        TherapyDevice device = new TherapyDevice(name, mac, model, "2409001");
        mOthers.add(device);
        PeripheralRegistry.add(device);
        return device;
    }

    private static void notify(BleHandler handler, String... packets) {
        for (String packet : packets) {
            Bundle bundle = new Bundle();
            // ISO-8859-1 maps each char to one byte of the same value, so "\2" and "\3" arrive as
            // 0x02 and 0x03.
            bundle.putByteArray("notify_value", packet.getBytes(StandardCharsets.ISO_8859_1));
            // The message goes to the handler's own looper, so nothing is parsed until the looper
            // runs.
            handler.obtainMessage(28, bundle).sendToTarget();
        }
    }

    /**
     * Generic lookup: callers choose the view type with this.<TextView>view(id).
     */
    private <T extends View> T view(int id) {
        return mHome.get().findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private int imageRes(int id) {
        // Compares resource ids rather than images, so the drawable must have been created from a
        // resource.
        return shadowOf(this.<ImageView>view(id).getDrawable()).getCreatedFromResId();
    }

    private int textColor(int id) {
        return this.<TextView>view(id).getCurrentTextColor();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also of a toast drawn in the app's toast style. */
    private static String toastText() {
        // A toast made from plain text has no custom view, so its text comes from ShadowToast. A
        // styled toast's view is either the TextView itself or a layout holding one with the id
        // android.R.id.message.
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) (view instanceof TextView ? view : view.findViewById(android.R.id.message))).getText().toString();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
