package com.talvatia.app.utils.healthscoreutils;

import android.widget.TextView;

import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.utils.familymemberutils.FamilyMemberUtils;

import java.util.List;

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

    /** 前三条处方的日期（创建时间 yyyy-MM-dd...）以"MM月dd日"显示在对应的文字上 */
    public static void updateTime(List<Cl_HealthRecipeBean> list, TextView... views) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size() && i < views.length; i++) {
            String[] date = list.get(i).getCreateTime().split("-");
            views[i].setText(date[1] + "月" + date[2].substring(0, 2) + "日");
        }
    }
}
