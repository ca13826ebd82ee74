/*
 * Checks the Home tab's drill entries end to end under Robolectric. setUp builds the signed-in
 * Home screen, tests tap an entry, and next builds the activity whose start was recorded, so
 * screens are chained by hand. Devices connect through BleUtils.startScan rather than the scan
 * dialog, while advance moves the main looper in 100 ms slices and then settles. page makes a
 * project page of DrillEntryActivity current and returns its view, on which startFromGuide presses
 * the entry's start and then the guide's start. tearDown disconnects, lets 500 ms pass and
 * unregisters the one extra device, if a test added it.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.sim.PeripheralRegistry;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.selviro.ysframework.activity.TrainIllustrateActivity;
import com.selviro.ysframework.fragment.DrillEnterFragment;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.activity.MyPlanActivity;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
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

import java.time.Duration;

import standin.device.TherapyDevice;
import standin.server.DeviceRoutes;

/** Drill entry (issue 6): the Home tab's entries, the projects, the guide, the drill screens, My plan. */
@RunWith(RobolectricTestRunner.class)
public class DrillEntryTest {

    /**
     * Built once in setUp and never destroyed here; tests use the intents it records.
     */
    private HomeActivity home;
    /**
     * The one extra device added by addDevice and removed from PeripheralRegistry in tearDown. It
     * is null when a test adds none.
     */
    private TherapyDevice other;

    @Before
    public void setUp() {
        AppTestSupport.signedInApp();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Settled after setup, so Home's first server answers are in before any tap.
        AppTestSupport.settle();
    }

    @After
    public void tearDown() {
        BleUtils.getInstance().disconnect(true);
        advance(500);
        if (other != null) {
            PeripheralRegistry.remove(other);
        }
    }

