/*
 * Builds the home screen for a signed-in returning user and draws each of its three tabs to a PNG,
 * printing where each file was written. Native graphics mode renders the views for real, and the
 * fixed qualifiers give every run the same pixel size.
 */
package com.selviro.ysframework;

import android.view.View;

import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): the app starts at its launcher and each tab is drawn to a PNG under target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartExample {

    @Test
    public void startAndDrawEachTab() throws Exception {
        AppTestSupport.signedInApp();
        // a returning user: the one-time guides were seen before, so they do not cover the tabs
        for (String guide : new String[]{"guide_home_ble_connect", "guide_home_tab_me", "guide_me_setting"}) {
            AppSPUtils.saveGuideShow(guide, true);
        }
        // One activity serves all three tabs, so each image shows the decor view after a tab
        // click, not a fresh launch.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        int[] tabs = {R.id.tv_home_index, R.id.tv_home_record, R.id.tv_home_me};
        String[] names = {"home", "records", "me"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            AppTestSupport.settle();
            // names runs parallel to tabs and supplies each output file's name.
            System.out.println("screen: " + AppTestSupport.screenshot(root, names[i]));
        }
    }
}
