/*
 * Chinese display names for education stages and grades.
 */
package com.dortevio.constant;

public interface ITAConstant {
    /**
     * With the one-based codes below, code n sits at index n - 1, so grade_id 3 is GRADE_NAMES[2].
     */
    interface IUser {
        // edu_stage 1..4
        String[] STAGE_NAMES = {"学前", "小学", "初中", "高中"};
        // grade_id 1..7
        String[] GRADE_NAMES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级"};
    }
}