    @Test
    public void eachEntryOpensItsProjects() {
        connect(TherapyDevice.MAC);
        // Parallel arrays read at the same index: the entry view, the code expected in the intent
        // extra, the page count and the first page title. layout_pdjxl carries code 11111 and ten
        // projects, while the others have two.
        int[] entries = {R.id.layout_xbkf, R.id.layout_fbkf, R.id.layout_pdjkf, R.id.layout_pdjxl};
        String[] codes = {"2001", "2101", "2201", "11111"};
        String[] firstProjects = {"胸部康复方案（基础）", "腹部康复方案（基础）", "盆底肌康复方案（基础）", "压力盆底肌评估"};
        int[] counts = {2, 2, 2, 10};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            DrillEntryActivity entry = next(DrillEntryActivity.class);
            assertEquals(codes[i], entry.getIntent().getStringExtra("code"));
            ViewPager pager = entry.findViewById(R.id.view_pager);
            assertEquals(counts[i], pager.getAdapter().getCount());
            assertEquals(firstProjects[i], pager.getAdapter().getPageTitle(0));
        }
    }

    @Test
    public void pagesComeBackInAnyOrderOfTabsAndSwipes() {
        home.findViewById(R.id.layout_pdjxl).performClick();
        DrillEntryActivity entry = next(DrillEntryActivity.class);
        // Pages are visited out of order, with jumps, to check that every page builds its view
        // however it is reached.
        for (int index : new int[]{3, 0, 1, 9, 2}) {
            assertNotNull(page(entry, index).findViewById(R.id.illustrateStart));
        }
    }

    @Test
    public void recreatedPagesHoldOnlyTheirOwnDrillAndGuide() {
        home.findViewById(R.id.layout_pdjxl).performClick();
        // The intent is taken by hand instead of through next, so the controller is kept and
        // recreate can be called on it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DrillEntryActivity> entry = Robolectric.buildActivity(DrillEntryActivity.class, intent).setup();
        AppTestSupport.settle();
        entry.recreate();
        AppTestSupport.settle();
        int pages = 0;
        for (Fragment page : entry.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof DrillEnterFragment) {
                // After recreate, each of the ten entry pages holds exactly two child fragments,
                // its drill and its guide, with no copies left from before.
                assertEquals(2, page.getChildFragmentManager().getFragments().size());
                pages++;
            }
        }
        assertEquals(10, pages);
    }

    @Test
    public void trainingProjectsReachTheirDrillScreens() {
        connect(TherapyDevice.MAC);
        home.findViewById(R.id.layout_pdjxl).performClick();
        DrillEntryActivity entry = next(DrillEntryActivity.class);

        // 1001: the entry's start shows the guide, whose start opens the drill
        startFromGuide(page(entry, 0));
        // next also checks the drill screen's class; the title is expected to match the project's
        // name.
        assertEquals("压力盆底肌评估", next(StressDrillActivity.class).getTitle().toString());

        // 3200: the guide screen reports its start back, then the drill opens
        page(entry, 5).findViewById(R.id.btn_drill_start).performClick();
        TrainIllustrateActivity guide = next(TrainIllustrateActivity.class);
        assertEquals("肌电生物反馈训练", ((TitleBar) guide.findViewById(R.id.illustrateTitle)).getTitle().toString());
        guide.findViewById(R.id.illustrateStart).performClick();
        assertTrue(guide.isFinishing());
        // The guide finishes with a result, which is handed to the entry screen by hand with the
        // guide's intent and result code; only then does the drill start.
        shadowOf(entry).receiveResult(guide.getIntent(), shadowOf(guide).getResultCode(), null);
        AppTestSupport.settle();
        EMGDrillActivity emg = next(EMGDrillActivity.class);
        assertEquals("肌电生物反馈训练", emg.getTitle().toString());

        // 3400 (肌电触发) is checked as the device's statusJdcf drill (3401)
        startFromGuide(page(entry, 6));
        // No open dialog means the device check passed for this project.
        assertNull(openDialogText());
        assertEquals("肌电触发训练", next(EMGDrillActivity.class).getTitle().toString());
    }

    @Test
    public void withoutDeviceTheConnectTipShows() {
        // Without a connected device, the connect tip shows both for a Home entry and for a
        // project's start, and no screen opens.
        String tip = home.getString(R.string.please_select_device_connect);
        home.findViewById(R.id.layout_fbkf).performClick();
        AppTestSupport.settle();
        assertEquals(tip, openDialogText());
        assertNoActivityStarted();

        // Dismissed so the later check reads a dialog raised by the project's start.
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.layout_pdjxl).performClick();
        DrillEntryActivity entry = next(DrillEntryActivity.class);
        startFromGuide(page(entry, 0));
        assertEquals(tip, openDialogText());
        assertNoActivityStarted();
    }

    @Test
    public void deviceTypeJBlocksEveryEntry() {
        // The 'J' device's server data enables 2001, yet every entry still shows the
        // unsupported-function dialog and starts nothing.
        connect(addDevice('J', "C4:7F:51:0A:3B:31", "{\"statusXbkf\":2001,\"2001\":1}").getMac());
        for (int id : new int[]{R.id.layout_xbkf, R.id.layout_fbkf, R.id.layout_pdjkf, R.id.layout_pdjxl}) {
            home.findViewById(id).performClick();
            AppTestSupport.settle();
            assertEquals(home.getString(R.string.device_no_support_function), openDialogText());
            ShadowDialog.getLatestDialog().dismiss();
            assertNoActivityStarted();
        }
    }

    @Test
    public void leaseCountZeroBlocksTheDrill() {
        // With isLease 1 and a device lease count of 0, the entry and guide open, but the drill
        // start shows the not-enough-lease message.
        addDevice('e', "C4:7F:51:0A:3B:41", "{\"statusYlpg\":1001,\"1001\":1,\"isLease\":1}").setLeaseCount(0);
        connect(other.getMac());
        home.findViewById(R.id.layout_pdjxl).performClick();
        DrillEntryActivity entry = next(DrillEntryActivity.class);
        startFromGuide(page(entry, 0));
        assertEquals(home.getString(R.string.lease_remaining_number_not_enough), openDialogText());
        assertNoActivityStarted();
    }

    @Test
    public void myPlanListsPlansAndTheDialogNeedsAChoice() {
        home.findViewById(R.id.layout_my_plan).performClick();
        MyPlanActivity plans = next(MyPlanActivity.class);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        // Two plans are listed, and the first has no drill-time row until a plan is chosen.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("产后盆底康复方案", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl_drill_time).getVisibility());

        plans.findViewById(R.id.planSelected).performClick();
        AppTestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        // Confirming with nothing chosen keeps the dialog open.
        assertTrue(dialog.isShowing());

        RecyclerView choices = dialog.findViewById(R.id.planList);
        // Choosing the first plan and confirming closes the dialog, after which the first list
        // item shows that plan's drill times.
        choices.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        assertFalse(dialog.isShowing());
        AppTestSupport.settle();
        // the chosen plan's details: its drill times
        TextView first = list.getChildAt(0).findViewById(R.id.tv_first_drill_time);
        assertTrue(first.getText().toString().contains("2024-03-02 09:30:00"));
    }

    /** The next screen started, of the given type, created with its intent. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call to next uses up one
        // started screen; a null intent fails with "no screen started".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    private static void assertNoActivityStarted() {
        // Passes only when no start is waiting, so any earlier start must already have been used
        // up by next.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The view of page INDEX of the entry screen, made current. */
    private static View page(DrillEntryActivity entry, int index) {
        ViewPager pager = entry.findViewById(R.id.view_pager);
        // The page is switched without smooth scrolling and then settled, so its fragment has
        // created its view before getView is read.
        pager.setCurrentItem(index, false);
        AppTestSupport.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** An entry fragment's start, then its guide's start. */
    private static void startFromGuide(View page) {
        // illustrateStart is looked up on the same page view, so the guide's start lives inside
        // the page.
        page.findViewById(R.id.btn_drill_start).performClick();
        AppTestSupport.settle();
        page.findViewById(R.id.illustrateStart).performClick();
        AppTestSupport.settle();
    }

    /** The message of the dialog showing, or null. */
    private static String openDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as none, so a dialog from an earlier step
        // is not read again.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString();
    }

    /** BleUtils' own connect path: a scan that connects to MAC when it finds it. */
    private static void connect(String mac) {
        // startScan with a MAC connects once that device is found. Three seconds covers the scan,
        // the connection and the server's function answer, which the last check confirms.
        BleUtils.getInstance().startScan(mac);
        advance(3000);
        assertTrue(BleUtils.getInstance().isConnected(mac));
        assertNotNull(BleUtils.getInstance().getDeviceInfo().getFunction());
    }

    /** Another stand-in device of MODEL in reach, known to the server with FUNCTIONS. */
    private TherapyDevice addDevice(char model, String mac, String functions) {
        // Each call replaces other, so tearDown removes only the last device added; every device
        // added gets serial 2403099.
        other = new TherapyDevice("Medical_" + model, mac, model, "2403099");
        // The server keys the device by its model letter and MAC.
        DeviceRoutes.putDevice(String.valueOf(model), mac, JsonParser.parseString(functions).getAsJsonObject());
        PeripheralRegistry.add(other);
        return other;
    }

    /** Runs the main looper's clock on by MS, letting the server's answers arrive. */
    private static void advance(long ms) {
        // Runs 100 ms slices with 20 ms of real sleep each. For example, advance(3000) runs 30
        // slices, about 600 ms of wall time, and then settles once.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AppTestSupport.settle();
    }
}
