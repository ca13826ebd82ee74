package com.selviro.ysframework.http.kfq;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 康复器服务（kfqapi）：登录，读取康复器训练次数
 */
public final class KfqHttpUtils {

    /** 登录康复器服务得到的用户ID，未登录为 0 */
    private static long sKfqUserId;

    private KfqHttpUtils() {
    }

    public interface OnLoginListener {
        /**
         * @param kfqUserId 康复器服务的用户ID，登录失败为 0
         */
        void onLogin(Long kfqUserId);
    }

    public interface OnDrillCountListener {
        void onDrillCount(DrillCountBean bean);
    }

    /**
     * 用当前登录的用户登录康复器服务
     */
    public static void login(Activity activity, OnLoginListener listener) {
        UserInfoBean userInfo = LoginUtils.readUserInfo();
        if (userInfo == null) {
            sKfqUserId = 0;
            listener.onLogin(0L);
            return;
        }
        EasyHttp.post((LifecycleOwner) activity)
                .api(new LoginApi(userInfo.getPersonphone(), userInfo.getDocmentidx()))
                .request(new HttpCallback<HttpData<Long>>((OnHttpListener<?>) activity) {

                    @Override
                    public void onSucceed(HttpData<Long> data) {
                        sKfqUserId = data.getData() == null ? 0 : data.getData();
                        listener.onLogin(sKfqUserId);
                    }

                    @Override
                    public void onFail(Exception e) {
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
     * 登录 mmk/kfqapi/Login
     */
    private static final class LoginApi implements IRequestApi {

        @Override
        public String getApi() {
            return "mmk/kfqapi/Login";
        }

        private final String usercode;
        private final int docmentidx;
        private final String organcode = "degas";
        private final String platcode = "0";
        private final String softname = "mamak_android";

        LoginApi(String usercode, int docmentidx) {
            this.usercode = usercode;
            this.docmentidx = docmentidx;
        }
    }

    /**
     * 训练次数 mmk/kfqapi/LoadDrillCount
     */
    private static final class DrillCountApi implements IRequestApi {

        @Override
        public String getApi() {
            return "mmk/kfqapi/LoadDrillCount";
        }

        private final long ruid;

        DrillCountApi(long ruid) {
            this.ruid = ruid;
        }
    }
}
