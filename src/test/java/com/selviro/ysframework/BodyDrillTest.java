/*
 * Robolectric tests of the body drill screen, driven end to end. openScreen signs in and connects
 * TherapyDevice through the app's Bluetooth code. It then walks from Home through the drill entry
 * guide and builds BodyDrillActivity from the intent that guide started. Each test presses views
 * and advances the main looper with run. It then checks the frames TherapyDevice received and the
 * records RecordRoutes collected from the save route. Each record must carry the project, state,
 * times, strength and user the screen had.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.selviro.ysframework.activity.BodyDrillActivity;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.device.TherapyDevice;
import standin.server.RecordRoutes;
import standin.server.StandInServer;

/** Body drill (issues 7, 14): BodyDrillActivity opened from Home's 胸部康复 guide with the server's project, device connected. */
@RunWith(RobolectricTestRunner.class)
public class BodyDrillTest {

    /**
     * The save route that failedSaveOffersRetry swaps out and then restores.
     */
    private static final String SAVE_PATH = "mmk/recordapi/BISaveDocmentRecord";

    private TherapyDevice device;
    private ProjectBean project;
    private BodyDrillActivity activity;

    @Before
    public void openScreen() {
        AppTestSupport.signedInApp();
        // Clears records from earlier tests so that onlyRecord can demand exactly one.
        RecordRoutes.clear();
        device = TherapyDevice.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BleUtils.getInstance().startScan(TherapyDevice.MAC);
        run(5);
        // The rest of the setup and every test assume this live link to TherapyDevice.MAC.
        assertTrue(BleUtils.getInstance().isConnected());
        // Home's 胸部康复, its first project's guide, 开始
        home.findViewById(R.id.layout_xbkf).performClick();
        // Robolectric records started activities instead of launching them, so each next screen is
        // built by hand from the captured intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DrillEntryActivity entry = Robolectric.buildActivity(DrillEntryActivity.class, intent).setup().get();
        run(1);
        // Drops the frames sent while connecting and entering, so the check below sees what the
        // guide's start sent.
        device.clearReceived();
        ViewPager pager = entry.findViewById(R.id.view_pager);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.illustrateStart).performClick();
        run(1);
        // the project's program (channel 4, wave 2, preset 20) switched on the device
        assertTrue(device.getReceivedFrames().contains("F4220"));
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The project the guide passed on under the projectBean key; later checks read its code
        // and params.
        project = (ProjectBean) intent.getSerializableExtra("projectBean");
        assertEquals("胸部康复方案（基础）", project.getProjectName());
        // Cleared again so the tests see only frames sent by the drill screen.
        device.clearReceived();
        activity = Robolectric.buildActivity(BodyDrillActivity.class, intent).setup().get();
        run(1);
        TitleBar title = activity.findViewById(R.id.bodyTitle);
        assertEquals("康复训练", title.getTitle().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, so the title bar's right
        // view must show an icon.
        assertNotNull(title.getRightView().getCompoundDrawables()[2]);
    }

    /** Runs the main looper for that many seconds of app time, then lets the server's answers arrive. */
    private static void run(int seconds) {
        // idleFor advances the looper's clock and runs the tasks due in that span; settle then
        // waits in real time for replies from other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppTestSupport.settle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        run(1);
    }

