/*
 * Declares the contract between the health plan screen and its presenter: two levels of list data
 * plus grouping marks, answered through View's success, failure, second-list and empty-page
 * callbacks.
 */
package com.talvatia.app.presenter.healthplan;

import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan1;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface Wyw_HealthPlanConstract {
    interface View extends BaseView{
        void onSuccess(List<Wyw_Health_Plan> mHealthLis);
        void onFailure();
        /**
         * pos echoes the index given to getSecondListData, so the view can attach the second list
         * to the item that asked for it.
         */
        void callBackSecondList(List<Wyw_Health_Plan1.ResultBean> list, int pos);
        void showEmptyPage();
    }
    /**
     * 获取第一个界面的列表数据
     * @param page
     * @param rows
     * @param userId
     */
    void getFirstListData(String page,String rows,String userId);

    /**
     * 获取第二个界面列表数据
     * @param taskIds
     */
    void getSecondListData(String taskIds, int pos, String hasMore);

    /**
     * 按年月分组
     * @param list
     * @return
     */
    List<Wyw_Health_Plan> configData(List<Wyw_Health_Plan> list);
}
