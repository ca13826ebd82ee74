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
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.common.activity.BrowserActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.me.activity.ConsumableManageActivity;
import com.selviro.ysframework.ui.me.activity.HospitalHomeSearchActivity;
import com.selviro.ysframework.ui.me.activity.NearbyStoreActivity;
import com.selviro.ysframework.ui.me.activity.RecoveryAppointmentActivity;
import com.selviro.ysframework.ui.me.activity.SettingActivity;
import com.selviro.ysframework.ui.me.activity.SystemMessageActivity;
import com.selviro.ysframework.ui.me.activity.TeaseActivity;
import com.selviro.ysframework.ui.me.activity.UserInfoActivity;
import com.selviro.ysframework.ui.mmk.activity.QuestionEvaluationDetailsActivity;
import com.selviro.ysframework.utils.FunctionUtils;
import com.selviro.ysframework.utils.MMKVTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.device.TherapyDevice;
import standin.server.MeRoutes;
import standin.server.StartRoutes;

/** The Me tab and what it opens: questionnaire, update check, consumable audit, browser links, guide overlays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MeTest {

    /**
     * The phone the consumables are bound to and the one expected on saved answers; the tab shows
     * it masked as 138****1234.
     */
    private static final String PHONE = "13800001234";
    /**
     * The consumable code bound to PHONE; the server counts its remaining uses.
     */
    private static final String PROBE = "6971000000017";

    @Before
    public void setUp() {
        AppTestSupport.signedInApp();
        MeRoutes.reset();
        // Every test starts without a device, which the Me tab test relies on when it first
        // expects the no-device dialog.
        BleUtils.getInstance().disconnect(true);
        idle();
    }

    /** settle(), then the clock moves on, for the delayed posts (guides, frames). */
    private static void idle() {
        AppTestSupport.settle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String lastToast() {
        // A toast with a custom view holds its text in android.R.id.message; a plain text toast
        // has no view, so its text is read from the shadow.
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsStoredUserAndEachItemOpensItsScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.tv_home_me).performClick();
        idle();
        assertEquals("小林", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("138****1234", ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
        ShadowActivity shadow = shadowOf(home);

        // consumables: only with the device connected
        home.findViewById(R.id.tv_consumable_manage).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals(home.getString(R.string.please_select_device_connect), text(latestDialog(), R.id.tv_message_message));
        TherapyDevice.install();
        BleUtils.getInstance().startScan(TherapyDevice.MAC);
        // Five rounds of idle, each settle() plus 200 ms, give the scan and connect enough looper
        // time.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        assertTrue(BleUtils.getInstance().isConnected());

        int[] items = {R.id.tv_name, R.id.iv_avatar, R.id.tv_consumable_manage, R.id.tv_hospital_home,
                R.id.tv_nearby_store, R.id.tv_recovery_appointment, R.id.tv_tease, R.id.tv_system_msg, R.id.tv_setting};
        // Parallel to items: both the name and the avatar open UserInfoActivity.
        List<Class<? extends Activity>> screens = Arrays.asList(UserInfoActivity.class, UserInfoActivity.class,
                ConsumableManageActivity.class, HospitalHomeSearchActivity.class, NearbyStoreActivity.class,
                RecoveryAppointmentActivity.class, TeaseActivity.class, SystemMessageActivity.class, SettingActivity.class);
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens.get(i), intent).setup().get();
            idle();
            // The screen's simple name is the failure message, so a screen that closes itself on
            // open is named.
            assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // the store messages are not supported: a tip, no screen
        home.findViewById(R.id.tv_store_msg).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals(home.getString(R.string.no_support_function), lastToast());
    }

    /** Opens the questionnaire as its start() does; the callback's result code lands in result[0]. */
    private static QuestionEvaluationDetailsActivity openQuestionnaire(HomeActivity home, int[] result) {
        // start() launches for a result; the callback fires only when the test hands the result
        // back through receiveResult.
        QuestionEvaluationDetailsActivity.start(home, "盆底功能自测", MeRoutes.RELEASE_PELVIC_FLOOR,
                (resultCode, data) -> result[0] = resultCode);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        QuestionEvaluationDetailsActivity activity =
                Robolectric.buildActivity(QuestionEvaluationDetailsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Chooses option `option` of question `question` in the list. */
    private static void answer(Activity activity, int question, int option) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Returns a holder only for a laid-out row; the three questions all fit on the fixed
        // screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(question);
        RadioGroup options = holder.itemView.findViewById(R.id.rg_options);
        options.getChildAt(option).performClick();
    }

    private static String progress(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_step)).getText().toString();
    }

    @Test
    public void questionnaireAnswersAndSubmitsAndTheServerHoldsTheAnswers() {
        HomeActivity home = home();
        // Integer.MIN_VALUE marks "callback never called", which no real result code equals.
        int[] result = {Integer.MIN_VALUE};
        QuestionEvaluationDetailsActivity activity = openQuestionnaire(home, result);
        assertEquals("盆底功能自测", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The option indices 1, 0 and 2 give the three answer texts checked on the server below,
        // in question order.
        answer(activity, 0, 1);
        answer(activity, 1, 0);
        answer(activity, 2, 2);
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        latestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        idle();

        List<MeRoutes.Answer> saved = MeRoutes.answers(MeRoutes.RELEASE_PELVIC_FLOOR);
        assertEquals(1, saved.size());
        assertEquals(Arrays.asList("偶尔", "没有", "经常"), saved.get(0).answers);
        assertEquals(AppTestSupport.USER_IDX, saved.get(0).docmentidx);
        assertEquals(PHONE, saved.get(0).personphone);
        assertTrue(activity.isFinishing());
        // Passes the finished activity's result code back to home, which calls the callback;
        // RESULT_OK shows the submit succeeded.
        shadowOf(home).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, result[0]);
    }

    @Test
    public void progressCountsAnsweredQuestionsAndRefusedSubmitLeavesTheScreenOpen() {
        HomeActivity home = home();
        QuestionEvaluationDetailsActivity activity = openQuestionnaire(home, new int[1]);
        // The counter counts distinct answered questions: answering question 2 again leaves it at
        // 1, and answering question 0 makes it 2.
        assertEquals("共3题，已答0题", progress(activity));
        answer(activity, 2, 0);
        assertEquals("共3题，已答1题", progress(activity));
        answer(activity, 2, 1);
        answer(activity, 0, 3);
        assertEquals("共3题，已答2题", progress(activity));

        // The server refuses only the next submit, with this message; nothing is stored and the
        // screen stays open with RESULT_CANCELED.
        MeRoutes.refuseNextAnswer("服务器繁忙");
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(MeRoutes.answers(MeRoutes.RELEASE_PELVIC_FLOOR).isEmpty());
    }

    @Test
    public void updateCheckShowsTheDialogForANewerVersionAndTheToastOtherwise() {
        HomeActivity home = home();
        // Version code 235 is newer than the installed app and 234 is not, as the dialog and the
        // toast below show.
        StartRoutes.setVersion(StartRoutes.APP_NAME, 235, "1.66.5", false, "修复已知问题");
        MyUtils.checkAppVersionUpdate(home, false);
        idle();
        Dialog dialog = latestDialog();
        assertEquals("新版本：1.66.5", text(dialog, R.id.tv_update_name));
        assertEquals("修复已知问题", text(dialog, R.id.tv_update_content));
        dialog.dismiss();

        StartRoutes.setVersion(StartRoutes.APP_NAME, 234, "1.66.4", false, "");
        int toasts = ShadowToast.shownToastCount();
        // With true, a check that finds no newer version shows nothing; the toast count is
        // unchanged.
        MyUtils.checkAppVersionUpdate(home, true);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        MyUtils.checkAppVersionUpdate(home, false);
        idle();
        assertEquals(home.getString(R.string.latest_new_version), lastToast());
        // The dialog dismissed earlier is still the latest one, and no new dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consumableAuditRunsTheActionWhenAllowedAndOffersRenewalOnCode100() {
        HomeActivity home = home();
        int[] ran = {0};
        // skipped: the action runs without an audit
        MMKVTools.INSTANCE.setSkipMaterial(true);
        FunctionUtils.useConsumable(home, MeRoutes.PCODE_PROBE, () -> ran[0]++);
        assertEquals(1, ran[0]);
        MMKVTools.INSTANCE.setSkipMaterial(false);

        MeRoutes.bind(PHONE, PROBE, 5);
        FunctionUtils.useConsumable(home, MeRoutes.PCODE_PROBE, () -> ran[0]++);
        idle();
        assertEquals(2, ran[0]);
        // An allowed use spends one of the 5 bound uses on the server.
        assertEquals(4, MeRoutes.remaining(PROBE));

        // none bound: code 100, the tip offers renewal (更新) and extension (延长使用)
        FunctionUtils.useConsumable(home, MeRoutes.PCODE_ELECTRODE, () -> ran[0]++);
        idle();
        assertEquals(2, ran[0]);
        Dialog dialog = latestDialog();
        assertEquals("您还未绑定该耗材，请绑定新耗材", text(dialog, R.id.tv_tips_content));
        assertEquals("更新", text(dialog, R.id.tv_ui_cancel));
        dialog.findViewById(R.id.tv_ui_cancel).performClick();
        // The cancel button, labelled for renewal, opens the consumable screen instead of running
        // the action.
        assertEquals(ConsumableManageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // used up: extending gives it more uses, and the use is tried again
        MeRoutes.bind(PHONE, PROBE, 0);
        FunctionUtils.useConsumable(home, MeRoutes.PCODE_PROBE, () -> ran[0]++);
        idle();
        dialog = latestDialog();
        assertEquals("延长使用", text(dialog, R.id.tv_ui_confirm));
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        idle();
        // The extension request and the retried audit each go to the server, so two rounds are
        // needed before the action runs.
        idle();
        assertEquals(3, ran[0]);
        // The extension grants EXTEND_COUNT uses and the retried action spends one of them.
        assertEquals(MeRoutes.EXTEND_COUNT - 1, MeRoutes.remaining(PROBE));

        // used up once more: a second extension is refused with the server's message
        MeRoutes.bind(PHONE, PROBE, 0);
        FunctionUtils.useConsumable(home, MeRoutes.PCODE_PROBE, () -> ran[0]++);
        idle();
        latestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        idle();
        assertEquals(3, ran[0]);
        // The action count stays at 3 and the server's refusal text is shown as a toast.
        assertEquals("耗材已延长过使用，请更新耗材", lastToast());
    }

    @Test
    public void privacyLinkOpensTheBrowserOnTheServersPage() {
        HomeActivity home = home();
        TextView tips = new TextView(home);
        MyUtils.setPrivacyText(home, tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.getText().length(), ClickableSpan.class);
        // setPrivacyText puts at least two clickable spans in the text; the second opens the
        // privacy page.
        links[1].onClick(tips);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The server's base URL comes from the app.server system property, so the expected URL
        // follows whichever server the test run uses.
        String url = System.getProperty("app.server") + "/knowledge/11";
        assertEquals(url, intent.getStringExtra("url"));

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(home.getString(R.string.privacy), browser.getTitle().toString());
        // The browser's title comes from the privacy string, and its WebView loads the same URL
        // the intent carried.
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
    }

    /** The guide's text on screen, or fails when no guide shows. */
    private static TextView guideText(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide's mask is added as the last child of the decor view, and its class name must
        // be in the guide library's package.
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(mask.getClass().getName().startsWith("com.binioter.guideview"));
        TextView text = mask.findViewById(R.id.tv_text);
        // getGlobalVisibleRect returns false when the text lies entirely off screen; the text is
        // in the message so the failure names the guide.
        assertTrue(text.getText() + " off screen", text.getGlobalVisibleRect(new Rect()));
        return text;
    }

    /** A touch on the mask closes the guide. */
    private static void dismissGuide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        // A down and an up at (1, 1) make a full tap on the mask, which closes the guide; idle()
        // then runs the chained guide's delayed post.
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static int top(View view) {
        int[] location = new int[2];
        // Y position in the window, comparable across views of the same activity.
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void guidesShowBesideTheirTargetsOncePerKey() {
        HomeActivity home = home();
        TextView text = guideText(home);
        assertEquals(home.getString(R.string.guide_home_ble_connect), text.getText().toString());
        View connect = home.findViewById(R.id.layout_connect_device);
        // The guide text must end at or above its target's top, so the two do not overlap.
        assertTrue(top(text) + text.getHeight() <= top(connect));
        dismissGuide(home);
        // Dismissing stores the guide's key as shown, which keeps it from appearing again.
        assertTrue(AppSPUtils.readGuideShow("guide_home_ble_connect"));

        // its dismissal chains to the guide of the 我的 tab, also drawn above its target
        text = guideText(home);
        assertEquals(home.getString(R.string.guide_home_tab_me), text.getText().toString());
        assertTrue(top(text) + text.getHeight() <= top(home.findViewById(R.id.tv_home_me)));
        dismissGuide(home);

        // A second home screen adds no guide, because both keys are stored as shown; the decor
        // keeps only its content child.
        ViewGroup decor = (ViewGroup) home().getWindow().getDecorView();
        assertEquals(1, decor.getChildCount());
    }
}
