/*
 * Contract for checking a phone number: loadData starts the check, and the view gets phoneSuccess
 * with the reply bean, noPhoneSuccess, or an error message.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.basic.base.BaseView;

/**
 * 检测手机是否在用中
* */
public interface FamilyCheckPhoneConstract {
    interface View extends BaseView {

        /**
         * 成功
        * */
        void phoneSuccess(FamilyCheckPhoneBean bean);

        /**
         * 失败
         * */
        void noPhoneSuccess();

        /**
         * 展示错误信息
        * */
        void showErrMsg(String errMsg);
    }


    /***
     * 加载数据
     * @param phone
     */
    void loadData(String phone);
}
