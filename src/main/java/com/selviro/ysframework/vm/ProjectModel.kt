/*
 * Posts a JSON body with the project code and type ids to the project list endpoint, then suspends
 * until RxHttp parses the reply into a nullable list of ProjectBean.
 */
package com.selviro.ysframework.vm

import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.bean.ProjectBean
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ProjectModel : BaseViewModel() {

    /**
     * 训练项目（方案）列表：typeIds 中各类型的项目，projectCode 不为 null 时只要该项目
     */
    suspend fun getProjectList(projectCode: String?, typeIds: IntArray): List<ProjectBean>? {
        return RxHttp.postJson("/mmk/projectapi/BILoadProjectList")
            .add("projectcode", projectCode)
            .add("projecttypeids", typeIds)
            .toAwait<List<ProjectBean>?>()
            .await()
    }
}
