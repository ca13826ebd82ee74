/*
 * Checks the first launch of HomeActivity and the request contract behind it, using records posted
 * straight to the server's HTTP save endpoint. save builds the record JSON by hand and sends it
 * with its own OkHttpClient, which has none of the app's interceptors. The tests then read the
 * counts shown on the Records tab, or the last parameters the server received for the count
 * request. setUp signs in and clears the record store before each test.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.selviro.ysframework.app.AppLogStrategy;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.RecordRoutes;
import standin.server.StandInServer;

/** The app starts at its launcher with its three tabs; the Records tab counts what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * This is the path of the count request whose received parameters the signing test inspects.
     */
    private static final String COUNT_PATH = "mmk/recordapi/WLGetProjectTypeID";

    @Before
    public void setUp() {
        AppTestSupport.signedInApp();
        RecordRoutes.clear();
    }

    @Test
    public void recordsTabShowsTheStoredUsersCounts() throws Exception {
        // Two records belong to the signed-in user and one to another user, so only the first two
        // may be counted.
        save(AppTestSupport.USER_IDX, 2001);
        save(AppTestSupport.USER_IDX, 2101);
        save(AppTestSupport.USER_IDX + 1, 2001);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home fragment exists right after setup, before any tab is clicked.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("home"));
        activity.findViewById(R.id.tv_home_record).performClick();
        AppTestSupport.settle();
        // Type ids 2001 and 2101 land in different tiles, giving 1 and 1. The third tile has
        // nothing and shows 0, and the other user's record is counted nowhere.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_xbkf_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fbkf_count)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_pdjkf_count)).getText().toString());
        activity.findViewById(R.id.tv_home_me).performClick();
        AppTestSupport.settle();
        // Switching tabs hides the previous fragment rather than removing it, since record can
        // still be found by its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("me").isVisible());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("record").isVisible());
    }

    /** AppApplication's interceptor: the user's token, appid, timestamp and the sign over all of them, in params. */
    @Test
    public void everyRequestCarriesTokenAndSign() {
        // Opening the Records tab makes the app request the counts, and that request is the one
        // inspected here.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tv_home_record).performClick();
        AppTestSupport.settle();
        JsonObject sent = StandInServer.start().lastParams(COUNT_PATH);
        assertEquals("t-7", sent.get("token").getAsString());
        assertEquals("YOUR_APP_ID", sent.get("appid").getAsString());
        Map<String, Object> signed = new HashMap<>();
        // Every parameter is read as a string and the sign is removed. The sign recomputed over
        // the remaining parameters must equal the one sent, so a parameter added after signing
        // would fail this check.
        sent.entrySet().forEach(e -> signed.put(e.getKey(), e.getValue().getAsString()));
        String sign = (String) signed.remove("sign");
        assertEquals(MyUtils.sign(signed), sign);
        // EasyHttp logs through the app's own strategy
        assertTrue(EasyConfig.getInstance().getLogStrategy() instanceof AppLogStrategy);
    }

    /** The server's own save path, over HTTP as the app's DrillModel sends it. */
    private static void save(int userIdx, int typeId) throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("defineid", "2101");
        record.addProperty("docmentrecorddocmentidx", userIdx);
        record.addProperty("docmentrecordprojecttypeid", typeId);
        record.addProperty("docmentrecordprojectdesc", "康复训练");
        record.addProperty("docmentrecordusedtime", 600);
        Request request = new Request.Builder()
                .url(StandInServer.start().url() + "/mmk/recordapi/BISaveDocmentRecord")
                .post(RequestBody.create(record.toString(), MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A successful save answers with code 200 in its JSON body. Any other answer fails the
            // test before the app is even started.
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }
}
