package com.talvatia.app.utils;

/**
 * 应用管理页和服务列表页的名称数组。
 * 应用编号：健康服务为下标（最后一项为111），健康监测为下标+10（最后一项为40），健康工具为下标+27，其他为下标+39
 */
public class AppConstants {

    /** 分组标题：我的应用、健康服务、健康监测、健康工具、其他 */
    public static final String[] itemArr = {"我的应用", "健康服务", "健康监测", "健康工具", "其他"};

    /** 编号0..9，最后一项（111）为体检档案 */
    public static final String[] healthserverArr = {"慢病风险评估", "中医体质辨识", "A型性格评估", "压力评估",
            "健康问卷", "健康报告", "健康计划", "健康档案", "用药记录", "健康处方", "体检档案"};

    /** 编号10..26，最后一项（40）为脂肪含量；与 AppUtils 的监测 dicCode 同序 */
    public static final String[] monitorArr = {"体重", "体重指数", "腰围", "脉搏", "心电图", "体温", "血压", "血糖",
            "甘油三酯", "低密度脂蛋白胆固醇", "高密度脂蛋白胆固醇", "总胆固醇", "膳食", "饮酒", "吸烟", "运动",
            "血氧饱和度", "脂肪含量"};

    /** 编号27..38 */
    public static final String[] healthtoolArr = {"体重指数", "基础代谢", "标准体重", "腰臀比", "每日能量", "运动能耗",
            "食物热量", "营养素", "燃脂心率", "美丽指数", "孕期体重", "医疗资源"};

    /** 编号39起 */
    public static final String[] otherArr = {"我的处方"};

    /** 服务频道，依次对应类型 ST007、ST001、ST003、ST004、ST010 */
    public static final String[] serverTypeArr = {"家庭医生", "健康体检", "健康咨询", "康复护理", "中医理疗"};
}
