/*
 * Contract for verifying a family member by certificate number, relation code, phone and code, and
 * for requesting a code for a phone number. Each action has success and failure view callbacks.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.basic.base.BaseView;

public interface FamilyCheckCodeConstract {

    void loadData(String certNo,String relationCode,String phone,String code);

    void getRegistCode(String phoneNumber);

    interface View extends BaseView{

        void showErrMsg(String msg);

        void manSuccess(FamilyCheckPhoneBean sucBean);

        void noManSuccess();

        void CodeSuc();

        void CodeErr();
    }
}
