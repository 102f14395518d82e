/*
 * Contract for reminder switches: getSwitchState reads a reminder's switch by type, user and
 * reminder id, and changeSwitchState writes the state, time and days. View receives a
 * DynamicManagementBean, switch success or failure, and vaccine, no-data and network callbacks.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.homepage.DynamicManagementBean;
import com.talvatia.basic.base.BaseView;

public interface ReminderConstract {
    void getSwitchState(String switchType, String userId, String remindId);
    void changeSwitchState(String remindId, String userId, String switchType, String switchState, String remindTime, String remindDays);

    interface View extends BaseView {
        void gsonSuccess(DynamicManagementBean dynamicManagementBean);

        void showErrMsg(String data);

        void showFirstNoData();

        void notNetwork();

        void noNetWork();

        void addVaccineSuc();

        void deleteVaccineSuc();

        /**
         * showSwitchSuc receives the switch state as a string, while showSwitchFail carries no
         * data.
         */
        void showSwitchSuc(String switchState);

        void showSwitchFail();
    }
}
