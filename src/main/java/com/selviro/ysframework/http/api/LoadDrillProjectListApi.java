/*
 * Requests the projects under one training entry or type; the id is passed as a String and is the
 * request's only field.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 训练项目列表：某个训练入口（2001、2101、2201、11111）或训练类型（如 1001）下的项目，
 * 返回 List<ProjectBean>
 */
public class LoadDrillProjectListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/projectapi/BILoadDrillProjectList";
    }

    /**
     * @param projecttypeid 训练入口或训练类型
     */
    public LoadDrillProjectListApi(String projecttypeid) {
        this.projecttypeid = projecttypeid;
    }

    private final String projecttypeid;
}
