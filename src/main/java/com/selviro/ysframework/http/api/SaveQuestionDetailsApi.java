/*
 * Submits questionnaire answers with device info, user index, phone and release code, all passed
 * in by the caller. The two JSON parameters arrive as prebuilt strings, so building them is the
 * caller's job.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 提交问卷答案 mmk/questionapi/BISaveQuestionResult
 */
public final class SaveQuestionDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/questionapi/BISaveQuestionResult";
    }

    /**
     * 设备信息（JSON）
     */
    private final String deviceparam;
    /**
     * 答案（JSON 数组，按题目顺序，未作答为 null）
     */
    private final String questionresultcontent;
    private final int docmentidx;
    private final String personphone;
    /**
     * The release code is a long here, while LoadQuestionDetailsApi takes it as a String.
     */
    private final long questionreleasecode;

    public SaveQuestionDetailsApi(String deviceJson, String answersJson, int docmentidx, String personphone, long releaseCode) {
        this.deviceparam = deviceJson;
        this.questionresultcontent = answersJson;
        this.docmentidx = docmentidx;
        this.personphone = personphone;
        this.questionreleasecode = releaseCode;
    }
}
