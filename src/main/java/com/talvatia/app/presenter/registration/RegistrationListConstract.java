/*
 * Contract for a registration list whose View gets either success or an error text.
 */
package com.talvatia.app.presenter.registration;

import com.talvatia.basic.base.BaseView;

public interface RegistrationListConstract {
    interface View extends BaseView{
        void errorInfo(String result);
        void successInfo();
    }
    void getInfo(String key , String value);

}
