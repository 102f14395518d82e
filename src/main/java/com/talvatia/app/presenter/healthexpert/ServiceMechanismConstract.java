/*
 * Contract between the institution list presenter and its view: the presenter loads one page of
 * rows and reports back through the View callbacks.
 */
package com.talvatia.app.presenter.healthexpert;

import com.talvatia.app.bean.clouddoctor.HealthMechanismEntity;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface ServiceMechanismConstract {

    /**
     * The presenter shown here sends x as lat and y as lon.
     */
    public void loadRemoteData(int page,
                    String rows,
                    String x,
                    String y,
                    String type,
                    String orderNum,
                    String searchValue);

    interface View extends BaseView {
        void showErrMsg(String msg);

        //加载成功 返回数据
        void loadDataSuccess(List<HealthMechanismEntity.RowsBean> rows, int total);

        //没有更多
        void showNoMoreData(List<HealthMechanismEntity.RowsBean> rows);

        //显示默认界面
        void showEmptyPage();
    }
}
