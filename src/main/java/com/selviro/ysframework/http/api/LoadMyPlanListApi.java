/*
 * Requests the current user's plan list. The phone parameter is read from stored login info when
 * the object is built, so the request reflects whoever is logged in at that moment. Each returned
 * plan maps to Bean, and isSelected is a local flag for selection screens that Gson neither reads
 * nor writes.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 我的方案列表（当前登录用户）
 */
public class LoadMyPlanListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/schemeapi/BILoadDocmentScheme";
    }

    /**
     * 用户手机号，构造时读取
     */
    private final String docmentschemedocmentaccode = LoginUtils.readUserInfo().getPersonphone();

    /**
     * 一个方案；方案详情（MyPlanDetailApi）也是这个结构，另有训练时间
     */
    public static class Bean {

        /** 方案编码 */
        private String docmentschemeCode;
        /** 方案名称 */
        private String docmentschemeName;
        /** 创建时间 */
        private String docmentschemeCreatetime;
        /** 状态 */
        private String docmentschemeStatus;
        /** 首次、最近训练时间 */
        private String docmentschemeFirstdrilltime;
        private String docmentschemeLastdrilltime;
        /** 累计训练时长 */
        private String docmentschemeDuration;

        /** 选择方案时是否选中（不来自服务器） */
        public transient boolean isSelected;

        /**
         * All values, including times and duration, arrive as strings and are returned without
         * parsing; absent keys give null.
         */
        public String getDocmentschemeCode() {
            return docmentschemeCode;
        }

        public String getDocmentschemeName() {
            return docmentschemeName;
        }

        public String getDocmentschemeCreatetime() {
            return docmentschemeCreatetime;
        }

        public String getDocmentschemeStatus() {
            return docmentschemeStatus;
        }

        public String getDocmentschemeFirstdrilltime() {
            return docmentschemeFirstdrilltime;
        }

        public String getDocmentschemeLastdrilltime() {
            return docmentschemeLastdrilltime;
        }

        public String getDocmentschemeDuration() {
            return docmentschemeDuration;
        }
    }
}
