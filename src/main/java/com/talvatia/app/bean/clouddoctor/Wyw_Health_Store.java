/*
 * Remembers a position and a list of second-level health plan items between uses. position starts
 * at -1 until it is set, and the list is stored by reference, not copied.
 */
package com.talvatia.app.bean.clouddoctor;

import java.util.List;

/**
 * 健康计划中缓存标记文件
 */
public class Wyw_Health_Store {
    private int position=-1;

    //    记录二级目录数组的集合
    private List<Wyw_Health_Plan1.ResultBean> mSecondListData;

    public List<Wyw_Health_Plan1.ResultBean> getmSecondListData() {
        return mSecondListData;
    }

    public void setmSecondListData(List<Wyw_Health_Plan1.ResultBean> mSecondListData) {
        this.mSecondListData = mSecondListData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
