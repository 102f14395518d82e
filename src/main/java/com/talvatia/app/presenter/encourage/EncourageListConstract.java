/*
 * Declares the contract for a paged list presenter and its View, plus loadZan and loadUnZan calls
 * that take a beSupId and report back through zanSuc, UnzanSuc or showErrMsg.
 */
package com.talvatia.app.presenter.encourage;

import com.talvatia.app.bean.encourage.EncourageListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface EncourageListConstract {
    interface View extends BaseView{
        void gsonSuccess(List<EncourageListBean.RowListBean> list,String page,boolean isHasMore); //加载
        void showFirstNoData();
        void noNetWork();
        void showErrMsg(String errMsg);
        void zanSuc();//点赞成功
        void UnzanSuc();//取消赞成功
    }

    void loadData(String page,String rows);

    void refreshData();

    void loadMoreData();

    void loadZan(String beSupId);//点赞

    void loadUnZan(String beSupId);//取消赞
    void onClick(int position);

    void onItemClick(int position);
}
