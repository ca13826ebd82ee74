/*
 * Gives the Robolectric tests one setup call and two helpers. signedInApp must run before any app
 * screen is built. It starts StandInServer and turns the shadow Bluetooth adapter on. It saves a
 * user and privacy consent through the app's own storage and points the crash reporter at the
 * server. Then it initialises the app's SDKs and reinstalls TherapyDevice. settle drains the main
 * looper while giving other threads real time to answer, and screenshot renders a view into a PNG
 * file.
 */
package com.selviro.ysframework;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.LoginUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.device.TherapyDevice;
import standin.server.StandInServer;

/** What every run does before the app's jobs: the stand-in server and device, Bluetooth on, a stored user. */
final class AppTestSupport {

    /**
     * The docmentidx saved for the user; tests compare each saved record's docmentrecorddocmentidx
     * with it.
     */
    static final int USER_IDX = 7;

    private AppTestSupport() {
    }

    /** Nothing in the app signs in: the run stores the user as a sign-in would, and agrees to the privacy terms. */
    static void signedInApp() {
        StandInServer.start();
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Saved through LoginUtils itself, so screens read the user from the same place a real
        // login fills.
        LoginUtils.saveUserInfo(GsonUtils.fromJson("{\"docmenttoken\":\"t-7\",\"docmentidx\":" + USER_IDX
                + ",\"useraccode\":\"u7\",\"personphone\":\"13800001234\",\"usernick\":\"小林\"}", UserInfoBean.class));
        AppSPUtils.saveIsAgreePrivacy(true);
        // the crash reporter's uploads go to the stand-in server too, not out of the machine
        CrashReport.setServerUrl(StandInServer.start().url() + "/crashreport");
        AppApplication.getInstance().initSDK();
        TherapyDevice.reinstall();
    }

    /** Runs the main looper until the server's answers have arrived. */
    static void settle() {
        // Twenty rounds of idling, each with a 50 ms real sleep, give about a second of wall time
        // for replies from other threads to be posted to the main looper. The looper is idled once
        // more at the end.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it, so the remaining sleeps
                // throw at once and the loop just idles.
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Draws the view (Robolectric's native graphics) into target/screens/NAME.png. */
    static File screenshot(View view, String name) throws IOException {
        // A view that was never laid out has size 0, and createBitmap rejects 0, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // target/screens is resolved against the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
