/*
 * Contract for the screen shown when exercise ends: the presenter loads one page of movement
 * records for an item and receives click ids, and the view gets the bean or an error text.
 */
package com.talvatia.app.presenter.healthsquare;

import android.support.annotation.IdRes;

import com.talvatia.app.bean.square.MovePathBean;
import com.talvatia.basic.base.BaseView;

/**
 * 运动结束界面
 */

public interface MovePathConstract {

    interface View extends BaseView {

        void successInfo(MovePathBean listBean);
        void errorInfo(String info);
    }


    void getInfoList(String userId ,String infoType ,String fkValue ,int page ,int rows); //获取活动运动过得列表


    void onClick(@IdRes int id);

}
