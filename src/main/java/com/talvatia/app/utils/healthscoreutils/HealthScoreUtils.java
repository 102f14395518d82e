/*
 * Holds parallel lookup tables for the health-score page. Adults get a click-id array and an icon
 * array, and under-18 users get a shorter pair; the entry at each index of one array belongs with
 * the same index of the other. updateTime separately writes the dates of the first prescriptions
 * into the given TextViews.
 */
package com.talvatia.app.utils.healthscoreutils;

import android.widget.TextView;

import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.R;

import java.util.List;

/**
 * 健康评分页的功能图标和跳转编号，与 health_score_data(_under_age) 逐项对应：
 * 成人先是三项评估（慢病、中医、压力），再是健康行为记录；未满18岁只有行为记录
 */
public class HealthScoreUtils {

    /**
     * Must keep the same length and order as PICTURES; both hold 16 entries. IDS_UNDER_AGE and
     * PICTURES_UNDER_AGE likewise pair up, 8 entries each.
     */
    private static final int[] IDS = {0, 1, 3, 25, 22, 11, 12, 16, 17, 15, 21, 18, 20, 19, 14, 26};
    private static final int[] IDS_UNDER_AGE = {11, 15, 17, 21, 20, 19, 18, 22};
    private static final int[] PICTURES = {R.mipmap.activity_icon0, R.mipmap.activity_icon1, R.mipmap.activity_icon3,
            R.mipmap.activity_icon25, R.mipmap.activity_icon22, R.mipmap.activity_icon11, R.mipmap.activity_icon12,
            R.mipmap.activity_icon16, R.mipmap.activity_icon17, R.mipmap.activity_icon15, R.mipmap.activity_icon21,
            R.mipmap.activity_icon18, R.mipmap.activity_icon20, R.mipmap.activity_icon19, R.mipmap.activity_icon14,
            R.mipmap.activity_icon26};
    private static final int[] PICTURES_UNDER_AGE = {R.mipmap.activity_icon11, R.mipmap.activity_icon15,
            R.mipmap.activity_icon17, R.mipmap.activity_icon21, R.mipmap.activity_icon20, R.mipmap.activity_icon19,
            R.mipmap.activity_icon18, R.mipmap.activity_icon22};

    /**
     * Returns the array itself, so a caller that changes an element changes it for every later
     * caller.
     */
    public static int[] getPicturesNomal() {
        return PICTURES;
    }

    public static int[] getClickIds() {
        return IDS;
    }

    public static int[] getPicUnderAge() {
        return PICTURES_UNDER_AGE;
    }

    public static int[] getClickIdsUnderAge() {
        return IDS_UNDER_AGE;
    }

    /** 前三条处方的日期（创建时间 yyyy-MM-dd...）以"MM月dd日"显示在对应的文字上 */
    public static void updateTime(List<Cl_HealthRecipeBean> list, TextView... views) {
        if (list == null) {
            return;
        }
        // Stops at the shorter of the list and the view arguments; any extra views keep their
        // text.
        for (int i = 0; i < list.size() && i < views.length; i++) {
            // Assumes createTime is non-null and has at least two dashes, with a day part of at
            // least two characters. For example, "2020-03-04 08:15" splits into "2020", "03" and
            // "04 08:15" and shows as "03月04日".
            String[] date = list.get(i).getCreateTime().split("-");
            views[i].setText(date[1] + "月" + date[2].substring(0, 2) + "日");
        }
    }
}
