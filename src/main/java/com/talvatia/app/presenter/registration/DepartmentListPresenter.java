/*
 * Department list presenter that stores its view and activity.
 */
package com.talvatia.app.presenter.registration;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;

public class DepartmentListPresenter extends BasePresenter<DepartmentListConstract.View> implements DepartmentListConstract {
    private DepartmentListConstract.View infoView;
    private Activity mActivity;
    public DepartmentListPresenter(@NonNull DepartmentListConstract.View infoView, Activity mActivity){
        this.infoView = infoView;
        this.mActivity = mActivity;
    }

    @Override
    public void getInfo() {
        // No request is made: the view receives successInfo(null) synchronously, so it must accept
        // a null bean.
        infoView.successInfo(null);
    }

}
