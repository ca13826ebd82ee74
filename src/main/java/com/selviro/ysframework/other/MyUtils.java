/*
 * Static helpers shared by the app's screens: toasts, consent text and links, drill-code lookups,
 * request signing, string fallbacks and splitting, the Bluetooth readiness chain, device-function
 * checks, the floating drill window, version checks, empty-state views, one-time guide overlays
 * and record-list launching. The class keeps no state of its own; it reads and writes flags
 * through AppSPUtils and UserSPUtils, device state through BleUtils, and record counts from
 * AppApplication's mRecordCountBean. startCheckBle runs permissions, then the Bluetooth switch,
 * then the location service, each step calling the next only on success. Network helpers post
 * through EasyHttp bound to the calling activity and act only in their success callbacks.
 */
package com.selviro.ysframework.other;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.BodyDrillActivity;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppFragment;
import com.selviro.ysframework.http.api.CheckAppVersionUpdateApi;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadKnowledgeApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.listener.OnCheckListener;
import com.selviro.ysframework.ui.common.activity.BrowserActivity;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;
import com.selviro.ysframework.ui.common.dialog.UpdateDialog;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillActivity;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
import com.selviro.ysframework.ui.drill.activity.StressEMGDrillActivity;
import com.selviro.ysframework.ui.login.activity.LoginActivity;
import com.selviro.ysframework.ui.login.activity.PasswordLoginActivity;
import com.selviro.ysframework.ui.login.activity.RegisterActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.record.activity.RecordActivity;
import com.selviro.ysframework.utils.CommandUtils;
import com.selviro.ysframework.widget.DrillWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.Call;

public class MyUtils {

    public static void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * Overload for string resource ids, as used with R.string values elsewhere in this class.
     */
    public static void toast(int text) {
        ToastUtils.show(text);
    }

    /**
     * Builds one spanned text in tvTips: a grey lead-in, the user-agreement link, a grey
     * separator, then the privacy link. Each link calls startLoadWebUrl, which fetches the
     * document's URL from the server before opening the browser, so nothing opens if that request
     * returns no entry.
     */
    public static void setPrivacyText(AppActivity activity, TextView tvTips) {

        SpanUtils.with(tvTips)
                .append(StringUtils.getString(R.string.text_check_privacy_me))
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append(StringUtils.getString(R.string.text_check_privacy_user))
                .setBackgroundColor(Color.WHITE)
                .setClickSpan(ColorUtils.getColor(R.color.color_27BDFF), false, v -> {
                    // Type "12" selects the service agreement, per the type codes documented on
                    // startLoadWebUrl.
                    MyUtils.startLoadWebUrl(activity, StringUtils.getString(R.string.user_agreement), "12");
                })
                .append("、")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append(StringUtils.getString(R.string.text_check_privacy))
                .setBackgroundColor(Color.WHITE)
                .setClickSpan(ColorUtils.getColor(R.color.color_27BDFF), false, v -> {
                    // Type "11" selects the privacy policy.
                    MyUtils.startLoadWebUrl(activity, StringUtils.getString(R.string.privacy), "11");
                })
                .create();
    }

    /**
     * Listener for the consent checkbox. Every toggle persists the choice, but SDK setup runs only
     * when it is checked; unchecking stores false without undoing any setup already done.
     */
    public static CompoundButton.OnCheckedChangeListener getPrivacyCheckedListener() {
        return (buttonView, isChecked) -> {
            AppSPUtils.saveIsAgreePrivacy(isChecked);
            if (isChecked) {
                // Third-party SDK initialization waits until consent is given, so this call and
                // the app's own startup path can both reach initSDK.
                AppApplication.getInstance().initSDK();
            }
        };
    }

    /**
     * Maps a drill code to a title string resource. Unmatched codes return 0, which is not a valid
     * resource id, so callers must check for it before resolving text. A null code throws
     * NullPointerException, because a String switch calls hashCode first.
     */
    public static int getDrillTypeName(String drillType) {
        switch (drillType) {
            case "2001":
                return R.string.text_xbkf;
            case "2101":
                return R.string.text_fbkf;
            case "2201":
                return R.string.text_pdjkf;
            case "11111":
                return R.string.text_pdjxl;
        }
        return 0;
    }

    /**
     * Maps a drill code to an option-kind key, with "" for unmatched codes. Its code set differs
     * from getDrillTypeName: this one covers "22222", that one covers "11111".
     */
    public static String getOptionKindByDrillType(String drillType) {
        switch (drillType) {
            case "2001":
                return "BIPTKDCR";
            case "2101":
                return "BIPTKDAR";
            case "2201":
                return "BIPTKDEL";
            case "22222":
                return "BIPTKDBL";
        }
        return "";
    }

    /**
     * Appends a full-width colon, so a resource reading "Name" becomes "Name：".
     */
    public static String getStringColon(int text) {
        return StringUtils.getString(text) + "：";
    }

