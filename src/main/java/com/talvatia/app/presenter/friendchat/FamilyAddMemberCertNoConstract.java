/*
 * Contract for adding a family member by certificate number and relation code, with view callbacks
 * for two success outcomes and for errors.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.basic.base.BaseView;

public interface FamilyAddMemberCertNoConstract {

    void addFamily(String certNo,String dictCode);

    interface View extends BaseView {

        void showErrMsg(String msg);

        void checkCertSuc(FamilyCheckPhoneBean sucBean);

        void noCheckCertSuc();
    }
}
