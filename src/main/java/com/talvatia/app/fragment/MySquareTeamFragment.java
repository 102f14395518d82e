/*
 * Lists the user's square teams and opens a team's detail screen on a tap. Data is requested on
 * every resume. gsonSuccess shows the list and showErrMsg shows an error page; a ViewFlipper
 * switches between them, with child 0 for the list and child 1 for the error page.
 */
package com.talvatia.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.adapter.homeSquare.MySquareTeamListAdapter;
import com.talvatia.app.bean.homesquare.MySquareTeamListBean;
import com.talvatia.app.presenter.square.team.MySquareTeamListConstract;
import com.talvatia.app.presenter.square.team.MySquareTeamListPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.basic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MySquareTeamFragment extends BaseFragment<MySquareTeamListPresenter> implements MySquareTeamListConstract.View, AdapterView.OnItemClickListener {

    /**
     * Replaced by each successful load, so tap positions index the same list the adapter shows.
     */
    private List<MySquareTeamListBean.ListRowStrBean> mList = new ArrayList<>();
    private MySquareTeamListAdapter adapter;
    private DefaultErrorRelativeLayout vDefaultErrorPage;
    private ViewFlipper viewFlipper;

    private static String content;
    private static  String sOriginate;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ListView mSquareTeamSearchListView = (ListView) bindView(R.id.square_team_search_listview);
        mSquareTeamSearchListView.setOnItemClickListener(this);


        adapter = new MySquareTeamListAdapter(getActivity(), R.layout.item_home_square_team);
        mSquareTeamSearchListView.setAdapter(adapter);


        //异常页面
        viewFlipper = (ViewFlipper) bindView(R.id.square_team_search_viewflipper);
        vDefaultErrorPage = (DefaultErrorRelativeLayout) bindView(R.id.square_team_search_default_page);
        vDefaultErrorPage.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a detail screen shows current teams.
        showLoading();
        mPresenter.loadData();
    }

    @Override
    protected MySquareTeamListPresenter onInitLogicImpl() {
        return new MySquareTeamListPresenter(this, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_suqare_team;
    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        // Only the exact message "网络错误" selects the no-network page; any other message shows the
        // no-data page.
        if (msg.equals("网络错误")){
            viewFlipper.setDisplayedChild(1);
            vDefaultErrorPage.setNoNet();
        }else {
            viewFlipper.setDisplayedChild(1);
            vDefaultErrorPage.setNoData();
        }
    }

    @Override
    public void gsonSuccess(List<MySquareTeamListBean.ListRowStrBean> list) {
        hideLoading();
        viewFlipper.setDisplayedChild(0);
        mList = list;
        adapter.setData(mList);
    }

    /**
     * 点击Item 事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String squareId = mList.get(position).getRelationId();
        String team_status = mList.get(position).getAccessRights();
        // The team's creator can always open it; other users are stopped when its access rights
        // are "2".
        if (mList.get(position).getCreateUser().equals(PrefUtilsData.getUserId())) {
            SquareTeamDetailActivity.jumpTo(mContext, squareId);
        }else {
            // The tap is ignored silently, with no message to the user.
            if (team_status.equals("2")){
                return;
            }
            SquareTeamDetailActivity.jumpTo(mContext,squareId);
        }
    }

}
