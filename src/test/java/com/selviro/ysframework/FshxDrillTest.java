package com.selviro.ysframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.selviro.ysframework.activity.FshxDrillActivity;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;
import com.selviro.ysframework.ui.record.adapter.RecordListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.server.RecordRoutes;

/**
 * The abdominal breathing drill (issue 8): template, countdown, stop, the saved record and "look".
 * The drill screen counts by System.currentTimeMillis(): instrumenting it puts that on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selviro.ysframework.activity.FshxDrillActivity")
public class FshxDrillTest {

    @Before
    public void setUp() {
        AppTestSupport.signedInApp();
        RecordRoutes.clear();
    }

    @Test
    public void lyingDrillFromHomeRunsToTheEndAndLookShowsTheRecord() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layout_pdjxl).performClick();
        DrillEntryActivity entry = (DrillEntryActivity) next(home, DrillEntryActivity.class);
        // the entry's last page is the abdominal breathing project (3600)
        ViewPager pager = entry.findViewById(R.id.view_pager);
        // The last index is count - 1; settle() lets the page change lay out before the button on
        // that page is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppTestSupport.settle();
        entry.findViewById(R.id.fshxLie).performClick();
        FshxDrillActivity drill = (FshxDrillActivity) next(entry, FshxDrillActivity.class);
        assertEquals(entry.getString(R.string.fshx_lie), drill.<TitleBar>findViewById(R.id.fshxTitle).getTitle().toString());

        // Index 1 is the template whose clip is abdomen_lie2, as the URI check below shows.
        pickTemplate(drill, 1);
        // the template's clip, named by the app's own package
        assertEquals("android.resource://" + drill.getPackageName() + "/" + R.raw.abdomen_lie2,
                Shadows.shadowOf((VideoView) drill.findViewById(R.id.fshxVideo)).getVideoURIString());
        drill.findViewById(R.id.fshxStart).performClick();
        // 601 s is one second past the 600 s plan, so the countdown has surely ended and the
        // record has been saved.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        AppTestSupport.settle();

        List<JsonObject> records = RecordRoutes.records();
        assertEquals(1, records.size());
        JsonObject record = records.get(0);
        assertEquals("BIDRSTFN", record.get("docmentrecordstate").getAsString());
        // The lying button opens the drill with type 3601, and the saved record carries that type.
        assertEquals(3601, record.get("docmentrecordprojecttypeid").getAsInt());
        assertEquals("836572858128793600", record.get("docmentrecordprojectcode").getAsString());
        assertEquals(600, record.get("docmentrecordplannedtime").getAsInt());
        // Planned and used are both 600, in seconds, because the drill ran to its end.
        assertEquals(600, record.get("docmentrecordusedtime").getAsInt());

        // the end dialog's "look" lists the lying records
        assertEquals(drill.getString(R.string.drill_completed_end_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content)).getText().toString());
        clickLatestDialog(R.id.tv_ui_confirm);
        RecordListActivity list = (RecordListActivity) next(drill, RecordListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Holds one group with one record, and the record code matched below is the one the drill
        // just saved.
        List<RecordListAdapter.Group> groups = ((RecordListAdapter) recycler.getAdapter()).getData();
        assertEquals(1, groups.size());
        assertEquals(record.get("docmentrecordcode").getAsString(), groups.get(0).records.get(0).getRecordCode());
    }

    @Test
    public void stopEarlyCountsOnlyTheTimeNotPausedAndSavesNotFinished() {
        FshxDrillActivity drill = openDrill(3602);
        pickTemplate(drill, 0);
        drill.findViewById(R.id.fshxStart).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // The start button toggles: the first click starts, the next pauses, the one after
        // resumes.
        drill.findViewById(R.id.fshxStart).performClick(); // pause
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        drill.findViewById(R.id.fshxStart).performClick(); // resume
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        drill.findViewById(R.id.fshxStop).performClick();
        // Stop asks for confirmation, and only the dialog's confirm saves the record.
        clickLatestDialog(R.id.tv_ui_confirm);
        AppTestSupport.settle();

        List<JsonObject> records = RecordRoutes.records();
        assertEquals(1, records.size());
        JsonObject record = records.get(0);
        assertEquals("BIDRSTBT", record.get("docmentrecordstate").getAsString());
        assertEquals(3602, record.get("docmentrecordprojecttypeid").getAsInt());
        assertEquals(100, record.get("docmentrecordusedtime").getAsInt());
        assertEquals(600, record.get("docmentrecordplannedtime").getAsInt());
        // Once stopped, the stop button is disabled, so a second stop cannot save another record.
        assertFalse(drill.findViewById(R.id.fshxStop).isEnabled());
    }

    @Test
    public void backWhileTrainingAsksThenSavesAndCloses() {
        FshxDrillActivity drill = openDrill(3601);
        pickTemplate(drill, 0);
        drill.findViewById(R.id.fshxStart).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        drill.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(drill.isFinishing());
        clickLatestDialog(R.id.tv_ui_confirm);
        AppTestSupport.settle();

        List<JsonObject> records = RecordRoutes.records();
        assertEquals(1, records.size());
        assertEquals("BIDRSTBT", records.get(0).get("docmentrecordstate").getAsString());
        assertEquals(30, records.get(0).get("docmentrecordusedtime").getAsInt());
        assertTrue(drill.isFinishing());
    }

    @Test
    public void clipPlaysOnWhenTheRunningDrillComesBack() {
        // Built through a controller, not openDrill, so the test can pause, stop, restart and
        // resume the drill's lifecycle.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FshxDrillActivity.startActivity(caller, 3602, "腹式呼吸");
        ActivityController<FshxDrillActivity> controller = Robolectric.buildActivity(FshxDrillActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup();
        FshxDrillActivity drill = controller.get();
        pickTemplate(drill, 0);
        drill.findViewById(R.id.fshxStart).performClick();
        controller.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After 20 s in the background the drill keeps running, and on resume the clip plays
        // again.
        controller.restart().resume();
        assertTrue(drill.<VideoView>findViewById(R.id.fshxVideo).isPlaying());
    }

    @Test
    public void startWithoutTemplateOnlyToasts() {
        FshxDrillActivity drill = openDrill(3601);
        // the first clip is prepared, but no template is chosen yet
        prepareVideo(drill);
        drill.findViewById(R.id.fshxStart).performClick();
        assertEquals(drill.getString(R.string.please_set_template), ShadowToast.getTextOfLatestToast());
        // The stop button stays disabled because no run started.
        assertFalse(drill.findViewById(R.id.fshxStop).isEnabled());
    }

    private static FshxDrillActivity openDrill(int typeId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is the caller, so the drill starts without the home or entry screens;
        // typeId goes into the drill's intent.
        FshxDrillActivity.startActivity(caller, typeId, "腹式呼吸");
        return (FshxDrillActivity) next(caller, FshxDrillActivity.class);
    }

    /** Picks the template at index from the template dialog; it counts once its clip is prepared. */
    private static void pickTemplate(FshxDrillActivity drill, int index) {
        drill.findViewById(R.id.btnSetDrillCommand).performClick();
        AppTestSupport.settle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select1_list);
        list.performItemClick(null, index, index);
        prepareVideo(drill);
    }

    private static void prepareVideo(FshxDrillActivity drill) {
        VideoView video = drill.findViewById(R.id.fshxVideo);
        // The shadow VideoView never prepares a clip by itself, so the prepared listener is called
        // directly with a fresh MediaPlayer.
        Shadows.shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    private static void clickLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Runs what the click posted, such as the dialog's dismissal and the drill's save, before
        // the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the caller started last, as the system would. */
    private static Activity next(Activity caller, Class<? extends Activity> type) {
        // Asserts the class first, so a wrong screen fails with a clear message instead of a cast
        // error.
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }
}
