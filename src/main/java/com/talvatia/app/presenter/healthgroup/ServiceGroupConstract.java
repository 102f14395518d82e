/*
 * Defines the contract between the service-group list screen and its presenter: the presenter
 * fetches paged group lists and reports results back through View callbacks for loaded data, empty
 * results, end of paging and network errors.
 */
package com.talvatia.app.presenter.healthgroup;

import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface ServiceGroupConstract {
    interface View extends BaseView {

       void updateSelectCondition(int index);

       void showEmptyPage();

       /**
        * list is everything loaded so far across pages, and TOTAL is the total count the server
        * reports.
        */
       void loadDataSuccess(List<GroupListBean.RowsBean> list, int TOTAL);

       void showNoMoreData(List<GroupListBean.RowsBean> list);

        void showErrMsg(String msg);
    }

    void loadData(String groupName,String page, String LAt, String LON);

    void loadRemoteData(String groupName, String pageNumber, String LAt, String LON, String OrderType,String docRelationId);

    void GroupTeam(String pageNumber,String LAt,String LON,String docRelationId);

    void onClick(int viewId);
}
