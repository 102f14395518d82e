/*
 * Declares a record list load and a cancel request, whose results come back through View's
 * success, error and refresh callbacks.
 */
package com.talvatia.app.presenter.mechanism;

import com.talvatia.app.bean.RegistrationRecordBean;
import com.talvatia.basic.base.BaseView;

public interface IRegistrationRecord {

    void loadServer(String userId, String page);

    void cancelMake(String uId);

    interface View extends BaseView {

        void onSuccess(RegistrationRecordBean response);

        void onError();

        void loadDataSuccess();

        void onRefresh();

    }

}
