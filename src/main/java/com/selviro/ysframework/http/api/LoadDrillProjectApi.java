/*
 * Requests one training project by its code; that code is the only field and so the only parameter
 * the request carries.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 按项目编码读取训练项目，返回 List<ProjectBean>（没有该项目时为空列表）
 */
public class LoadDrillProjectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/projectapi/BILoadDrillProject";
    }

    /**
     * @param projectcode 项目编码
     */
    public LoadDrillProjectApi(String projectcode) {
        this.projectcode = projectcode;
    }

    private final String projectcode;
}
