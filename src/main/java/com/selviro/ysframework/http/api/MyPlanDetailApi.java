/*
 * Requests plan stage details for the given scheme code, together with a fixed defineid and the
 * user's phone read from login info at construction.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 我的计划详情接口
 */
public class MyPlanDetailApi implements IRequestApi {


    @Override
    public String getApi() {
        return "mmk/schemeapi/BIDocmentSchemeStageDetails";
    }

    public MyPlanDetailApi(String docmentschemestagedocmentschemecode) {
        this.docmentschemestagedocmentschemecode = docmentschemestagedocmentschemecode;
    }

    private final String defineid = "2241";
    /**
     * Initialized before the constructor body runs, so it reflects the user logged in when the
     * request is built.
     */
    private String docmentschemedocmentaccode = LoginUtils.readUserInfo().getPersonphone();

    private String docmentschemestagedocmentschemecode;

}
