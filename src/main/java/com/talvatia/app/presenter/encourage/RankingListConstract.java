/*
 * Declares the contract for a paged ranking list and a second list fetched by loadMineData, each
 * with its own success and error callbacks. loadZan and loadUnZan come in two variants, whose
 * results go to zanSuc and unzanSuc or to zanMineSuc and unzanMineSuc.
 */
package com.talvatia.app.presenter.encourage;

import com.talvatia.app.bean.encourage.RankingBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface RankingListConstract {
    interface View extends BaseView{
        void gsonSuccess(List<RankingBean.ListInfoBean> list,String page,boolean isHasMore); //加载
        void showFirstNoData();
        void noNetWork();
        void showErrMsg(String errMsg);

        void gsonMineSuccess(List<RankingBean.ListInfoBean> list);
        void showErrMineMsg(String errMsg);

        void zanSuc();//点赞成功
        void unzanSuc();//取消点赞成功
        void zanMineSuc();//点赞成功
        void unzanMineSuc();//取消点赞成功
    }
    void loadData(String page,String rows);
    void refreshData();
    void loadMoreData();
    void loadMineData();

    void loadZan(String beSupId);
    void loadUnZan(String beSupId);
    void loadUnMineZan(String beSupId);
    void loadMineZan(String beSupId);
}
