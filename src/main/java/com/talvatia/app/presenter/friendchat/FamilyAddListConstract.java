/*
 * Contract for a screen that loads family-add entries filtered by dictCode and gender, with view
 * callbacks for the list, an empty result, errors and no network.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.FamilyAddListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface FamilyAddListConstract {

    void loadData(String dictCode,String gender);

    interface View extends BaseView{

        void showErrMsg(String msg);

        void gsonSuccess(List<FamilyAddListBean.ListInfoBean> list);

        void showFirstNoData();

        void noNetWork();
    }
}
