/*
 * Declares the contract for a paged history list filtered by a type string, whose View receives
 * the accumulated rows, an empty-state signal, a no-network signal or an error text.
 */
package com.talvatia.app.presenter.encourage;

import com.talvatia.app.bean.encourage.EncourageHistoryBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface EncourageHistoryListConstract {
    interface View extends BaseView{
        /**
         * isHasMore tells whether the page just fetched returned any rows.
         */
        void gsonSuccess(List<EncourageHistoryBean.RowsBean> list,String page,boolean isHasMore); //加载
        void showFirstNoData();
        void noNetWork();
        void showErrMsg(String errMsg);
    }
    void loadData(String page,String rows,String type);
    void refreshData(String type);
    void loadMoreData(String type);
    void onClick(int position);
    void onItemClick(int position);
}
