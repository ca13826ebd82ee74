/*
 * Reads the signed-in user's ID on the rehabilitation device service and then reads that user's
 * training counts. login posts LoadRuid and stores the returned ID in the static sKfqUserId, and
 * it always reports a value to the listener, with 0 on failure. readDrillCount sends the current
 * sKfqUserId in a DrillCountApi request, so login must finish first. Otherwise the request goes
 * out with 0 or with a previous user's ID. Both requests are tied to the given activity's
 * lifecycle through EasyHttp.
 */
package com.selviro.ysframework.http.kfq;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.LoadRuid;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 康复器服务（kfqapi）：登录，读取康复器训练次数
 */
public final class KfqHttpUtils {

    /** 康复器服务的用户ID（ruid），未读取为 0 */
    private static long sKfqUserId;

    private KfqHttpUtils() {
    }

    /**
     * Always called once per login call; a value of 0 means no user or a failed request.
     */
    public interface OnLoginListener {
        /**
         * @param kfqUserId 康复器服务的用户ID，登录失败为 0
         */
        void onLogin(Long kfqUserId);
    }

    /**
     * Called only when the reply carries data; a failed request never reaches this listener.
     */
    public interface OnDrillCountListener {
        void onDrillCount(DrillCountBean bean);
    }

    /**
     * 读取当前登录用户在康复器服务的用户ID（LoadRuid）
     */
    public static void login(Activity activity, OnLoginListener listener) {
        // With no locally saved user there is nothing to look up, so the ID is reset to 0 without
        // any request.
        if (LoginUtils.readUserInfo() == null) {
            sKfqUserId = 0;
            listener.onLogin(0L);
            return;
        }
        // The activity must implement both LifecycleOwner and OnHttpListener, because both casts
        // fail at run time otherwise.
        EasyHttp.post((LifecycleOwner) activity)
                .api(new LoadRuid())
                .request(new HttpCallback<HttpData<Long>>((OnHttpListener<?>) activity) {

                    @Override
                    public void onSucceed(HttpData<Long> data) {
                        // A reply without data counts as "no ID" and is stored as 0, so callers
                        // see a single failure value.
                        sKfqUserId = data.getData() == null ? 0 : data.getData();
                        listener.onLogin(sKfqUserId);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The activity's listener handles the error first, and then the stored ID
                        // is cleared so later readDrillCount calls do not reuse a stale ID.
                        super.onFail(e);
                        sKfqUserId = 0;
                        listener.onLogin(0L);
                    }
                });
    }

    /**
     * 读取康复器训练（阶段、自由、情景）的次数，需先 {@link #login}
     */
    public static void readDrillCount(AppActivity activity, OnDrillCountListener listener) {
        // No onFail override is present, so on failure only the activity's default error handling
        // runs and the listener stays silent.
        EasyHttp.post(activity)
                .api(new DrillCountApi(sKfqUserId))
                .request(new HttpCallback<HttpData<DrillCountBean>>(activity) {

                    @Override
                    public void onSucceed(HttpData<DrillCountBean> data) {
                        if (data.getData() != null) {
                            listener.onDrillCount(data.getData());
                        }
                    }
                });
    }

    /**
     * 康复器训练次数
     */
    public static class DrillCountBean extends KfqHttpData {

        /** 全部 */
        private int totalCount;
        /** 阶段训练 3001 */
        private int bpcnt;
        /** 自由训练 3002 */
        private int fpcnt;
        /** 情景训练 3003 */
        private int spcnt;

        public int getTotalCount() {
            return totalCount;
        }

        public int getBpcnt() {
            return bpcnt;
        }

        public int getFpcnt() {
            return fpcnt;
        }

        public int getSpcnt() {
            return spcnt;
        }
    }

    /**
     * 训练次数 mmk/kfqapi/LoadDrillCount
     */
    private static final class DrillCountApi implements IRequestApi {

        /**
         * Path relative to the host given by RequestServer.
         */
        @Override
        public String getApi() {
            return "mmk/kfqapi/LoadDrillCount";
        }

        /**
         * EasyHttp sends an api object's fields as request parameters, so this value goes out as
         * ruid.
         */
        private final long ruid;

        DrillCountApi(long ruid) {
            this.ruid = ruid;
        }
    }
}
