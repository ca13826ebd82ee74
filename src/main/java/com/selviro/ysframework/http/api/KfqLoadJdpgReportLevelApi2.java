/*
 * Reuses the parent's template mapping and JSON report field unchanged and overrides only getApi,
 * so both requests send identical values to different paths.
 */
package com.selviro.ysframework.http.api;

import com.selviro.ysframework.bean.ReportBean;

/**
 * 康复袕GetAssessResultLvS /mmk/dboapi/GetAssessResultLvS
 */
public class KfqLoadJdpgReportLevelApi2 extends KfqLoadJdpgReportLevelApi {

    @Override
    public String getApi() {
        return "mmk/dboapi/GetAssessResultLvS";
    }

    public KfqLoadJdpgReportLevelApi2(int reportType, ReportBean reportBean) {
        super(reportType, reportBean);
    }
}
