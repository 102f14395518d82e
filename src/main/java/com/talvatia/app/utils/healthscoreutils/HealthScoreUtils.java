package com.talvatia.app.utils.healthscoreutils;

import com.talvatia.app.utils.familymemberutils.FamilyMemberUtils;

/**
 * 健康评分页的功能图标和跳转编号，与就诊人档案的配置相同
 */
public class HealthScoreUtils {

    public static int[] getPicturesNomal() {
        return FamilyMemberUtils.picturesIds;
    }

    public static int[] getClickIds() {
        return FamilyMemberUtils.ids;
    }

    public static int[] getPicUnderAge() {
        return FamilyMemberUtils.picIdsUnderAge;
    }

    public static int[] getClickIdsUnderAge() {
        return FamilyMemberUtils.ids_under_age;
    }
}
