/*
 * Sets up the whole app process when it starts. onCreate publishes the singleton and initializes
 * the library and network helpers. It then calls initFramework, which configures UI defaults,
 * logging, storage, the HTTP client and a network-loss toast, and finally calls initSDK. initSDK
 * sets up Bluetooth, sound, crash reporting and JSON-failure reporting; it does nothing until the
 * privacy agreement has been stored, and nothing after its first full run, so repeat calls are
 * harmless. Every HTTP request outside two API path families passes through one interceptor that
 * handles the token, drops empty parameters, hashes the password and signs the request.
 */
package com.selviro.ysframework.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.i56s.ktlib.I56sLib;
import com.i56s.ktlib.utils.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.Log;
import com.selviro.ysframework.base.BaseApp;
import com.selviro.ysframework.http.api.CheckAppVersionUpdateApi;
import com.selviro.ysframework.http.api.CheckTextApi;
import com.selviro.ysframework.http.api.GetCodeApi;
import com.selviro.ysframework.http.api.LoadKnowledgeApi;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.api.LoadSystemMessageListApi;
import com.selviro.ysframework.http.api.RegisterApi;
import com.selviro.ysframework.http.model.RequestHandler;
import com.selviro.ysframework.http.model.RequestServer;
import com.selviro.ysframework.manager.ActivityManager;
import com.selviro.ysframework.other.AppConfig;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.CrashHandler;
import com.selviro.ysframework.other.DebugLoggerTree;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MaterialHeader;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.SmartBallPulseFooter;
import com.selviro.ysframework.other.SoundUtils;
import com.selviro.ysframework.other.TitleBarStyle;
import com.selviro.ysframework.other.ToastLogInterceptor;
import com.selviro.ysframework.other.ToastStyle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Implements LifecycleOwner by handing out its own mLifecycle registry, so the application object
 * can be passed wherever an owner is required.
 */
public final class AppApplication extends Application implements LifecycleOwner {

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Assigned at the start of onCreate, so it is null for any code that runs before that;
     * getInstance returns it without a check.
     */
    public static AppApplication instance;
    /**
     * Process-wide holder for unread system messages that any screen can observe; it holds no
     * value until something posts one.
     */
    public static final MutableLiveData<List<LoadSystemMessageListApi.Bean>> sysMsgUnreadList = new MutableLiveData<>();
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    /**
     * Public mutable state shared with other classes; nothing in this class reads or writes these
     * two fields.
     */
    public boolean mIsWebSocket;
    public LoadRecordCountApi.Bean mRecordCountBean;

