/*
 * Loads a released questionnaire by its release code and keeps the user's choices on the parsed
 * questions. The server fills each Item's title and options. selectPosition and selectAnswer are
 * set locally through the setters, so one list carries both questions and answers.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 加载问卷题目 mmk/questionapi/BILoadQuestionRelease
 */
public final class LoadQuestionDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/questionapi/BILoadQuestionRelease";
    }

    /**
     * 问卷发布编码
     */
    private final String questionreleasecode;

    public LoadQuestionDetailsApi(String releaseCode) {
        this.questionreleasecode = releaseCode;
    }

    public static final class Bean {

        private List<Item> tbiquestionreleaseContent;

        /**
         * Null if the reply has no content list.
         */
        public List<Item> getTbiquestionreleaseContent() {
            return tbiquestionreleaseContent;
        }

        /**
         * 一道题：题目、选项，以及本地记录的选择
         */
        public static final class Item {

            /**
             * title and options come only from the reply; they have no setters.
             */
            private String title;
            private List<String> options;

            /**
             * 选中的选项下标，-1 表示未作答
             */
            private int selectPosition = -1;
            /**
             * Holds the chosen option text next to its index; null until set.
             */
            private String selectAnswer;

            public String getTitle() {
                return title;
            }

            public List<String> getOptions() {
                return options;
            }

            /**
             * Gson creates Item through its no-argument constructor, so the -1 default survives
             * parsing when the reply has no selectPosition.
             */
            public int getSelectPosition() {
                return selectPosition;
            }

            public void setSelectPosition(int selectPosition) {
                this.selectPosition = selectPosition;
            }

            public String getSelectAnswer() {
                return selectAnswer;
            }

            public void setSelectAnswer(String selectAnswer) {
                this.selectAnswer = selectAnswer;
            }
        }
    }
}
