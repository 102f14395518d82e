/*
 * Contract for the private-message screen: the view receives list, deletion, empty-page and error
 * results, and the presenter offers paging, deletion and clicks.
 */
package com.talvatia.app.presenter.message;

import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface PrivateMsgConstract {
    interface View extends BaseView {
        void loadDataSuccess(List<NewPrivateMsgEntity.NewPrivateMsg> privateMsgs);

        void deleteItemSuc();

        void showEmptyPage();

        void showErrMsg(String errMsg);


        void showNoMoreData(List<Expert_introduce_bean.RowsBean> rowsBeanList);//已经到达列表末尾

    }

    void loadRemoteData(String page, String rows);

    void deleteItem(String letter, String id);

    void onClick(int position);


}