    @Log("启动耗时")
    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any initializer runs, so initializers that call getInstance already see
        // this object.
        AppApplication.instance = this;
        I56sLib.INSTANCE.init(this, false, LogUtils.Level.DEBUG);
        BaseApp.INSTANCE.initNetwork();
        initFramework();
        // Runs last; on a first launch without stored privacy consent it returns immediately and
        // must be called again later.
        initSDK();
    }

    /**
     * 是否初始化过第三方 SDK
     */
    private boolean isInitSDK;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets Glide release its memory and bitmap caches when the system reports low memory.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
        // TRIM_MEMORY_COMPLETE is the most severe trim level; activities are closed only when the
        // app is also in the background, never while the user is looking at it.
        if (level == TRIM_MEMORY_COMPLETE && !AppUtils.isAppForeground()) {
            // 内存紧张且应用不在前台时关闭所有 Activity
            ActivityUtils.finishAllActivities();
        }
    }


    /**
     * 初始化一些第三方框架
     */
    private void initFramework() {
        // 初始化工具类
        Utils.init(this);

        //日志打印工具类
        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(AppConfig.isLogEnable()).setFilePrefix("mmk");

        // 标题栏默认属性
        TitleBar.setDefaultStyle(new TitleBarStyle());

        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.common_accent_color)));
        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new SmartBallPulseFooter(this));
        // 设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // 刷新头部是否跟随内容偏移
            layout.setEnableHeaderTranslationContent(true)
                    // 刷新尾部是否跟随内容偏移
            .setEnableFooterTranslationContent(true)
                    // 加载更多是否跟随内容偏移
            .setEnableFooterFollowWhenNoMoreData(true)
                    // 内容不满一页时是否可以上拉加载更多
            .setEnableLoadMoreWhenContentNotFull(false)
                    // 仿苹果越界效果开关
            .setEnableOverScrollDrag(false);
        });

        // 初始化吐司工具类
        ToastUtils.init(this, new ToastStyle());
        // 设置调试模式
        ToastUtils.setDebugMode(AppConfig.isDebug());
        // 设置 Toast 拦截器
        ToastUtils.setInterceptor(new ToastLogInterceptor());

        // 初始化 Activity 生命周期管理类
        ActivityManager.getInstance().init(this);

        // 初始化 Timber 日志框架
        if (AppConfig.isLogEnable()) {
            // Without a planted tree Timber discards every call, so disabling logs silences Timber
            // entirely.
            Timber.plant(new DebugLoggerTree());
        }
        // MMKV must be initialized before any instance is opened, so this comes before the HTTP
        // setup and before initSDK.
        MMKV.initialize(this);

        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient.Builder().build())
                // 设置请求日志 TAG
                .setLogTag("HttpUtils")
                .setLogEnabled(AppConfig.isLogEnable())
                .setLogStrategy(new AppLogStrategy())
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求重试次数
                .setRetryCount(1)
                .setInterceptor((api, params, headers) -> {
                    // Requests whose API path contains either substring skip every step below and
                    // go out untouched. All others go through token handling, empty-value removal,
                    // password hashing and then signing, in that order.
                    if (!api.getApi().contains("kfqapi") && !api.getApi().contains("dboapi")) {
                        //过滤不需要token的接口
                        if (api instanceof GetCodeApi
                                || api instanceof CheckAppVersionUpdateApi
                                || api instanceof CheckTextApi
                                || api instanceof RegisterApi
                                || api instanceof LoadKnowledgeApi
                        ) {
                            // These endpoints are always sent without a token, even if the caller
                            // added one.
                            params.remove("token");
                        } else {
                            // A token the caller set explicitly wins. Otherwise the stored user's
                            // document token is added, and nothing is added when no user info is
                            // stored.
                            if (!params.getParams().containsKey("token") && LoginUtils.readUserInfo() != null) {
                                params.put("token", LoginUtils.readUserInfo().getDocmenttoken());
                            }
                        }
                        //去掉没有值的 key
                        List<String> needremove = new ArrayList<>();
                        // Keys are collected first and removed afterwards, because removing while
                        // iterating the key set would break the loop. Null values and values whose
                        // string form is empty are both dropped, so 0 stays but "" goes.
                        for (String key : params.getParams().keySet()) {
                            String value = params.getParams().get(key) == null ? "" : String.valueOf(params.getParams().get(key));
                            if (TextUtils.isEmpty(value) && !needremove.contains(key)) {
                                needremove.add(key);
                            }
                        }
                        if (!needremove.isEmpty()) {
                            for (String s : needremove) {
                                params.remove(s);
                            }
                        }
                        //对密码做 HmacSHA1 加密
                        if (params.getParams().containsKey("userpass")) {
                            // Replaces the plain password with the lowercase hex form of its
                            // HmacSHA1 digest under the fixed key. An empty password was already
                            // removed above, so it is never hashed.
                            params.put("userpass", ConvertUtils.bytes2HexString(EncryptUtils.encryptHmacSHA1(((String) params.get("userpass")).getBytes(), "YOUR_HMAC_KEY".getBytes()),false));
                        }
                        //原来存在的key会替换 新的key会添加
                        String timestamp = String.valueOf(TimeUtils.getNowMills() / 1000L);
                        // The timestamp is whole seconds, for example 12345678 ms gives "12345".
                        // appid and timestamp are put before signing so the signature covers them,
                        // and put replaces any value the caller supplied.
                        params.put("appid", "YOUR_APP_ID");
                        params.put("timestamp", timestamp);
                        //生成带appid timestamp参数的签名 同时把签名记录在变量sign 里面
                        String sign = MyUtils.sign(params.getParams());
                        // The sign is computed over the full parameter map before the sign key
                        // itself is added, so the signature never covers its own value.
                        params.put("sign", sign);
                        //签名和时间戳同时放入请求头
                        headers.put("sign", sign);
                        // The header carries the same sign and timestamp as the body, so both
                        // always match for a single request.
                        headers.put("timestamp", timestamp);
                    }
                })
                .into();

        final ConnectivityManager manager = ContextCompat.getSystemService(this, ConnectivityManager.class);
        // getSystemService returns null when the service is unavailable; in that case no
        // network-loss toast is ever shown.
        if (manager != null) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(@NonNull Network network) {
                    // The toast appears only when the top activity is a LifecycleOwner in the
                    // RESUMED state, so losing the network while in the background or
                    // mid-transition shows nothing.
                    Activity visibleActivity = ActivityManager.getInstance().getTopActivity();
                    if (!(visibleActivity instanceof LifecycleOwner)) {
                        return;
                    }
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) visibleActivity;
                    if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                    ToastUtils.show(R.string.common_network_error);
                }
            });
        }
    }

    /**
     * 初始化一些第三方库
     */
    public void initSDK() {
        //一定要在同意隐私政策后调用
        if (!AppSPUtils.readIsAgreePrivacy() || isInitSDK) {
            return;
        }
        // The flag is set before any setup, so a call after a partial failure still returns early
        // instead of initializing twice.
        isInitSDK = true;

        //初始化蓝牙
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "Medical")
                .setAutoConnect(false)
                .setScanTimeOut(60000)
                .build();
        // BleManager must be initialized before it is configured. The rule built above scans for
        // names that fuzzily match "Medical", does not auto-connect, and stops scanning after
        // 60000 ms.
        BleManager.getInstance().init(this);
        // Allows one connection at a time and one reconnect after 5000 ms. Writes are split into
        // 20-byte chunks, connecting times out after 10000 ms and each operation after 3000 ms.
        BleManager.getInstance()
                .enableLog(AppConfig.isLogEnable())
                .setMaxConnectCount(1)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(3000);
        BleManager.getInstance().initScanRule(scanRuleConfig);

        SoundUtils.getInstance().init();
        CrashHandler.register(this);
        // The local crash handler is registered before Bugly starts; the final false turns off
        // Bugly's debug mode.
        CrashReport.initCrashReport(this, AppConfig.getBuglyId(), false);

        // 设置失败JSON回调提醒（上报到 bugly）
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) -> {
            // A JSON field whose type does not match its model is reported to Bugly as a caught
            // exception naming the type, the field and the received token, instead of crashing the
            // parse.
            CrashReport.postCatchedException(new IllegalArgumentException("类型解析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken));
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
