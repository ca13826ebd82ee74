/*
 * Requests counts of the logged-in user's training records per category. The only parameter is the
 * user index, read from stored login info when the request is built. The reply maps onto Bean,
 * whose int fields each count the records of one training kind; a kind the server omits stays 0.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 获取数据报告（选项卡）：用户各类训练记录的条数 mmk/recordapi/WLGetProjectTypeID
 */
public class LoadRecordCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/recordapi/WLGetProjectTypeID";
    }

    /**
     * Field initializers run as part of this constructor, so the user index is read at this point.
     */
    public LoadRecordCountApi() {
    }

    /**
     * Read from stored login info when the request is created, so it needs a logged-in user.
     */
    private final int docmentidx = LoginUtils.readUserInfo().getDocmentidx();

    /**
     * Gson fills fields by name, so each field name must match its reply key exactly; a field
     * whose name differs from the key is never filled and reads 0.
     */
    public static class Bean {

        /** 胸部康复 2001 */
        private int chestcount;
        /** 腹部康复 2101 */
        private int abdomencount;
        /** 盆底肌康复 2201 */
        private int recoverycount;
        /** 盆底肌训练（压力、肌电生物反馈，肌电触发，排尿训练） */
        private int trainingcount;
        /** 盆底肌评估 1001/1002/1101/1102 */
        private int assessmentcount;
        /** 压力生物反馈训练 3101、3105-3109 */
        private int stressbiofeedbackcount;
        /** 肌电生物反馈训练 3201-3204 */
        private int emgbiofeedbackcount;
        /** 肌电触发 3401 */
        private int myoelectrictriggeringcount;
        /** 排尿训练 3301/3302 */
        private int urinationcount;
        /**
         * Further per-project counts with no Javadoc; each is read through its getter below and
         * defaults to 0 when absent.
         */
        private int stressstagetrainingcount;
        private int pressurefastmusclecount;
        private int slowpressuremusclecount;
        private int stressfastslowmusclecount;
        private int thefirstorderofurinecontrolcount;
        private int highorderurinecontrolcount;
        private int myoelectricfastmusclecount;
        private int myoelectricslowmusclecount;
        private int myoelectricfastslowmusclecount;
        private int highmyoelectricordercount;
        private int myoelectronicurinaryfirststagecount;
        private int myoelectronicurinehighordercount;

        /** 压力生物反馈训练(进阶版) 3501、3505-3509 */
        public int stressbiofeedbackaecount;
        /**
         * The advanced-version counts from here on are public and have no getters, so callers read
         * the fields directly.
         */
        public int stressstagetrainingaecount;
        public int pressurefastmuscleaecount;
        public int slowpressuremuscleaecount;
        public int stressfastslowmuscleaecount;
        public int thefirstorderofurinecontrolaecount;
        public int highorderurinecontrolaecount;

        /**
         * Getters return each count as parsed and nothing is summed, so trainingcount is whatever
         * the server sent, not the total of its sub-counts.
         */
        public int getChestcount() {
            return chestcount;
        }

        public int getAbdomencount() {
            return abdomencount;
        }

        public int getRecoverycount() {
            return recoverycount;
        }

        public int getTrainingcount() {
            return trainingcount;
        }

        public int getAssessmentcount() {
            return assessmentcount;
        }

        /**
         * This covers 3101 and 3105-3109 only; the advanced 3501 and 3505-3509 count is the
         * separate public stressbiofeedbackaecount, so a total over both versions must add the
         * two.
         */
        public int getStressbiofeedbackcount() {
            return stressbiofeedbackcount;
        }

        public int getEmgbiofeedbackcount() {
            return emgbiofeedbackcount;
        }

        public int getMyoelectrictriggeringcount() {
            return myoelectrictriggeringcount;
        }

        public int getUrinationcount() {
            return urinationcount;
        }

        public int getStressstagetrainingcount() {
            return stressstagetrainingcount;
        }

        public int getPressurefastmusclecount() {
            return pressurefastmusclecount;
        }

        public int getSlowpressuremusclecount() {
            return slowpressuremusclecount;
        }

        public int getStressfastslowmusclecount() {
            return stressfastslowmusclecount;
        }

        public int getThefirstorderofurinecontrolcount() {
            return thefirstorderofurinecontrolcount;
        }

        public int getHighorderurinecontrolcount() {
            return highorderurinecontrolcount;
        }

        public int getMyoelectricfastmusclecount() {
            return myoelectricfastmusclecount;
        }

        public int getMyoelectricslowmusclecount() {
            return myoelectricslowmusclecount;
        }

        public int getMyoelectricfastslowmusclecount() {
            return myoelectricfastslowmusclecount;
        }

        public int getHighmyoelectricordercount() {
            return highmyoelectricordercount;
        }

        public int getMyoelectronicurinaryfirststagecount() {
            return myoelectronicurinaryfirststagecount;
        }

        public int getMyoelectronicurinehighordercount() {
            return myoelectronicurinehighordercount;
        }
    }
}
