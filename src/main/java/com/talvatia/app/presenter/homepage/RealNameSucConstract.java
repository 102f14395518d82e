/*
 * Contract for the certified screen: resubmitting real-name details or cancelling a user's
 * certification, with matching view callbacks.
 */
package com.talvatia.app.presenter.homepage;

import com.talvatia.basic.base.BaseView;

public interface RealNameSucConstract {
    interface View extends BaseView{
        void gsonSuccess();
        void showErrMsg(String msg);
        void showFirstNoData();
        void showDelData();

    }

    void loadData(String userId,String name,String certNo,String address);
    void delData(String userId);

}
