/*
 * Maps taps on five status filter views to tab positions 0 to 4 and forwards each position to a
 * host callback. setCallBack must be called before onClick runs, because onClick uses the callback
 * directly. Ids outside the five cases are ignored.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.app.R;
import com.talvatia.basic.base.BasePresenter;

public class HealthServicePresenter extends BasePresenter<HealthServiceConstract.View> implements HealthServiceConstract {

    private HealthServiceConstract.View loginView;
    private Activity mActivity;
    private HealthCallBack callBack;

    public HealthServicePresenter(@NonNull View loginView, Activity activity) {
        attachView(loginView);
        this.loginView = loginView;
        this.mActivity = activity;
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.health_service_all:
                // Positions follow the case order: a tap on health_service_finish, for example,
                // yields 3.
                callBack.getPosintion(0);
                break;
            case R.id.health_service_nopay:
                callBack.getPosintion(1);
                break;
            case R.id.health_service_noservice:
                callBack.getPosintion(2);
                break;
            case R.id.health_service_finish:
                callBack.getPosintion(3);
                break;
            case R.id.health_service_cancel:
                callBack.getPosintion(4);
                break;

        }
    }


    /**
     * Replaces any callback set earlier; only the latest one receives positions.
     */
    public void setCallBack(HealthCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host, which receives the position chosen in onClick.
     */
    public interface HealthCallBack {
        void getPosintion(int position);
    }
}
