/*
 * Contract for the family circle member screen. The presenter loads the member list, accepts or
 * rejects a pending join request and loads a recent health warning summary, and the view receives
 * each result through its callbacks.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 * 查看家庭圈列表
* */
public interface FamilyMemberListConstract {
    interface View extends BaseView{

        /**
         * 显示错误信息
        * */
        void showErrMsg(String errMsg);

        //展示第一次没有数据
        void showFirstNoData();

        //没有网络
        void noNetWork();

        //展示加号
        void showAddImg();

        //成功了
        void gsonSuccess(List<FamilyMemberListBean.ListInfoBean> bean);

        //接收bean数据
        void gsonSuc(FamilyMemberListBean bean);

        /**
         * Receives listInfo2 from the same reply, called right after gsonSuccess gets listInfo.
         */
        void loadDataSuc(List<FamilyMemberListBean.ListInfoBean> list);

        /*返回成功*/
        void agreeSuc();

        /*返回成功*/
        void refuseSuc();

        void dangerSuccess(HealthDangerListBean bean);
    }



    /**
     * 加载数据
     * */
    void loadData();


    /**
     * 同意、拒绝
    * */
    void agreeData( String sendUserId, String userId);

    void refuseData(String sendUserId, String userId);

    /*查询最近预警汇总图*/
    void loadDangerData(String userId);
}
