/*
 * Requests a knowledge base entry by type, passed as a string such as "11" or "12". The content
 * getter returns raw text, so callers must parse it as the JSON array it holds.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 知识库（隐私政策 11、服务协议 12）
 */
public class LoadKnowledgeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/tbaknowledgeapi/BALoadKnowledge";
    }

    /**
     * @param tbaknowledgetype 类型：隐私政策 11，服务协议 12
     */
    public LoadKnowledgeApi(String tbaknowledgetype) {
        this.tbaknowledgetype = tbaknowledgetype;
    }

    private final String tbaknowledgetype;

    public static class Bean {

        /** 内容：网页地址的 JSON 数组 */
        private String tbaknowledgeContent;

        public String getTbaknowledgeContent() {
            return tbaknowledgeContent;
        }
    }
}