    /** Presses a button (R.id.tv_ui_confirm / tv_ui_cancel) of the dialog shown last; returns its text. */
    private static String answerDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The text is read before the press, because the press may close the dialog.
        String text = ((TextView) dialog.findViewById(R.id.tv_tips_content)).getText().toString();
        dialog.findViewById(button).performClick();
        run(1);
        return text;
    }

    /** The frames the device received, less Home's heartbeats. */
    private List<String> drillFrames() {
        List<String> frames = device.getReceivedFrames();
        // Heartbeats are the bare frame "H".
        frames.removeIf("H"::equals);
        return frames;
    }

    private static JsonObject onlyRecord() {
        List<JsonObject> records = RecordRoutes.records();
        // Any extra or missing save fails here.
        assertEquals(1, records.size());
        return records.get(0);
    }

    private static String strength(JsonObject record) {
        // docmentrecordparam holds JSON as a string inside the record, so it is parsed a second
        // time to reach strength.
        return JsonParser.parseString(record.get("docmentrecordparam").getAsString())
                .getAsJsonObject().get("strength").getAsString();
    }

    @Test
    public void linkedChannelsStartTogetherAndOneStopsAndSaves() {
        // the project's first param set reaches every channel when the screen opens
        ProjectParamBean p = project.getDrillParam().get(0);
        // Builds the expected text: a leading 1, then zero-padded fields, except wavemode and
        // uptime, which are unpadded. For freq 50, wave 2, preset 20, pulse width 200, on 5, off
        // 10 and up 1 it gives 105022020005101.
        String param = String.format("1%03d%d%02d%03d%02d%02d%d", p.getFreq(), p.getWavemode(), p.getPreset(),
                p.getPulsewidth(), p.getOntime(), p.getOfftime(), p.getUptime());
        for (int channel = 1; channel <= 3; channel++) {
            assertEquals(param, device.getBodyParam(channel));
        }

        // Ticking both boxes links CH1 and CH2 for the steps below.
        click(R.id.bodyCheck1);
        click(R.id.bodyCheck2);
        // − on a linked time takes the other linked time along
        ((ViewGroup) activity.findViewById(R.id.bodyTime1)).getChildAt(0).performClick();
        device.clearReceived();
        click(R.id.bodyStart1);
        // Exact frames and order: one pair for each linked channel, CH1 before CH2, and none for
        // CH3.
        assertEquals(List.of("bt10540", "bs1", "bt20540", "bs2"), drillFrames());
        assertTrue(device.isBodyRunning(1) && device.isBodyRunning(2));
        assertFalse(device.isBodyRunning(3));

        // + on a linked channel raises both; the device's strength reports show on each
        ((ViewGroup) activity.findViewById(R.id.bodyStrength1)).getChildAt(2).performClick();
        run(1);
        assertEquals(1, device.getStrength(1));
        assertEquals(1, device.getStrength(2));
        assertEquals("1", ((TextView) ((ViewGroup) activity.findViewById(R.id.bodyStrength2)).getChildAt(1)).getText());

        // unlinked, the stop of CH1 leaves CH2 running
        click(R.id.bodyCheck2);
        click(R.id.bodyStart1);
        assertEquals("确定停止CH1的训练吗？", answerDialog(R.id.tv_ui_confirm));
        assertFalse(device.isBodyRunning(1));
        assertTrue(device.isBodyRunning(2));
        // A stopped channel saves state BIDRSTBT with its planned time and the strength it
        // reached.
        JsonObject record = onlyRecord();
        assertEquals(2001, record.get("docmentrecordprojecttypeid").getAsInt());
        assertEquals(project.getProjectCode(), record.get("docmentrecordprojectcode").getAsString());
        assertEquals("BIDRSTBT", record.get("docmentrecordstate").getAsString());
        assertEquals(540, record.get("docmentrecordplannedtime").getAsInt());
        assertEquals("1", strength(record));
        assertEquals(AppTestSupport.USER_IDX, record.get("docmentrecorddocmentidx").getAsInt());
    }

    @Test
    public void channelThatRunsItsTimeSavesFinished() {
        // shortest time: 60 s
        ViewGroup time = activity.findViewById(R.id.bodyTime3);
        // Nine presses of − bring the time to its shortest setting.
        for (int i = 0; i < 9; i++) {
            time.getChildAt(0).performClick();
        }
        click(R.id.bodyStart3);
        // 61 seconds lets the 60-second countdown run out, with one second to spare, before
        // checking.
        run(61);
        assertFalse(device.isBodyRunning(3));
        JsonObject record = onlyRecord();
        // A countdown that ran out saves BIDRSTFN, with the used time equal to the set time, and
        // strength 0 because it was never raised.
        assertEquals("BIDRSTFN", record.get("docmentrecordstate").getAsString());
        assertEquals(60, record.get("docmentrecordusedtime").getAsInt());
        assertEquals("0", strength(record));
    }

    @Test
    public void shortCircuitStopsAndSavesTheRunningGroupOnConfirm() {
        click(R.id.bodyStart2);
        // The strength is set on TherapyDevice's side; the record must then carry the 12 it
        // reported.
        device.setStrength(2, 12);
        run(1);
        device.clearReceived();
        // CH2 short-circuits while running, CH3's electrode comes off while idle
        device.raiseAlarm(0, 2, 1);
        run(1);
        assertEquals("通道CH2，CH3 电极短路", answerDialog(R.id.tv_ui_confirm));
        // Confirming sends exactly this one frame and stops the running CH2.
        assertEquals(List.of("be6"), drillFrames());
        assertFalse(device.isBodyRunning(2));
        JsonObject record = onlyRecord();
        assertEquals("BIDRSTBT", record.get("docmentrecordstate").getAsString());
        assertEquals("12", strength(record));
        // The start button shows the start text again once the channel has stopped.
        assertEquals(activity.getString(R.string.drill_btn_start),
                ((TextView) activity.findViewById(R.id.bodyStart2)).getText().toString());
    }

    @Test
    public void failedSaveOffersRetry() throws Exception {
        StandInServer server = StandInServer.start();
        // Every save now answers HTTP 500 with a message, so the first save fails.
        server.route(SAVE_PATH, request -> {
            throw new StandInServer.ApiError(500, "服务器繁忙");
        });
        try {
            // The first click starts CH1, the second asks to stop it, and the confirm below stops
            // it and tries to save.
            click(R.id.bodyStart1);
            click(R.id.bodyStart1);
            answerDialog(R.id.tv_ui_confirm);
            assertTrue(RecordRoutes.records().isEmpty());
        } finally {
            // Restores the storing route even when an assertion fails, so the retry below and
            // later tests can save.
            server.route(SAVE_PATH, request -> RecordRoutes.save(request.params));
        }
        // The retry prompt follows the failed save; confirming it sends the record again to the
        // restored route.
        assertEquals("CH1训练记录保存失败，是否重试？", answerDialog(R.id.tv_ui_confirm));
        assertEquals("BIDRSTBT", onlyRecord().get("docmentrecordstate").getAsString());
    }

    @Test
    public void backWhileRunningStopsSavesAndCloses() {
        click(R.id.bodyStart1);
        click(R.id.bodyStart3);
        // Back goes through the dispatcher, so the screen's back callback handles it rather than a
        // plain finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
        run(1);
        assertEquals("正在训练中，是否停止训练并退出？", answerDialog(R.id.tv_ui_confirm));
        assertFalse(device.isBodyRunning(1) || device.isBodyRunning(3));
        // Each of the two running channels saves its own record before the screen finishes.
        assertEquals(2, RecordRoutes.records().size());
        assertTrue(activity.isFinishing());
    }
}
