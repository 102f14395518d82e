/*
 * Declares a paged service-list request that takes a page number and a latitude/longitude pair,
 * and a View that receives rows with a total plus a state code for the default icon.
 */
package com.talvatia.app.presenter.homepage;

import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface HomePageMoreServiceConstract {



    public interface View extends BaseView {

        void showDefaultIcon(int state);

        public void onSuccess(List<ServeListBean.RowList> list, int totals);

    }
    void getServiceData(int page, String lat, String lon);


}
