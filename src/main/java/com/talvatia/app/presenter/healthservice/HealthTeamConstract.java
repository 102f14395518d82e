/*
 * Abstract presenter and view pair for a paged team list: refresh restarts from the first page,
 * load-more adds the next page, and joinTeam reports back through joinTeamSuccess.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public abstract class HealthTeamConstract<V extends BaseView> extends BasePresenter<V> {

    /**
     * 下拉刷新
     */
    public abstract void refreshData();

    /**
     * 上拉加载
     */
    public abstract void loadMoreData();

    public abstract void joinTeam(HomeSquareTeamListBean.RowListBean bean);

    public interface View extends BaseView {

        /**
         * setData replaces the list with the first page and appendData adds later pages; both also
         * receive the total count from the reply.
         */
        void setData(List<HomeSquareTeamListBean.RowListBean> list, int total);

        void appendData(List<HomeSquareTeamListBean.RowListBean> list, int total);

        /**
         * Called with false when the first page is empty or fails.
         */
        void setDataOrNoData(boolean isData);

        void joinTeamSuccess(HomeSquareTeamListBean.RowListBean bean);
    }
}
