/*
 * Requests one list of the logged-in user's records, filtered by project type or code. Both filter
 * strings come from the constructor. The user index is read from login info at construction, and
 * defineid is the fixed 2113 sent with every request.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 报告列表：用户某一类型（或项目）的训练记录，最新的在前 mmk/recordapi/BILoadDocmentRecord
 * 返回 List&lt;RecordBean&gt;
 */
public class LoadRecordListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/recordapi/BILoadDocmentRecord";
    }

    private final int defineid = 2113;
    private final int docmentrecorddocmentidx = LoginUtils.readUserInfo().getDocmentidx();
    /** 项目类型ID或项目编码 */
    private final String docmentrecordprojecttypeid;
    /** 项目编码（或类型ID） */
    private final String docmentrecordprojectcode;

    public LoadRecordListApi(String typeOrCode, String code) {
        this.docmentrecordprojecttypeid = typeOrCode;
        this.docmentrecordprojectcode = code;
    }
}
