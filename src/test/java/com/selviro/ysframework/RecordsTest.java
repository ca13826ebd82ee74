/*
 * Drives the Records tab end to end under Robolectric. Each test first stores records through
 * RecordRoutes with save, then opens HomeActivity on that tab with recordsTab and follows clicks
 * from screen to screen. A click only queues an Intent, so next must follow each click exactly
 * once: it takes the oldest queued start and builds that screen from it. Screens are read back
 * through text, row and rows, and rows flattens each RecyclerView row into its visible texts
 * joined by spaces. setUp signs a user in and empties the record store, so no test sees another
 * test's records.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.selviro.ysframework.activity.RecordPlaybackActivity;
import com.selviro.ysframework.activity.ReportEMGPrivateFirstActivity;
import com.selviro.ysframework.activity.ReportEMGPrivateSecondActivity;
import com.selviro.ysframework.others.DrillSaveReq;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.record.activity.RecordActivity;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;
import com.selviro.ysframework.views.HalfCircleScaleView;
import com.selviro.ysframework.views.PlaybackChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import standin.server.RecordRoutes;
import standin.server.StandInServer;

/** The Records tab: counts, category lists, record lists, playback and the EMG report, from saved records. */
@RunWith(RobolectricTestRunner.class)
// tall enough that every row of a list is laid out below the calendar
@Config(qualifiers = "w360dp-h1400dp")
public class RecordsTest {

    /**
     * Chart data stored in a record's docmentdataparam. Both line1 and templateline1 have ten
     * samples, which matches the ten entries the playback assertions expect.
     */
    private static final String CHART = "{\"line1\":[5,10,20,30,40,35,25,15,10,5],\"line2\":[1,2,3,4,5,6,7,8,9,10],"
            + "\"yaxlemax1\":60,\"yaxlemin1\":0,\"yaxlemax2\":20,\"yaxlemin2\":0,\"templateline1\":[10,10,30,30,30,30,30,10,10,10]}";

    @Before
    public void setUp() {
        // Sign-in comes first, then the record store is emptied, so records saved by an earlier
        // test are never counted.
        AppTestSupport.signedInApp();
        RecordRoutes.clear();
    }

