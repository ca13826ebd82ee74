/*
 * Robolectric tests that drive the app's firmware paths against a simulated therapy peripheral and
 * a loopback server: the OTA transfer and its CRC failure, the version check, the device authority
 * lookup, the drill command upload and the DFU start. Most tests begin with connectedHome, which
 * signs in, stores the device's MAC, grants Bluetooth and location permissions and launches
 * HomeActivity, whose own reconnect brings the device up. Time moves only through run, which
 * advances the main looper in 50 ms steps, and await, which idles the looper and sleeps real time
 * while HTTP answers come back. tearDown destroys the activity, disconnects every device, removes
 * a registered DFU peripheral and clears isDfu, so no state carries into the next test.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.clj.fastble.BleManager;
import com.clj.fastble.sim.PeripheralRegistry;
import com.google.gson.JsonObject;
import com.selviro.ysframework.bean.CommandUploadBean;
import com.selviro.ysframework.bean.DeviceAuthorityBean;
import com.selviro.ysframework.ble.BleBean;
import com.selviro.ysframework.ble.BleModel;
import com.selviro.ysframework.dfu.DfuService;
import com.selviro.ysframework.extra.CoroutineExtraKt;
import com.selviro.ysframework.http.api.CheckAppVersionUpdateApi;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.utils.CheckUtils;
import com.selviro.ysframework.utils.MMKVTools;
import com.selviro.ysframework.vm.DfuModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlinx.coroutines.Job;

import no.nordicsemi.android.dfu.DfuBaseService;
import standin.device.TherapyDevice;
import standin.server.DeviceRoutes;

/** Firmware update (OTA, DFU), the version check, device authority and the drill command upload. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    /**
     * Set by startHome and read by tearDown; it stays null in a test that never starts the home
     * screen, so teardown skips the lifecycle calls.
     */
    private ActivityController<HomeActivity> mController;
    /**
     * Only the DFU test creates its own peripheral; tearDown removes it from PeripheralRegistry so
     * later tests find only the default device.
     */
    private TherapyDevice mDfuDevice;

    /** The launcher, with the stand-in device connected by the home screen's own reconnect to the stored device. */
    private HomeActivity connectedHome() {
        AppTestSupport.signedInApp();
        return startHome(TherapyDevice.MAC);
    }

    /** The home screen started with mac stored as the last device and Bluetooth allowed, until it is connected. */
    private HomeActivity startHome(String mac) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, because setup() runs onCreate through onResume at
        // once and the reconnect starts during that launch.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Must be stored before setup(): the home screen reads the last device while launching and
        // reconnects to it.
        MMKVTools.INSTANCE.setAutoDeviceMac(mac);
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        // Gives the scan and connect callbacks 1.5 s of looper time (30 steps of 50 ms) before the
        // HTTP wait begins.
        run(1500);
        // the server's answer on the device's functions
        await(() -> BleUtils.getInstance().getDeviceInfo().getFunction() != null);
        // If the function list never arrives, await gives up after about 10 s and this assertion
        // is what fails.
        assertTrue(BleUtils.getInstance().isConnected(mac));
        return mController.get();
    }

    @After
    public void tearDown() {
        if (mController != null) {
            // Pausing, stopping and destroying in this order walks the activity down its
            // lifecycle, so its Bluetooth callbacks are released before the devices are dropped.
            mController.pause().stop().destroy();
        }
        BleManager.getInstance().disconnectAllDevice();
        if (mDfuDevice != null) {
            PeripheralRegistry.remove(mDfuDevice);
        }
        // The 500 ms lets the disconnect and removal callbacks reach the main looper before isDfu
        // is reset for the next test.
        run(500);
        BleUtils.getInstance().isDfu = false;
    }

    @Test
    public void otaUpdateSendsEveryByteAndSucceeds() throws IOException {
        HomeActivity home = connectedHome();
        DfuModel model = new ViewModelProvider(home).get(DfuModel.class);
        byte[] firmware = "M460 OTA 1.0.3".getBytes();
        model.updateOta(write("ota.bin", firmware).getPath());
        run(3000);
        // Progress is a percentage; 100 means every byte of the file was handed to the device.
        assertEquals(100, (int) model.getProgress().getValue());
        assertArrayEquals(firmware, TherapyDevice.install().getOtaData());
        // State 2 is the value the test expects for a successful OTA, and state 3 is the value it
        // expects when the device reports a failure.
        assertEquals(2, (int) model.getUpdateState().getValue());
        // the transfer's 10 s no-answer timer does not overturn the device's report
        run(12000);
        assertEquals(2, (int) model.getUpdateState().getValue());
    }

    @Test
    public void otaCrcMismatchReportedByDeviceFails() throws IOException {
        HomeActivity home = connectedHome();
        DfuModel model = new ViewModelProvider(home).get(DfuModel.class);
        TherapyDevice.install().corruptOta();
        model.updateOta(write("ota.bin", new byte[600]).getPath());
        run(3000);
        // the device's report (C 4), well before the 10 s no-answer timer
        assertEquals(3, (int) model.getUpdateState().getValue());
    }

    @Test
    public void versionCheckOffersNewerFirmware() {
        HomeActivity home = connectedHome();
        DfuModel model = new ViewModelProvider(home).get(DfuModel.class);
        BleBean device = MMKVTools.INSTANCE.getConnectedDevice().getValue();
        assertEquals("1.0.2", device.getSoftwareVersion());
        model.checkedUpdate(home);
        // checkedUpdate answers asynchronously over HTTP; updateData stays null until that answer
        // is parsed.
        await(() -> model.getUpdateData().getValue() != null);
        CheckAppVersionUpdateApi.Bean bean = model.getUpdateData().getValue();
        assertEquals("1.0.3", bean.getTlgversionVersionname());
        assertTrue(bean.getTlgversionDownloadurl().endsWith("/hwapp/M460_V1.0.3.bin"));
    }

    @Test
    public void deviceAuthorityComesOnlyForAKnownDevice() {
        // the Home connect flow got the device's functions from the same path
        HomeActivity home = connectedHome();
        // Captured as an object reference, so assertSame and assertNotSame below tell whether a
        // new bean was stored, not just whether its contents are equal.
        DeviceAuthorityBean before = MMKVTools.INSTANCE.getDeviceAuthorityBean().getValue();
        // an unknown device: no data, nothing stored
        assertNull(deviceAuthority(home, "11:22:33:44:55:66"));
        assertSame(before, MMKVTools.INSTANCE.getDeviceAuthorityBean().getValue());
        assertNull(deviceAuthority(home, TherapyDevice.MAC));
        assertNotSame(before, MMKVTools.INSTANCE.getDeviceAuthorityBean().getValue());
        // the known device's functions decide which drills show and which are supported
        View view = new View(home);
        // The same view is reused: showViewStatus sets visibility and selection from the stored
        // functions, and the codes 3501 and 2001 come out with different selection states.
        CheckUtils.INSTANCE.showViewStatus(view, 3501);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(view.isSelected());
        CheckUtils.INSTANCE.showViewStatus(view, 2001);
        assertTrue(view.isSelected());
    }

    /** BleModel.getDeviceAuthority as a screen runs it (launchLoading on its lifecycle); the error it ends with. */
    private static Throwable deviceAuthority(HomeActivity home, String mac) {
        BleModel model = BleModel.getBleModel(home);
        Throwable[] error = new Throwable[1];
        Job job = CoroutineExtraKt.launchLoading(LifecycleOwnerKt.getLifecycleScope(home), false, e -> {
            error[0] = e;
            return Unit.INSTANCE;
        }, null, (scope, continuation) -> {
            try {
                return model.getDeviceAuthority("e", mac, continuation);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // The job completes off the main looper; the extra idle then runs whatever it posted back,
        // such as storing the bean, before the caller reads the stored value.
        await(job::isCompleted);
        ShadowLooper.idleMainLooper();
        return error[0];
    }

    @Test
    public void drillCommandsUploadWithTheRecord() {
        HomeActivity home = connectedHome();
        // The command string is an opaque payload that the test only searches for in the upload.
        MMKVTools.INSTANCE.getCommandList().add(new CommandUploadBean("0x02, 0x41, 0x35, 0x31, 0x03", 1000L));
        BleModel.getBleModel(home).uploadDrillCommand("R-11");
        // The stored list is emptied synchronously by uploadDrillCommand, before the upload
        // reaches the server, which is why this check needs no wait.
        assertTrue(MMKVTools.INSTANCE.getCommandList().isEmpty());
        await(() -> !DeviceRoutes.getUploadedCommands("R-11").isEmpty());
        List<String> uploaded = DeviceRoutes.getUploadedCommands("R-11");
        // Exactly one upload for record R-11 proves the command was sent once and not repeated.
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).contains("0x02, 0x41, 0x35, 0x31, 0x03"));
    }

    @Test
    public void dfuStartsDfuServiceDirectlyAndAfterButtonlessRestart() throws IOException {
        AppTestSupport.signedInApp();
        // a device of its own: it stays in its bootloader (the Nordic transfer itself needs Android's Bluetooth)
        mDfuDevice = new TherapyDevice(TherapyDevice.NAME, "C4:7F:51:0A:3B:D1", 'e', "2403091");
        JsonObject functions = new JsonObject();
        // The server must know this MAC, or the home screen's await on the device's functions in
        // startHome never ends.
        functions.addProperty("isBattery", 1);
        DeviceRoutes.putDevice("e", mDfuDevice.getMac(), functions);
        PeripheralRegistry.add(mDfuDevice);
        HomeActivity home = startHome(mDfuDevice.getMac());
        String zip = write("fw.zip", new byte[64]).getPath();

        DfuModel model = new ViewModelProvider(home).get(DfuModel.class);
        model.updateDfu(zip);
        // State 1 is set synchronously by updateDfu, before any service work runs.
        assertEquals(1, (int) model.getUpdateState().getValue());
        assertDfuService(Shadows.shadowOf(home).getNextStartedService(), zip);

        BleUtils.getInstance().indicate(zip);
        // 12 s covers the device's restart into its bootloader, the rescan for the new name and
        // the reconnect.
        run(12000);
        assertTrue(mDfuDevice.isDfuMode());
        assertEquals("Medical_Dfuing", mDfuDevice.getName());
        assertTrue(BleManager.getInstance().isConnected(mDfuDevice.getMac()));
        // getNextStartedService consumes the started-service queue, so this reads the second
        // start, not the one already checked.
        assertDfuService(Shadows.shadowOf(home).getNextStartedService(), zip);
    }

    private void assertDfuService(Intent service, String zip) {
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        // The service intent must name this device's MAC and the exact zip path; DfuBaseService
        // reads both from these extras.
        assertEquals(mDfuDevice.getMac(), service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip, service.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
    }

    @Test
    public void dfuWithoutDeviceReportsError() {
        connectedHome();
        // Registered only after connectedHome, so events from the initial connect are not
        // collected.
        Events events = new Events();
        EventBus.getDefault().register(events);
        TherapyDevice.install().disconnect();
        // The 500 ms lets the disconnect reach the app before indicate is called.
        run(500);
        BleUtils.getInstance().indicate("fw.zip");
        run(500);
        EventBus.getDefault().unregister(events);
        // Exactly one error event of type 1017 for the failed indicate, and its text starts with
        // the app's failure prefix.
        assertEquals(1, events.of(1017).size());
        assertTrue(((String) events.of(1017).get(0)).startsWith("indicate失败"));
        // later disconnects are told again
        assertFalse(BleUtils.getInstance().isDfu);
    }

    /** The app's events, as a screen of the app would receive them. */
    public static class Events {
        private final List<MessageEvent> mEvents = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            mEvents.add(event);
        }

        List<Object> of(int type) {
            List<Object> data = new ArrayList<>();
            for (MessageEvent event : mEvents) {
                if (event.type == type) {
                    data.add(event.data);
                }
            }
            return data;
        }
    }

    private static File write(String name, byte[] content) throws IOException {
        // The fixed name overwrites a file left by an earlier run, so each test writes exactly the
        // bytes it passes in.
        File file = new File(System.getProperty("java.io.tmpdir"), "firmware-test-" + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Runs the main looper while the loopback HTTP answers arrive, until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets ms of the app's time pass on the main looper, in 50 ms steps. */
    private static void run(long ms) {
        // ms is rounded up to whole 50 ms steps: run(1500) makes 30 steps, while run(120) would
        // make 3 steps, which is 150 ms.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
