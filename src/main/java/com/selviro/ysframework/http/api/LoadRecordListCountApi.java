/*
 * Requests per-project record counts for a set of project types. Every parameter comes through the
 * constructor, and the list of type ids is sent as given. Each Bean is one project with its name,
 * code and count.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 获取数据报告：所选类型下各项目的记录条数 mmk/recordapi/WLGetProject
 */
public class LoadRecordListCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/recordapi/WLGetProject";
    }

    private final String useraccode;
    private final int docmentidx;
    /** 项目类型ID */
    private final List<Integer> twlprojectProjecttypeid;

    /**
     * The list is kept by reference, not copied.
     */
    public LoadRecordListCountApi(String useraccode, int docmentidx, List<Integer> typeIds) {
        this.useraccode = useraccode;
        this.docmentidx = docmentidx;
        this.twlprojectProjecttypeid = typeIds;
    }

    /**
     * Travels in an Intent (RecordActivity "data"), so it is Serializable.
     */
    public static class Bean implements Serializable {

        /** 项目名称 */
        public String tbaprojectdesc;
        /** 项目类型ID */
        public int twlprojectProjecttypeid;
        /** 项目编码 */
        public long twlprojectProjectcode;
        /** 记录条数 */
        public int twlprojectCount;

        /**
         * twlprojectProjecttypeid is not set here, so it stays 0 for beans built with this
         * constructor.
         */
        public Bean(String tbaprojectdesc, long twlprojectProjectcode, int twlprojectCount) {
            this.tbaprojectdesc = tbaprojectdesc;
            this.twlprojectProjectcode = twlprojectProjectcode;
            this.twlprojectCount = twlprojectCount;
        }
    }
}
