/*
 * Builds the assessment result level request: the constructor maps a numeric report type to a
 * template name and turns the report bean into a JSON string, which both travel as fields.
 */
package com.selviro.ysframework.http.api;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.C;
import com.selviro.ysframework.bean.ReportBean;

/**
 * 康复袕GetAssessResultLv /mmk/dboapi/GetAssessResultLv
 */
public class KfqLoadJdpgReportLevelApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/dboapi/GetAssessResultLv";
    }

    private String templet;
    /**
     * Final because it is always set, whereas templet depends on the switch below.
     */
    private final String docmentreportparam;

    public KfqLoadJdpgReportLevelApi(int reportType, ReportBean reportBean) {
        // Only 1101, 1102 and 1103 set a template, e.g. 1102 gives TEMPLET_ASSESS_2; any other
        // type leaves templet null.
        switch (reportType) {
            case 1101:
                templet = "TEMPLET_ASSESS_1";
                break;
            case 1102:
                templet = "TEMPLET_ASSESS_2";
                break;
            case 1103:
                templet = "TEMPLET_ASSESS_3";
                break;
        }
        // Serializes with the Gson instance GsonUtils keeps under C.Constant.GSON_EMPTY, so the
        // report is sent as one JSON string rather than nested fields.
        this.docmentreportparam = GsonUtils.getGson(C.Constant.GSON_EMPTY).toJson(reportBean);
    }
}