    @Test
    public void savedRecordsAreCountedListedAndPlayedBack() {
        // Two records of one type, and only the later one carries CHART. Newest-first ordering
        // makes that later record the one played back below.
        save(3101, "阶段训练", at(2024, 3, 5, 10), 300, drill("12", "45", "38"), null, null);
        save(3101, "阶段训练", at(2024, 4, 1, 8), 330, drill("15", "52", "41"), null, CHART);

        HomeActivity home = recordsTab();
        // The tile counts every saved record in its group, so both records above give 2.
        assertEquals("2", text(home, R.id.tv_pdjxl_count));

        home.findViewById(R.id.ll_pdjxl).performClick();
        RecordActivity categories = next(RecordActivity.class);
        // The row text is the category name and its count, joined by a space as rows builds it.
        assertEquals("压力生物反馈训练 2", rows(categories).get(0));
        // the pressure feedback category opens its sub-projects (MyUtils.startRecordYlswfkxl "11111")
        row(categories, 0).findViewById(R.id.sb_item).performClick();
        RecordActivity projects = next(RecordActivity.class);
        assertEquals(6, rows(projects).size());
        assertEquals("阶段训练记录 2", rows(projects).get(0));

        row(projects, 0).findViewById(R.id.sb_item).performClick();
        RecordListActivity list = next(RecordListActivity.class);
        // Durations come from realTime: 330 s reads 5分30秒 and 300 s reads 5分0秒. Numbering starts
        // from the oldest record, so the later record is 第2次 even though it is shown first.
        assertEquals("阶段训练记录", list.getTitleBar().getTitle().toString());
        // grouped by month, newest first, numbered from the oldest
        assertEquals(List.of("2024年04月 最新 共1次 2024-04-01 08:00:00 5分30秒 第2次",
                "2024年03月 共1次 2024-03-05 10:00:00 5分0秒 第1次"), rows(list));

        ((ViewGroup) row(list, 0).findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Child 0 of the inner list in the newest month group is the record saved with CHART and
        // drill data, so its maxima appear below.
        RecordPlaybackActivity playback = next(RecordPlaybackActivity.class);
        assertEquals("阶段训练回放", ((TitleBar) playback.findViewById(R.id.playTitle)).getTitle().toString());
        // The three maxima below come from the DrillData passed to save for the second record.
        assertEquals("时长：5分30秒", text(playback, R.id.tv_data_1));
        assertEquals("压力静息值：15", text(playback, R.id.tv_data_2));
        assertEquals("Ⅰ类肌最高值：52", text(playback, R.id.tv_data_3));
        assertEquals("Ⅱ类肌最高值：41", text(playback, R.id.tv_data_4));

        // The selected state marks playback as running: the click turns it on, and reaching the
        // end turns it off again.
        View startPause = playback.findViewById(R.id.iv_play_start_pause);
        startPause.performClick();
        assertTrue(startPause.isSelected());
        // Advancing the main looper's clock by five seconds runs the queued playback steps without
        // any real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // played to its end: every sample drawn once, the bar full, then stopped
        PlaybackChartView chart = playback.findViewById(R.id.chartView1);
        // Data set index 2 is the one filled during playback, and it ends with ten entries, one
        // per sample in CHART.
        assertEquals(10, ((LineChart) chart.findViewById(R.id.lineChart)).getData().getDataSetByIndex(2).getEntryCount());
        assertEquals(100, ((SeekBar) chart.findViewById(R.id.seekBarPlay)).getProgress());
        assertFalse(startPause.isSelected());
    }

    @Test
    public void eachTrainingCategoryOpensItsSubProjectsWithTheirCounts() {
        // One record for each of four sub-projects and none in the plain pressure category, which
        // therefore shows 0 below.
        save(3506, "慢速模式", at(2024, 4, 1, 8), 60, null, null, null);
        save(3203, "快慢交替模式", at(2024, 4, 2, 8), 60, null, null, null);
        save(3302, "排尿训练（高阶）", at(2024, 4, 3, 8), 60, null, null, null);
        save(3401, "肌电触发训练", at(2024, 4, 4, 8), 60, null, null, null);

        HomeActivity home = recordsTab();
        home.findViewById(R.id.ll_pdjxl).performClick();
        RecordActivity categories = next(RecordActivity.class);
        assertEquals(List.of("压力生物反馈训练 0", "压力生物反馈训练(进阶版) 1", "肌电生物反馈训练 1", "肌电触发训练 1", "排尿训练 1"),
                rows(categories));
        // These are parallel arrays: the category row to open, the row expected in its sub-project
        // list, and that row's text. For example, i = 0 opens row 1 and expects 慢速模式 1 at row 2.
        int[] category = {1, 2, 4};
        int[] project = {2, 2, 1};
        String[] shown = {"慢速模式 1", "快慢交替模式 1", "排尿训练（高阶） 1"};
        for (int i = 0; i < category.length; i++) {
            // The categories screen stays in place between rounds, and each click starts exactly
            // one activity, which next takes every round.
            row(categories, category[i]).findViewById(R.id.sb_item).performClick();
            assertEquals(shown[i], rows(next(RecordActivity.class)).get(project[i]));
        }
    }

    @Test
    public void kfqCategoryCountsComeFromTheKfqService() {
        // Three kfq records, two of them sharing a type, so that project later shows 2.
        save(3001, "阶段训练", at(2024, 4, 2, 8), 60, null, null, null);
        save(3003, "情景训练", at(2024, 4, 3, 8), 60, null, null, null);
        save(3003, "情景训练", at(2024, 4, 4, 8), 60, null, null, null);

        HomeActivity home = recordsTab();
        // the count is asked for under the user's kfq id (LoadRuid, for the stored user)
        assertEquals(AppTestSupport.USER_IDX,
                StandInServer.start().lastParams("mmk/recordapi/LoadRuid").get("docmentidx").getAsInt());
        // The tile shows the total over all three records, not a count per project.
        assertEquals("3", text(home, R.id.tv_kfqxl_count));
        home.findViewById(R.id.ll_kfqxl).performClick();
        RecordActivity kfq = next(RecordActivity.class);
        // Free training has no saved record, yet its row still appears, with 0.
        assertEquals(List.of("阶段训练记录 1", "自由训练记录 0", "情景训练记录 2"), rows(kfq));
    }

    @Test
    public void emgAssessmentOpensItsTwoReportPagesAndPlayback() {
        // Report fields as the server holds them. The two report pages below read back the score,
        // level, suggestion, rank and measured values from these fields.
        String report = "{\"rrscoretotal\":\"82.5\",\"rrlv\":\"良好\",\"rrtext\":\"坚持训练\",\"rrrank\":\"76\",\"rrscorewb\":\"18\","
                + "\"rrscorefs\":\"16\",\"wbbavgv\":\"5.2\",\"fssmav\":\"30\",\"sssavgv\":\"38\",\"rrhintsssavgv\":\"↓\",\"pcptv\":\"1.5s\"}";
        // Only this later record has a report and chart. The earlier record has neither, and
        // newest-first ordering puts this one at child 0.
        save(1101, "盆底肌电评估", at(2024, 5, 6, 14), 200, null, report, CHART);
        save(1101, "盆底肌电评估", at(2024, 5, 1, 14), 200, null, null, null);

        HomeActivity home = recordsTab();
        assertEquals("2", text(home, R.id.tv_pdjpg_count));
        home.findViewById(R.id.ll_pdjpg).performClick();
        RecordActivity categories = next(RecordActivity.class);
        assertEquals(List.of("盆底肌电评估 2"), rows(categories));
        row(categories, 0).findViewById(R.id.sb_item).performClick();
        RecordListActivity list = next(RecordListActivity.class);
        // Both records fall in the same month, so they share the inner list of the first group.
        ViewGroup records = row(list, 0).findViewById(R.id.recycler_view);

        // a record without a report opens its playback
        records.getChildAt(1).performClick();
        RecordPlaybackActivity plain = next(RecordPlaybackActivity.class);
        // A record without a report still shows its evaluation date, formatted from the begin
        // millis, in tv_data_2.
        assertEquals("评估日期：2024-05-01 14:00:00", text(plain, R.id.tv_data_2));

        records.getChildAt(0).performClick();
        ReportEMGPrivateFirstActivity first = next(ReportEMGPrivateFirstActivity.class);
        assertEquals("82.5", text(first, R.id.firstTotalScore));
        // The gauge holds the total score parsed as a float, and it is compared exactly, with zero
        // tolerance.
        assertEquals(82.5f, ((HalfCircleScaleView) first.findViewById(R.id.firstTotalScoreView)).getCurrent(), 0f);
        assertEquals("良好", text(first, R.id.firstTotalLevel));
        assertEquals("坚持训练", text(first, R.id.firstSuggestion));
        // rrrank is placed into the sentence as a percentage.
        assertEquals("您的得分超过了76%的用户", text(first, R.id.firstExceedUsers));

        ((TitleBar) first.findViewById(R.id.firstTitle)).getRightView().performClick();
        ReportEMGPrivateSecondActivity second = next(ReportEMGPrivateSecondActivity.class);
        assertEquals("项目：盆底肌电评估", text(second, R.id.secondName));
        // A realTime of 200 s is shown as 3分20秒.
        assertEquals("时长：3分20秒", text(second, R.id.secondDuration));
        assertEquals("日期：2024-05-06 14:00:00", text(second, R.id.secondDate));
        assertEquals("18", text(second, R.id.priLevelA1));
        assertEquals("16", text(second, R.id.priLevelB1));
        // above the limit, below the lower limit, the server's hint, as given, and absent
        assertEquals("5.2↑", text(second, R.id.priResultA1));
        assertEquals("30↓", text(second, R.id.priResultC1));
        assertEquals("38↓", text(second, R.id.priResultF1));
        assertEquals("1.5s", text(second, R.id.priResultM1));
        assertEquals("", text(second, R.id.priResultB1));

        // "save" writes the page to the album as a PNG
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and this provider let the page insert an image. The insert returns
        // EXTERNAL_CONTENT_URI with 1 appended, which is the URI the output stream below is
        // registered for, so the written bytes land in album.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AlbumProvider());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        second.findViewById(R.id.secondSave).performClick();
        // Saving finishes asynchronously. settle is retried up to ten times until a toast appears,
        // so a slow save fails the assertion instead of looping forever.
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
            AppTestSupport.settle();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first two bytes of the PNG signature show that encoded image data was written, not
        // just that a toast appeared.
        assertEquals((byte) 0x89, album.toByteArray()[0]);
        assertEquals('P', album.toByteArray()[1]);

        // The second page opens playback of the same record, so the date and the chart match the
        // report.
        second.findViewById(R.id.reportElePlayback).performClick();
        RecordPlaybackActivity playback = next(RecordPlaybackActivity.class);
        assertEquals("盆底肌电评估回放", ((TitleBar) playback.findViewById(R.id.playTitle)).getTitle().toString());
        assertEquals("评估日期：2024-05-06 14:00:00", text(playback, R.id.tv_data_2));
        LineChart chart = ((PlaybackChartView) playback.findViewById(R.id.chartView1)).findViewById(R.id.lineChart);
        assertEquals(10, chart.getData().getDataSetByIndex(2).getEntryCount());

        // back from the second page closes the first one too
        ((TitleBar) second.findViewById(R.id.secondTitle)).getLeftView().performClick();
        // The two activities were built separately, so the second page's result code is handed to
        // the first by hand. The first page must finish on receiving it.
        Shadows.shadowOf(first).receiveResult(second.getIntent(), Shadows.shadowOf(second).getResultCode(), null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void emptyListsShowTheirEmptyView() {
        // No records are saved here, so every list falls back to its empty view.
        HomeActivity home = recordsTab();
        home.findViewById(R.id.ll_xbkf).performClick();
        assertEquals(List.of("暂无训练记录"), rows(next(RecordActivity.class)));

        home.findViewById(R.id.ll_pdjxl).performClick();
        RecordActivity categories = next(RecordActivity.class);
        // Row 3 goes straight to a record list, with no sub-project screen in between.
        row(categories, 3).findViewById(R.id.sb_item).performClick();
        assertEquals(List.of("暂无训练记录"), rows(next(RecordListActivity.class)));
    }

    // region helpers

    private static long at(int year, int month, int day, int hour) {
        // The instant is built from local wall-clock time in the default zone, so the screens show
        // the given hour exactly, for example 10:00:00.
        return LocalDateTime.of(year, month, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static DrillSaveReq.DrillData drill(String rest, String muscle1, String muscle2) {
        // Only the three maxima read by the playback labels are set.
        DrillSaveReq.DrillData data = new DrillSaveReq.DrillData();
        data.setMaxRest(rest);
        data.setMaxMuscle1(muscle1);
        data.setMaxMuscle2(muscle2);
        return data;
    }

    private static HomeActivity recordsTab() {
        // setup runs create, start and resume. After the tab click, settle is called so the loaded
        // counts are on screen before any assertion.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_home_record).performClick();
        AppTestSupport.settle();
        return home;
    }

    /** Saves a record on the server as DrillModel.drillSave sends it (a report and chart data only the server can hold). */
    private static void save(int typeId, String name, long begin, int usedTime,
                             DrillSaveReq.DrillData data, String report, String chart) {
        // The request is built as the app builds it and serialised with Gson, so the field names
        // match what RecordRoutes reads.
        DrillSaveReq req = new DrillSaveReq();
        req.setTypeId(typeId);
        // The project code repeats the type id, and the start date and the start time both take
        // the epoch millis as text.
        req.setProjectCode(String.valueOf(typeId));
        req.setProjectName(name);
        req.setRealTime(usedTime);
        req.setStartDate(String.valueOf(begin));
        req.setStartTime(String.valueOf(begin));
        // With null data, DrillData stays unset, so that record's playback has no maxima.
        if (data != null) {
            req.setDrillData(data);
        }
        JsonObject json = JsonParser.parseString(GsonUtils.toJson(req)).getAsJsonObject();
        // Fields the request type lacks are added to the JSON: a fixed defineid, plus the report
        // and chart strings. Each of these becomes JSON null when null is passed.
        json.addProperty("defineid", "2101");
        json.addProperty("docmentreportparam", report);
        json.addProperty("docmentdataparam", chart);
        try {
            RecordRoutes.save(json);
        } catch (Exception e) {
            // A failed save surfaces as an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The screen the last click started, started. */
    private static <T extends Activity> T next(Class<T> type) {
        // This takes and removes the oldest queued start. If the type does not match, the
        // assertion fails and shows both class names.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the exact Intent the app sent, so its extras reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    private static String text(Object screen, int id) {
        // The method accepts an activity or a view. For an activity, the search starts from its
        // decor view.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // asking for such a position fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row of the screen's list as the texts it shows, joined by spaces. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // The empty-state message is itself one adapter item, which is why an empty list reads as
        // a single row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.findViewHolderForAdapterPosition(i).itemView, texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view, and everything under it, contributes nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView is taken as a leaf, and an empty one is skipped. Texts are gathered
        // depth first in child order, giving strings such as 阶段训练记录 2.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The album (MediaStore) as a device holds it: Robolectric's own media provider refuses the "image/*" type. */
    private static final class AlbumProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert returns the request URI with 1 appended, which is the same URI the test
            // registered its output stream for.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Every update reports one changed row, whatever the arguments.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // as MediaStore: the saved image's file
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // A single row whose DATA path is built from the URI's last segment, so the inserted
            // image's path ends in 1.png.
            cursor.addRow(new Object[]{"/storage/emulated/0/Pictures/" + uri.getLastPathSegment() + ".png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // endregion
}
