/*
 * Contract between the expert filter presenter and its view: the presenter loads pages by
 * serviceDictId, and the view shows success or failure.
 */
package com.talvatia.app.presenter.healthexpert;

import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface SelectExpertConstact {

    void loadData(int page, int rows, String serviceDictId);

    void onClick(int reallyPosition);

    void onItemClick(int position, List<DetailFriendItemBean> mDatas);

    interface View extends BaseView {

        void showLoadDataFail();

        void showLoadDataSuccess();
    }
}
