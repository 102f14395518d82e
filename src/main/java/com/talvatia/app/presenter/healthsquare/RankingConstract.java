/*
 * Contract for the health ranking: the presenter loads a page for a year and month, and the view
 * shows the rows and total or switches its flipper child.
 */
package com.talvatia.app.presenter.healthsquare;

import com.talvatia.app.bean.RowListEntity;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface RankingConstract {

    interface View extends BaseView {

        void initDataView(List<RowListEntity.RowListBean> list,int total);
        void setDisplayedChildForVSquareFillper(int childResId);


    }

    void onLoadRankfill(int page,int pageSize,String healthYear,String healthMonth);


}
