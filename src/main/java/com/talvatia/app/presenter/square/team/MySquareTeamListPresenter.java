/*
 * Loads the current user's teams in one unpaged request to endpoint 211237 with an empty body. It
 * keeps the rows in mList and opens a team's detail screen when a row is tapped and access allows
 * it.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.homesquare.MySquareTeamListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

public class MySquareTeamListPresenter extends BasePresenter<MySquareTeamListConstract.View> implements MySquareTeamListConstract {

    private Activity mActivity;
    /**
     * Filled by the loadData reply and read by position in onItemClick, so a load must have
     * completed before taps.
     */
    private List<MySquareTeamListBean.ListRowStrBean> mList;

    public MySquareTeamListPresenter(MySquareTeamListConstract.View view, Activity mActivity) {
        attachView(view);
        this.mActivity = mActivity;
    }

    /**
     * For a team the current user created, the detail screen always opens. For other teams,
     * accessRights "2" blocks the tap and any other value opens it; membership is not checked
     * here.
     */
    @Override
    public void onItemClick(int position) {

        String relationId = mList.get(position).getRelationId();

        String accessRights = mList.get(position).getAccessRights();

        String createUser= mList.get(position).getCreateUser();
        //判断自己创建或者没有需要验证
        if (createUser.equals(PrefUtilsData.getUserId())) {
            SquareTeamDetailActivity.jumpTo(mActivity, relationId);

        } else {
            if (accessRights.equals("2")) {
                return;
            }

            SquareTeamDetailActivity.jumpTo(mActivity, relationId);
        }
    }

    @Override
    public void loadData() {
        RestApi.getInstance().postElse("211237", "", new OnRequestResult() {
            @Override
            public void onSuccess(String responese) {

                MySquareTeamListBean bean= new Gson().fromJson(responese,MySquareTeamListBean.class);

                mList = bean.getListRowStr();

                // An empty list is reported through showErrMsg with a no-data text rather than
                // showFirstNoData.
                if (mList.size() == 0) {
                    mView.showErrMsg("没有数据");
                } else {
                    mList = bean.getListRowStr();
                    getView().gsonSuccess(mList);

                }

            }

            @Override
            public void onFail() {
                // Server failures and network failures both surface only as error texts.
                mView.showErrMsg("服务器返回错误");

            }

            @Override
            public void netUnlink() {
                mView.showErrMsg("网络错误");
            }

        });
    }

}
