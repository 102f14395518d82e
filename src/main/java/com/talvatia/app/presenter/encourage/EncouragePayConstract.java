/*
 * Declares a pay presenter that obtains a dsCode with loadData and then submits an amount for a
 * recipient with loadDataWeiXin.
 */
package com.talvatia.app.presenter.encourage;

import com.talvatia.basic.base.BaseView;

public interface EncouragePayConstract {
    interface View extends BaseView {
        void gsonSuccess(String dsCode);

        void showFirstNoData();

        void noNetWork();

        void showErrMsg(String errMsg);
    }

    //加载数据
    void loadData();

    void loadDataWeiXin(String amount, String ToUserId);

    void refreshData(String str);

    void loadMoreData();

    void onClick(int position);

    void onItemClick(int position);
}
