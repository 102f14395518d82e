/*
 * Contract for loading activities by relation id. The view receives the activity rows with a
 * boolean flag, a no-network signal, or a result value passed to
 * setDisplayedChildForVSquareFillper.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface HomeSquareActivityConstract {

    interface View extends BaseView {

        void onSuccess(List<ActionByRelationBean.RowListBean> squarActivityBeans, boolean totalPage);

        void notNetwork();

        void setDisplayedChildForVSquareFillper(int result);
    }

    void getAcivityInfos(int resultCode, String relationId);
}