    //region api

    /**
     * 获取签名
     */
    public static String sign(Map<String, Object> map) {
        // Copying into a TreeMap sorts keys, so the signature does not depend on map order: {b=2,
        // a=1} always joins as "a=1&b=2".
        SortedMap<String, Object> sortMaps = new TreeMap<>(map);
        Iterator<String> iterator = sortMaps.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // String.valueOf turns a null value into the text "null", which is then signed like
            // any other value.
            String value = String.valueOf(sortMaps.get(key));
            sb.append("&" + key + "=" + value);
        }
        // Drops the leading "&". An empty map leaves the builder empty, and substring(1) then
        // throws StringIndexOutOfBoundsException, so the map must hold at least one entry.
        String joinedParams = sb.substring(1);
        // The whole joined string is URL-encoded before hashing, separators included, so "a=1&b=2"
        // becomes "a%3D1%26b%3D2" and the HMAC covers that encoded form.
        String dataString = EncodeUtils.urlEncode(joinedParams);
        // HMAC-SHA1 over the encoded bytes; getBytes() without an argument uses the platform
        // default charset for both data and key.
        byte[] sha1 = EncryptUtils.encryptHmacSHA1(dataString.getBytes(), "YOUR_SIGN_SECRET".getBytes());
        // The false flag asks for lowercase hex, so the 20-byte digest becomes a 40-character
        // string.
        return ConvertUtils.bytes2HexString(sha1, false);
    }

    //endregion

    //region 正则判断

    public static boolean checkPhone(String phone) {
        // Null or empty input is rejected before the regex runs.
        return !TextUtils.isEmpty(phone) && RegexUtils.isMobileSimple(phone);
    }

    public static boolean checkPwdLength(String pwd) {
        // Accepts 6 to 18 characters inclusive: "12345" fails, and an 18-character password
        // passes.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 18;
    }

    //endregion

    //region 空返回

    public static String checkNullStrNo(String str) {
        // Falls back to the R.string.not text rather than an empty string.
        return checkNullStr(str, R.string.not);
    }

    public static String checkNullStr(String str) {
        return checkNullStr(str, "");
    }

    public static String checkNullStr(String str, int res) {
        return checkNullStr(str, StringUtils.getString(res));
    }

    /**
     * Only null or empty counts as missing; a whitespace-only string is returned unchanged.
     */
    public static String checkNullStr(String str, String res) {
        return TextUtils.isEmpty(str) ? res : str;
    }

    //endregion

    //region str2List

    public static List<String> str2List(String str) {
        return str2List(str, ",");
    }

    /**
     * Null or empty input returns a new, modifiable empty list. A bracketed string is read as a
     * JSON array only when the separator is a comma, so "[\"a\",\"b\"]" gives [a, b], while "a,b"
     * goes through split and also gives [a, b].
     */
    public static List<String> str2List(String str, String split) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        if (str.startsWith("[") && str.endsWith("]") && ",".equals(split)) {
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            list = new Gson().fromJson(str, typeToken.getType());
        } else {
            // split takes a regular expression, so separators such as "|" or "." must be escaped.
            // Trailing empty pieces are dropped: "a,b," gives [a, b].
            String[] strings = str.split(split);
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove items on
            // this branch, unlike the empty and JSON branches.
            list = Arrays.asList(strings);
        }
        return list;
    }

    //endregion

    //region 打开网页

    public static void startLoadWebUrl(AppFragment fragment, String title, String type) {
        // The fragment must be attached to an AppActivity; any other host throws
        // ClassCastException here.
        startLoadWebUrl(((AppActivity) fragment.getActivity()), title, type);
    }

    /**
     * @param type 隐私协议:11
     *             服务协议:12
     */
    public static void startLoadWebUrl(AppActivity activity, String title, String type) {
        // Requests knowledge entries for the type, reads the first entry's content as a JSON array
        // whose first element is the URL, and opens BrowserActivity with the given title. Empty
        // data or empty content ends the request silently.
        EasyHttp.post(activity)
                .api(new LoadKnowledgeApi(type))
                .request(new HttpCallback<HttpData<List<LoadKnowledgeApi.Bean>>>(activity) {

                    @Override
                    public void onSucceed(HttpData<List<LoadKnowledgeApi.Bean>> data) {
                        if (data.getData() == null || data.getData().isEmpty()) {
                            return;
                        }
                        LoadKnowledgeApi.Bean bean = data.getData().get(0);
                        if (TextUtils.isEmpty(bean.getTbaknowledgeContent())) {
                            return;
                        }
                        // The content is parsed as a JSON array; an empty array makes the next
                        // get(0) throw IndexOutOfBoundsException.
                        List content = GsonUtils.fromJson(bean.getTbaknowledgeContent(), ArrayList.class);
                        String url = ((String) content.get(0));
                        BrowserActivity.start(activity, url, title);
                    }
                });
    }

    //endregion

    //region permission

    public static void startCheckBle(AppActivity activity, OnCheckListener onCheckListener) {
        // Calls the listener with true only when permissions, the Bluetooth switch and the
        // location service all pass. Each later check starts only after the earlier one reports
        // true.
        checkPermission(activity, permissionsGranted -> {
            if (permissionsGranted) {
                checkBleEnabled(activity, bleEnabled -> {
                    if (bleEnabled) {
                        checkLocationService(activity, locationEnabled -> {
                            if (locationEnabled) {
                                onCheckListener.onCheck(true);
                            } else {
                                onCheckListener.onCheck(false);
                            }
                        });
                    } else {
                        onCheckListener.onCheck(false);
                    }
                });
            } else {
                onCheckListener.onCheck(false);
            }
        });
    }

    /**
     * If Bluetooth is off, it asks the system to turn it on. The result code is ignored and the
     * adapter state is read again on return, so success depends only on whether Bluetooth is now
     * enabled.
     */
    private static void checkBleEnabled(AppActivity activity, OnCheckListener onCheckListener) {
        if (!BleManager.getInstance().isBlueEnable()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), (resultCode, data) -> {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtils.show(R.string.no_open_ble);
                    onCheckListener.onCheck(false);
                } else {
                    onCheckListener.onCheck(true);
                }
            });
        } else {
            onCheckListener.onCheck(true);
        }
    }

    /**
     * On Android 13 and later, storage access is requested as media-image access; earlier versions
     * use the read and write external-storage permissions.
     */
    public static List<String> getExternalPermission() {
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsList.add(Permission.READ_MEDIA_IMAGES);
        } else {
            permissionsList.add(Permission.READ_EXTERNAL_STORAGE);
            permissionsList.add(Permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissionsList;
    }

    /**
     * Location is always required; storage is added only below Android 13, and Bluetooth scan and
     * connect only on Android 12 and later.
     */
    private static void checkPermission(AppActivity activity, OnCheckListener onCheckListener) {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Permission.ACCESS_FINE_LOCATION);
        permissionsList.add(Permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionsList.add(Permission.READ_EXTERNAL_STORAGE);
            permissionsList.add(Permission.WRITE_EXTERNAL_STORAGE);
        }

        // The request builder is created from the list before the Bluetooth entries are added, so
        // on Android 12+ those two are added to both the list and the builder separately.
        XXPermissions permission = XXPermissions.with(activity)
                .permission(permissionsList);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsList.add(Permission.BLUETOOTH_SCAN);
            permissionsList.add(Permission.BLUETOOTH_CONNECT);
            permission.permission(Permission.BLUETOOTH_SCAN);
            permission.permission(Permission.BLUETOOTH_CONNECT).unchecked();
        }

        // If every listed permission is already held, the listener gets true at once with no
        // dialog. Otherwise an explanation dialog appears first, and the permission request starts
        // only when the user confirms it.
        if (!XXPermissions.isGranted(activity, permissionsList)) {
            DialogUtils.showConfirm(activity, "连接设备前需要开启：蓝牙,位置,访问媒体权限", new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    permission.request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only part of the list was granted; onDenied then
                            // reports that partial grant as a failure.
                            if (all) {
                                onCheckListener.onCheck(true);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            onCheckListener.onCheck(false);
                        }
                    });
                }
            });
        } else {
            onCheckListener.onCheck(true);
        }
    }

    /**
     * Opens the location settings screen when location is off. As with Bluetooth, the result code
     * is ignored and the provider state is checked again when the screen returns.
     */
    private static void checkLocationService(AppActivity activity, OnCheckListener onCheckListener) {
        if (isLocationEnabled()) {
            onCheckListener.onCheck(true);
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), (resultCode, data) -> {
                if (isLocationEnabled()) {
                    onCheckListener.onCheck(true);
                } else {
                    toast(R.string.no_open_location_service);
                    onCheckListener.onCheck(false);
                }
            });
        }
    }

    /**
     * Either the network provider or the GPS provider being on counts as enabled.
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = ((LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    //endregion

    //region check connect

    /**
     * 检查设备连接
     */
    public static boolean checkConnect(Context activity) {
        // Shows the connect-a-device tip in the given context and returns false when no device is
        // connected.
        if (!BleUtils.getInstance().isConnected()) {
            DialogUtils.showTip(activity, R.string.please_select_device_connect);
            return false;
        }
        return true;
    }

    /**
     * Checks in order: connection, then the device's function record, then the code lookup. Each
     * failure shows a tip on the top activity. Empty or unknown codes leave check false, so they
     * show the not-supported tip and return false. Several codes share one status field; for
     * example "3400", "3401" and "374947006348525568" all test statusJdcf.
     */
    public static boolean checkConnectFunction(String functionType) {
        boolean check = false;
        if (!BleUtils.getInstance().isConnected()) {
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.please_select_device_connect);
            return false;
        }
        // The device's functions arrive from the server after the serial number (event 1015);
        // until then no function can be looked up, so the serial number is asked for again.
        if (BleUtils.getInstance().getDeviceInfo().getFunction() == null) {
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.please_connect_correct_device);
            LogUtils.d("checkConnectFunction", "deviceInfo=" + (BleUtils.getInstance().getDeviceInfo() == null));
            CommandUtils.INSTANCE.getSerial();
            return false;
        }
        LogUtils.d("checkConnectFunction", functionType);
        DeviceFunctionApi.TbideviceParam tbideviceParam = BleUtils.getInstance().getDeviceInfo().getFunction();
        if (!TextUtils.isEmpty(functionType)) {
            switch (functionType) {
                case "374946750315626496":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkAll);
                    break;
                case "617316025200803840":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkAll2);
                    break;
                case "348115212630491136":
                case "3103":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkShark);
                    break;
                case "617310959563702272":
                case "3504":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkBear2);
                    break;
                case "374947006348525568":
                case "3400":
                case "3401":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdcf);
                    break;
                // "isVolume" and "isLease" read device flags directly instead of a status field.
                case "isVolume":
                    check = tbideviceParam.isVolume();
                    break;
                case "374947262222041088":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdknAll);
                    break;
                case "1001":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlpg);
                    break;
                case "1002":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlpg2);
                    break;
                case "1101":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdpg1);
                    break;
                case "1102":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdpg3);
                    break;
                case "2001":
                    check = tbideviceParam.isSupport(tbideviceParam.statusXbkf);
                    break;
                case "2101":
                    check = tbideviceParam.isSupport(tbideviceParam.statusFbkf);
                    break;
                case "2201":
                    check = tbideviceParam.isSupport(tbideviceParam.statusPdjkf);
                    break;
                case "3101":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkJd);
                    break;
                case "3104":
                case "348115352548278272":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkBear);
                    break;
                case "3105":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkK);
                    break;
                case "3106":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkM);
                    break;
                case "3107":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkKM);
                    break;
                case "3108":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkKncj);
                    break;
                case "3109":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkKngj);
                    break;
                case "3201":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkK);
                    break;
                case "3202":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkM);
                    break;
                case "3203":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkKM);
                    break;
                case "3204":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkG);
                    break;
                case "3205":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkShark);
                    break;
                case "3206":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdswfkBear);
                    break;
                case "3301":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdknCj);
                    break;
                case "3302":
                    check = tbideviceParam.isSupport(tbideviceParam.statusJdknGj);
                    break;
                case "3501":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkJd2);
                    break;
                case "3503":
                case "617310932808237056":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkShark2);
                    break;
                case "3505":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkK2);
                    break;
                case "3506":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkM2);
                    break;
                case "3507":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkKM2);
                    break;
                case "3508":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkKncj2);
                    break;
                case "3509":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkKngj2);
                    break;
                // "11111" passes for any connected device whose function record has loaded.
                case "11111":
                    check = true;
                    break;
                case "374946586196705280":
                    check = tbideviceParam.isSupport(tbideviceParam.statusKfqxlAll);
                    break;
                case "isLease":
                    check = tbideviceParam.isLease();
                    break;
                case "374944849490608128":
                    check = tbideviceParam.isSupport(tbideviceParam.statusYlswfkAll);
                    break;
            }
        }
        if (!check) {
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.device_no_support_function);
        }
        return check;
    }

    //endregion

    //region 浮窗

    public static void checkDrillWindow(Activity activity, boolean show, String title, int time, String subTitle, int subTime) {
        if (show) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof BodyDrillActivity
                    || topActivity instanceof StressDrillActivity
                    || topActivity instanceof StressEMGDrillActivity
                    || topActivity instanceof KfqxlDrillActivity
                    || topActivity instanceof EMGDrillActivity) {
                if (UserSPUtils.readIsFloatingWindow() && PermissionUtils.isGrantedDrawOverlays()) {
                    // DrillWindow is obtained through getInstance, so show and dismiss act on the
                    // same window across calls.
                    DrillWindow.getInstance(activity)
                            .show(title, time, subTitle, subTime);
                }
            }
        } else {
            if (UserSPUtils.readIsFloatingWindow() && PermissionUtils.isGrantedDrawOverlays()) {
                DrillWindow.getInstance(activity).dismiss();
            }
        }
    }

    //endregion

    //region app version

    public static void checkAppVersionUpdate(AppActivity activity, boolean auto) {
        // With auto true the check runs in the background. The base callback's loading handling in
        // onStart and onEnd is skipped, failures are handled by this callback alone, and the
        // "already latest" toast is not shown. With auto false all of these run normally.
        EasyHttp.post(activity)
                .api(new CheckAppVersionUpdateApi(getAppName()))
                .request(new HttpCallback<HttpData<CheckAppVersionUpdateApi.Bean>>(activity) {

                    @Override
                    public void onStart(Call call) {
                        if (!auto) {
                            super.onStart(call);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<CheckAppVersionUpdateApi.Bean> data) {
                        // An update dialog appears only when the server's version code is higher:
                        // installed 12 with server 13 opens it, while server 12 returns here.
                        if (AppUtils.getAppVersionCode() >= data.getData().getTlgversionVersioncode()) {
                            if (!auto) {
                                MyUtils.toast(R.string.latest_new_version);
                            }
                            return;
                        }

                        new UpdateDialog.Builder(activity)
                                .setVersionName(data.getData().getTlgversionVersionname())
                                .setForceUpdate(data.getData().getTlgversionForceupdate())
                                .setUpdateLog(data.getData().getTlgversionUpdatecontent())
                                .setDownloadUrl(data.getData().getTlgversionDownloadurl())
                                .show();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (!auto) {
                            super.onFail(e);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (!auto) {
                            super.onEnd(call);
                        }
                    }
                });
    }

    //endregion

    //region getRecordListItemType

    public static int getRecordListItemType(String drillType) {
        // Groups drill codes into record-list item types 1 to 8; unmatched codes return 0. Only
        // "3401" of the jdcf codes is listed, so "3400" returns 0.
        switch (drillType) {
            case "374947006348525568":
            case "3401":
                return 5;
            case "374947262222041088":
            case "3201":
            case "3202":
            case "3203":
            case "3204":
            case "3301":
            case "3302":
                return 4;
            case "1001":
            case "1002":
                return 6;
            case "1101":
            case "1102":
                return 7;
            case "2001":
            case "2101":
            case "2201":
                return 1;
            case "3001":
            case "3002":
            case "3003":
            case "22222":
            case "374946586196705280":
                return 8;
            case "3101":
            case "3501":
                return 2;
            case "3105":
            case "3106":
            case "3107":
            case "3108":
            case "3109":
            case "3505":
            case "3506":
            case "3507":
            case "3508":
            case "3509":
                return 3;
        }
        return 0;
    }

    //endregion

    //region other

    /**
     * 获取当前界面对应的小助手参数
     */
    public static String getLittleHelperType(AppActivity activity) {
        // Seven screen classes return "1"; any other screen returns "", so the branch order does
        // not affect the result.
        if (activity instanceof LoginActivity) {
            return "1";
        } else if (activity instanceof PasswordLoginActivity) {
            return "1";
        } else if (activity instanceof RegisterActivity) {
            return "1";
        } else if (activity instanceof HomeActivity) {
            return "1";
        } else if (activity instanceof DrillEntryActivity) {
            return "1";
        } else if (activity instanceof StressDrillActivity) {
            return "1";
        } else if (activity instanceof StressEMGDrillActivity) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * 康复训练
     */
    public static boolean isRecoveryDrill(String id) {
        // True only for the three codes also used by getDrillTypeName and
        // getOptionKindByDrillType.
        switch (id) {
            case "2001":
            case "2101":
            case "2201":
                return true;
        }
        return false;
    }

    /**
     * 压力生物反馈训练
     */
    public static boolean isStressDrill(String id) {
        // Includes the assessment codes "1001" and "1002" as well as the 31xx and 35xx training
        // codes.
        switch (id) {
            case "1001":
            case "1002":
            case "3101":
            case "3103":
            case "3104":
            case "3105":
            case "3106":
            case "3107":
            case "3108":
            case "3109":
            case "3501":
            case "3503":
            case "3504":
            case "3505":
            case "3506":
            case "3507":
            case "3508":
            case "3509":
                return true;
        }
        return false;
    }

    /**
     * 表面肌电反馈训练
     */
    public static boolean isEMGDrill(String id) {
        // Includes "1101" and "1102" and the 32xx, 33xx codes plus "3401"; "3400" is not in this
        // set.
        switch (id) {
            case "1101":
            case "1102":
            case "3201":
            case "3202":
            case "3203":
            case "3204":
            case "3301":
            case "3302":
            case "3401":
                return true;
        }
        return false;
    }

    /**
     * 肛门训练
     */
    public static boolean isKfqDrill(String id) {
        // Same four codes that getRecordListItemType maps to 8, apart from "374946586196705280".
        switch (id) {
            case "3001":
            case "3002":
            case "3003":
            case "22222":
                return true;
        }
        return false;
    }

    //endregion

    /**
     * 将 ScrollView 的全部内容绘制成图片，高度减去上下各 padding
     */
    public static Bitmap getBitmapByView(ScrollView scrollView, int padding) {
        // Sums the children's heights, which is the scrolled content's full height. Call it only
        // after layout: a zero width or a non-positive height makes createBitmap throw
        // IllegalArgumentException.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            // Each child is painted white before drawing, so the RGB_565 bitmap, which has no
            // alpha, gets a white background instead of black.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The bitmap is 2 × padding shorter than the content: 2000 px of content with padding 40
        // gives a 1920 px bitmap, and drawing below that is clipped.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height - padding * 2, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * "1001" and "1002" map to 2 and "3105" to "3109" map to 3 to 7; every other code, including
     * "3101", gives 0.
     */
    public static int getStressDrillTypeById(String id) {
        switch (id) {
            case "1001":
            case "1002":
                return 2;
            case "3105":
                return 3;
            case "3106":
                return 4;
            case "3107":
                return 5;
            case "3108":
                return 6;
            case "3109":
                return 7;
            default:
                return 0;
        }
    }

    public static View getEmptyView(Context context) {
        return getEmptyView(context, R.string.no_data);
    }

    public static View getEmptyView(Context context, int res) {
        return getEmptyView(context, res, true);
    }

    /**
     * The overloads pass height 0 so the layout keeps its own height; only the five-argument form
     * can set one.
     */
    public static View getEmptyView(Context context, int res, boolean wrapContent) {
        return getEmptyView(context, StringUtils.getString(res), 0, R.color.no_data_text_color, wrapContent);
    }

    public static View getEmptyView(Context context, int res, int colorRes) {
        return getEmptyView(context, StringUtils.getString(res), 0, colorRes, true);
    }

    /**
     * An empty text keeps the layout's default text, and colorRes 0 keeps its default colour.
     */
    public static View getEmptyView(Context context, String text, int height, int colorRes, boolean wrapContent) {
        View view = View.inflate(context, R.layout.view_empty, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }
        if (colorRes > 0) {
            tvText.setTextColor(ColorUtils.getColor(colorRes));
        }
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(height);
            view.setLayoutParams(layoutParams);
        }
        // When not wrapping content, the text is centred horizontally 50 dp from the top.
        // tv_text's parent must be a LinearLayout, or the cast throws ClassCastException.
        if (!wrapContent) {
            LinearLayout.LayoutParams layoutParamsText = ((LinearLayout.LayoutParams) tvText.getLayoutParams());
            layoutParamsText.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParamsText.topMargin = SizeUtils.dp2px(50);
            tvText.setLayoutParams(layoutParamsText);
        }
        return view;
    }

    //region GuideView

    /**
     * @param key          当 key 不为空 使用sp记录是否已经显示
     * @param targetView   显示在哪个View上面
     * @param text         显示的文本
     * @param isArrowTop   true:箭头向上 targetView 上面   false:箭头向下 targetView 下面
     * @param isRectangle  true:圆角矩形   false:圆形
     * @param rectangleDp  targetView指向方向边的圆角大小
     */
    public static void showGuideView(Activity activity, String key, View targetView, int text, boolean isArrowTop, boolean isRectangle, int rectangleDp, int OffsetXDp, int OffsetYDp, int delayed, PopupWindow.OnDismissListener listener) {
        if (delayed > 0) {
            targetView.postDelayed(() -> {
                showGuideView(activity, key, targetView, text, isArrowTop, isRectangle, rectangleDp, OffsetXDp, OffsetYDp, listener);
            }, delayed);
        } else {
            showGuideView(activity, key, targetView, text, isArrowTop, isRectangle, rectangleDp, OffsetXDp, OffsetYDp, listener);
        }
    }

    /**
     * Shows the guide only when key is non-empty and not yet recorded as shown. Dismissing records
     * the key and calls listener. If the guide is skipped, listener is called at once, so chained
     * guides still move on.
     */
    private static void showGuideView(Activity activity, String key, View targetView, int text, boolean isArrowTop, boolean isRectangle, int rectangleDp, int OffsetXDp, int OffsetYDp, PopupWindow.OnDismissListener listener) {
        if (!TextUtils.isEmpty(key) && !AppSPUtils.readGuideShow(key)) {
            GuideBuilder builder = new GuideBuilder();
            // Alpha 150 dims the rest of the screen. A rectangle with rectangleDp 0 gets 13 dp
            // corners; a circle gets no corner. OffsetXDp pads both left and right and OffsetYDp
            // pads top and bottom, so OffsetXDp 4 widens the highlight 4 dp on each side.
            builder.setTargetView(targetView)
                    .setAlpha(150)
                    .setHighTargetGraphStyle(isRectangle ? 1 : 0)
                    .setHighTargetCorner(isRectangle ? SizeUtils.dp2px(rectangleDp == 0 ? 13 : rectangleDp) : 0)
                    .setHighTargetPaddingLeft(SizeUtils.dp2px(OffsetXDp))
                    .setHighTargetPaddingRight(SizeUtils.dp2px(OffsetXDp))
                    .setHighTargetPaddingTop(SizeUtils.dp2px(OffsetYDp))
                    .setHighTargetPaddingBottom(SizeUtils.dp2px(OffsetYDp));
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    // The key is saved only on dismissal, so a guide closed by the app being
                    // killed will show again next time.
                    AppSPUtils.saveGuideShow(key, true);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            builder.addComponent(new Component() {
                @Override
                public View getView(LayoutInflater inflater) {
                    View view = inflater.inflate(R.layout.view_guide_line, null);
                    ImageView ivLine = view.findViewById(R.id.iv_line);
                    // The arrow image points up by default and is turned 180° when the guide sits
                    // below the target.
                    ivLine.setRotation(isArrowTop ? 0 : 180);
                    return view;
                }

                @Override
                public int getAnchor() {
                    return isArrowTop ? Component.ANCHOR_TOP : Component.ANCHOR_BOTTOM;
                }

                @Override
                public int getFitPosition() {
                    return Component.FIT_CENTER;
                }

                @Override
                public int getXOffset() {
                    return 0;
                }

                @Override
                public int getYOffset() {
                    return 0;
                }
            });

            builder.addComponent(new Component() {

                @Override
                public View getView(LayoutInflater inflater) {
                    View view = inflater.inflate(R.layout.view_guide_text, null);
                    TextView tv = view.findViewById(R.id.tv_text);
                    tv.setText(text);
                    return view;
                }

                @Override
                public int getAnchor() {
                    return isArrowTop ? Component.ANCHOR_TOP : Component.ANCHOR_BOTTOM;
                }

                @Override
                public int getFitPosition() {
                    // Five guide keys align the text with the target's end edge; all others centre
                    // it.
                    switch (key) {
                        case "guide_home_tab_me":
                        case "guide_drill_enter_pdjkf":
                        case "guide_drill_enter_pdjxl":
                        case "guide_drill_enter_fbkf":
                        case "guide_drill_enter_xbkf":
                            return Component.FIT_END;
                        default:
                            return Component.FIT_CENTER;
                    }
                }

                @Override
                public int getYOffset() {
                    // Moves the text 10 dp further from the target: upward when it sits above,
                    // downward when below.
                    return SizeUtils.dp2px(isArrowTop ? -10 : 10);
                }

                @Override
                public int getXOffset() {
                    return 0;
                }
            });

            Guide guide = builder.createGuide();
            guide.show(activity);
        } else {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    //endregion

    public static void startRecordYlswfkxl(Context context, String drillType) {

        // Fallback count used whenever mRecordCountBean is null.
        int count = 0;
        ArrayList<LoadRecordListCountApi.Bean> list = new ArrayList<>();
        switch (drillType) {
            // This group lists the 35xx codes but passes "11111" as the record type and a fixed
            // title instead of a string resource.
            case "617316025200803840":
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.stage_drill_record), Long.parseLong("3501"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.stressstagetrainingaecount));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), Long.parseLong("3505"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.pressurefastmuscleaecount));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), Long.parseLong("3506"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.slowpressuremuscleaecount));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), Long.parseLong("3507"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.stressfastslowmuscleaecount));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), Long.parseLong("3508"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.thefirstorderofurinecontrolaecount));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), Long.parseLong("3509"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.highorderurinecontrolaecount));
                RecordActivity.start(context, "压力生物反馈训练(进阶版)", "11111", list);
                break;
            case "11111":
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.stage_drill_record), Long.parseLong("3101"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.getStressstagetrainingcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), Long.parseLong("3105"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.getPressurefastmusclecount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), Long.parseLong("3106"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.getSlowpressuremusclecount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), Long.parseLong("3107"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.getStressfastslowmusclecount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), Long.parseLong("3108"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.getThefirstorderofurinecontrolcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), Long.parseLong("3109"),
                        AppApplication.getInstance().mRecordCountBean == null ? count : AppApplication.getInstance().mRecordCountBean.getHighorderurinecontrolcount()));
                RecordActivity.start(context, StringUtils.getString(R.string.pdjxl_ylswfkxl), drillType, list);
                break;
            case "55555":
                if (AppApplication.getInstance().mRecordCountBean == null) {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), Long.parseLong("3201"), 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), Long.parseLong("3202"), 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), Long.parseLong("3203"), 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_height_mode), Long.parseLong("3204"), 0));
                } else {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), Long.parseLong("3201"),
                            AppApplication.getInstance().mRecordCountBean.getMyoelectricfastmusclecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), Long.parseLong("3202"),
                            AppApplication.getInstance().mRecordCountBean.getMyoelectricslowmusclecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), Long.parseLong("3203"),
                            AppApplication.getInstance().mRecordCountBean.getMyoelectricfastslowmusclecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_height_mode), Long.parseLong("3204"),
                            AppApplication.getInstance().mRecordCountBean.getHighmyoelectricordercount()));

                }
                // This group passes an empty record type, unlike the other three.
                RecordActivity.start(context, StringUtils.getString(R.string.pdjxl_jdswfkxl), "", list);
                break;
            case "66666":
                if (AppApplication.getInstance().mRecordCountBean == null) {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), Long.parseLong("3301"), 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), Long.parseLong("3302"), 0));
                } else {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), Long.parseLong("3301"),
                            AppApplication.getInstance().mRecordCountBean.getMyoelectronicurinaryfirststagecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), Long.parseLong("3302"),
                            AppApplication.getInstance().mRecordCountBean.getMyoelectronicurinehighordercount()));
                }
                RecordActivity.start(context, StringUtils.getString(R.string.pdjxl_pnxl), "11111", list);
                break;

        }
    }

    /**
     * 获取数组内指定值的position
     */
    public static int getArrayIndex(float[] array, float value) {
        // Compares floats exactly: for [0.5, 1.0], value 1.0 gives 1, while 0.1f + 0.2f may miss a
        // stored 0.3f. NaN never matches. A null array or no match gives -1.
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Masks characters 3 to 6, so "13812345678" becomes "138****5678". Input shorter than 7
     * characters is returned as is, and a 7-character input keeps only its first three.
     */
    public static String getHidePhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        StringBuffer stringBuffer = new StringBuffer(phone);
        stringBuffer.replace(3, 7, "****");
        return stringBuffer.toString();
    }

    /**
     * Returns {date seconds, time-of-day seconds}. Fields are read in GMT+8, but each string is
     * parsed by TimeUtils with the formatter's own zone. The time string has no date, so its value
     * counts from the epoch day: parsed in a GMT+8 zone, "8:30:0" gives 1800.
     */
    public static long[] getDateTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. Fields are not zero-padded before parsing.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        long ssDate = TimeUtils.string2Millis(year + "-" + month + "-" + day, "yyyy-MM-dd") / 1000;
        long ssTime = TimeUtils.string2Millis(hour + ":" + min + ":" + sec, "HH:mm:ss") / 1000;
        LogUtils.d("getDateTimeStamp", year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + sec, "date", ssDate, "time", ssTime);
        return new long[]{ssDate, ssTime};
    }

    /**
     * Sets the Y range from the data. For [10, 20, 30], max is 30 and min is 10, so interval is 10
     * and the axis runs 0 to 40. If all values are equal, for example [20, 20], only the maximum
     * is set, to 40. Empty, null or all-zero input gives 0 to 50.
     */
    public static void setLineChartY(LineChartsManager lineChartsManager, List<Float> values) {
        int maxY = 0;
        int minY = 0;
        if (values != null && !values.isEmpty()) {
            for (Float value : values) {
                // maxY starts at 0, so negative values never lower it, and each result is
                // truncated to int.
                maxY = ((int) Math.max(value, maxY));
                // While minY is still 0, the next value replaces it instead of being compared with
                // it.
                minY = ((int) ((minY == 0 ? value * 1 : Math.min(value, minY))));
            }
        }
        if (maxY != minY) {
            int interval = ((maxY - minY) / 2);
            // The lower bound is clamped at 0, so the axis never goes negative.
            lineChartsManager.setYAxisMinimum(Math.max(minY - interval, 0));
            lineChartsManager.setYAxisMaximum(maxY + interval);
        } else if (maxY == 0) {
            lineChartsManager.setYAxisMinimum(0);
            lineChartsManager.setYAxisMaximum(50);
        } else {
            lineChartsManager.setYAxisMaximum(maxY * 2);
        }
    }

    /**
     * Fixed identifier sent with the version check.
     */
    public static String getAppName() {
        return "mamak_android";
    }

    /**
     * Types 0 to 3 map to score-kind keys; any other type returns "".
     */
    public static String getGameScoreKind(int type) {
        switch (type) {
            case 0:
                return "BIDSKDSY";
            case 1:
                return "BIDSJDSY";
            case 2:
                return "BIDSKDXX";
            case 3:
                return "BIDSJDXX";
        }
        return "";
    }

    /**
     * 肌力等级文字，例如 3 -> "3级"
     */
    public static String getLevelStr(int level) {
        return level + "级";
    }

    /**
     * 系统字体是否放大（大于标准字号）
     */
    public static boolean checkedFontScale(Context context) {
        // Only scales above 1.0 count, so the default scale of exactly 1.0 returns false.
        return context.getResources().getConfiguration().fontScale > 1f;
    }

    /**
     * 横排的数据行改为竖排，每项占满一行
     */
    public static void setLinearLayoutVertical(LinearLayout linearLayout) {
        // Each child must have LinearLayout.LayoutParams. Weight is reset to 0 so the MATCH_PARENT
        // width takes effect; heights are left unchanged.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.weight = 0;
            child.setLayoutParams(params);
        }
    }
}
