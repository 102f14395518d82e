/*
 * Holds the home-screen grid setup for a family member profile in three sets of static arrays, one
 * each for the normal, under-age baby and unborn baby states. Each set has icon resource ids,
 * click id values and per-position authority flags. The arrays of a state are read together by
 * index, so the icon, click id and flag at index i belong together. In the normal and unborn sets
 * all three arrays are the same length (24 and 20), so they must be edited together.
 */
package com.talvatia.app.utils.familymemberutils;

import com.talvatia.app.R;

/**
 *
 * 就诊人档案受年龄段变化的配置相关类
 */

public class FamilyMemberUtils {


    //普通的排序的资源文件
    public static int[] picturesIds = {R.mipmap.activity_icon0, R.mipmap.activity_icon1, R.mipmap.activity_icon2, R.mipmap.activity_icon3, R.mipmap.activity_icon4,
            R.mipmap.icon_test_archives_btn, R.mipmap.activity_icon5,
            R.mipmap.activity_icon6, R.mipmap.activity_icon7, R.mipmap.activity_icon8,
            R.mipmap.activity_icon9, R.mipmap.activity_icon25,
            R.mipmap.activity_icon22, R.mipmap.activity_icon11,
            R.mipmap.activity_icon12, R.mipmap.activity_icon16, R.mipmap.activity_icon17,R.mipmap.activity_icon15,
            R.mipmap.activity_icon21, R.mipmap.activity_icon18 ,R.mipmap.activity_icon20 ,R.mipmap.activity_icon19,R.mipmap.activity_icon14
   ,R.mipmap.activity_icon26};

    //未满龄宝宝状态下首页切换图标
    public static int[] picIdsUnderAge = {R.mipmap.activity_icon4,
            R.mipmap.icon_test_archives_btn,R.mipmap.vaccine, R.mipmap.activity_icon5,
            R.mipmap.activity_icon6, R.mipmap.activity_icon7, R.mipmap.activity_icon8,
            R.mipmap.activity_icon9,    R.mipmap.activity_icon11,
            R.mipmap.activity_icon15, R.mipmap.activity_icon17,R.mipmap.activity_icon21
   ,R.mipmap.activity_icon20 ,R.mipmap.activity_icon19, R.mipmap.activity_icon18 ,R.mipmap.activity_icon22};

    //未出生宝宝状态下首页切换图标
    public static int[] picIdsNoBirth = {R.mipmap.activity_icon4,
            R.mipmap.icon_test_archives_btn, R.mipmap.activity_icon5,
            R.mipmap.activity_icon6, R.mipmap.activity_icon7, R.mipmap.activity_icon8,
            R.mipmap.activity_icon9, R.mipmap.activity_icon25,
            R.mipmap.activity_icon22, R.mipmap.activity_icon11,
            R.mipmap.activity_icon12, R.mipmap.activity_icon16, R.mipmap.activity_icon17,R.mipmap.activity_icon15,
            R.mipmap.activity_icon21, R.mipmap.activity_icon18  ,R.mipmap.activity_icon20 ,R.mipmap.activity_icon19, R.mipmap.activity_icon14
   ,R.mipmap.activity_icon26};

    //正常状态下首页切换ID值
    public static int ids[] =  {
            0, 1, 2, 3, 4,
            111, 5, 6 ,7, 8,
            9, 25, 22, 11,12,
            16, 17,15,21, 18,20
   ,19,14,26};

    //未满龄状态下的宝宝首页切换ID值
    public static int ids_under_age[] = {4, 111,50, 5, 6, 7,
            8, 9, 11, 15, 17,21,20,19, 18,22};

    //未出生状态下的宝宝首页切换ID值
    public static int ids_no_birth[] = {4, 111, 5,
            6, 7, 8, 9,
            25, 22, 11, 12,16, 17
            , 15,21, 18,20,19,14,26};




    //正常状态下位置是否是需要管理员权限的标记数组
    public static int ids_authority_normal[] = {1,2,3,3,5,5,0,0,0,0,0,4,4,4,4,4,4,4,4,4,4,4,4,4};
    //未满龄状态下位置是否是需要管理员权限的标记数组
    public static int ids_authority_under_age[] = {5,5,0,0,0,0,0,4,4,4,4,4,4,4,4,};
    //未出生状态下位置是否是需要管理员权限的标记数组
    public static int ids_authority_no_birth[] = {5,5,0,0,0,0,0,
            4,4,4,4,4,4,4,4,4,4,4,4,4};




    /**
     * Returns the shared static array itself, not a copy. A caller that writes into it changes
     * what every later caller gets, and the same holds for each getter here.
     */
    public static int[] getPicturesNomal(){
        return picturesIds;
    }
    public static int[] getPicUnderAge(){
        return picIdsUnderAge;
    }
    public static int[] getPicNoBirth(){
        return picIdsNoBirth;
    }


    /**
     * Click ids follow the icon order: activity_iconN sits at the same index as the value N, and
     * icon_test_archives_btn sits at the index that holds 111.
     */
    public static int[] getClickIds(){
        return ids;
    }

    /**
     * In this set the vaccine icon is at index 2, which holds 50, right after 4 and 111.
     */
    public static int[] getClickIdsUnderAge(){
        return ids_under_age;
    }

    /**
     * The unborn icons, click ids and flags equal the normal arrays with their first four entries
     * dropped, for example click ids 0 to 3.
     */
    public static int[] getClickIdsNoBirth(){
        return ids_no_birth;
    }


    /**
     * 这里会返回一个int[]
     * 用于标记需要管理员权限点击的类型int值
     * 当用户不是管理员的情况下，需要特殊处理
     */
    public static int[] isHaveAuthorityNormal(){
        // Flags are read by index alongside getClickIds. In the normal set the first six positions
        // carry 1, 2, 3, 3, 5, 5, the next five carry 0 and the rest carry 4.
        return ids_authority_normal;
    }

    public static int[] isHaveAuthorityUnderAge(){
        return ids_authority_under_age;
    }

    public static int[] isHaveAuthorityNobirth(){
        return ids_authority_no_birth;
    }





}
