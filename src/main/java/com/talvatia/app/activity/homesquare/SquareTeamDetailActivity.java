/*
 * Shows one team, identified by the relationId extra, and acts as the view for
 * TeamDetailPresenter. Loading starts once the presenter has the relation id. The presenter then
 * calls back showdata for the header and gsonSuccess for the activity list. It sets the buttons
 * through isInTeam, isOutTeam or isToExamine, isFollow or isUnFollow, showAdm and showCreateView.
 * Clicks go to the presenter by view id, except the more icon, which opens a management popup
 * whose item ids go to the presenter the same way. The list rows and isCreator are the state kept
 * between those callbacks and later clicks.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.HomeSquareTeamActivityAdapter;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.homesquare.SquareTeamDetailActivityListBean;
import com.talvatia.app.bean.homesquare.SquareTeamDetailHeadBean;
import com.talvatia.app.fragment.homepage.Lcb_PopWin;
import com.talvatia.app.presenter.square.team.TeamDetailConstract;
import com.talvatia.app.presenter.square.team.TeamDetailPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

/**
 * 团队详情: the team's head, follow/join/issue button, its activities, and the managers' menu.
 */
public class SquareTeamDetailActivity extends BaseActivity<TeamDetailPresenter>
        implements TeamDetailConstract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView headImg;
    private ImageView moreImg;
    private TextView nameTxt;
    private TextView remarkTxt;
    private TextView numTxt;
    private TextView followTxt;
    private TextView addTxt;
    private TextView noDataTxt;
    private HomeSquareTeamActivityAdapter adapter;
    private List<SquareTeamDetailActivityListBean.RowListBean> rowList;
    private boolean isCreator;
    private Lcb_PopWin popWin;

    /**
     * Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; the relation id is the
     * only extra this screen reads.
     */
    public static void jumpTo(Context context, String relationId) {
        Intent intent = new Intent(context, SquareTeamDetailActivity.class);
        intent.putExtra("relationId", relationId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_team_detail;
    }

    @Override
    protected TeamDetailPresenter onInitLogicImpl() {
        return new TeamDetailPresenter(this, this);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("团队详情");
        headImg = bindView(R.id.square_team_detail_head_img);
        moreImg = bindView(R.id.square_team_detail_more);
        nameTxt = bindView(R.id.square_team_detail_name);
        remarkTxt = bindView(R.id.square_team_detail_remark);
        numTxt = bindView(R.id.team_detail_num);
        followTxt = bindView(R.id.team_detail_follow);
        addTxt = bindView(R.id.team_detail_add_txt);
        noDataTxt = bindView(R.id.square_team_detail_no_data);
        ListView listView = bindView(R.id.square_team_detail_listview);
        adapter = new HomeSquareTeamActivityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setListener() {
        moreImg.setOnClickListener(this);
        numTxt.setOnClickListener(this);
        followTxt.setOnClickListener(this);
        addTxt.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        String relationId = getIntent().getStringExtra("relationId");
        // The presenter gets the id before both requests. The loading indicator is cleared later
        // by gsonSuccess, showErrMsg or joinTeamSuccess.
        mPresenter.setRelationId(relationId);
        showLoading();
        mPresenter.loadData(relationId);
        mPresenter.refreshData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.square_team_detail_more) {
            // A new popup is built on every click. It is kept in a field so its item listener can
            // dismiss it before passing the item's id on.
            popWin = new Lcb_PopWin(3, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.pop_square_team_manage, new View.OnClickListener() {
                @Override
                public void onClick(View item) {
                    popWin.dismiss();
                    mPresenter.onClick(item.getId());
                }
            });
            // isCreator stays false until showCreateView(true), so the disband entry is hidden for
            // anyone the presenter has not marked as creator.
            if (!isCreator) {
                popWin.hindDisbandTeam();
            }
            popWin.showAsDropDown(moreImg);
        } else {
            mPresenter.onClick(v.getId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index rowList, the same list handed to the adapter in gsonSuccess, so tapped
        // rows match their data.
        SquareTeamDetailActivityListBean.RowListBean bean = rowList.get(position);
        Intent intent = new Intent(this, ActionDetailsActivity.class);
        intent.putExtra("actionId", bean.getActionId());
        intent.putExtra("circleName", bean.getCircleName());
        intent.putExtra("relationId", bean.getRelationId());
        // isCircleMember arrives as a string and is passed on as int 1 only for "1", otherwise 0;
        // isActionMember is passed through unchanged.
        intent.putExtra("isCircleMember", "1".equals(bean.getIsCircleMember()) ? 1 : 0);
        intent.putExtra("isActionMember", bean.getIsActionMember());
        startActivity(intent);
    }

    @Override
    public void showdata(SquareTeamDetailHeadBean.RowListBean row) {
        nameTxt.setText(row.getCircleName());
        remarkTxt.setText(row.getCircleRemark());
        numTxt.setText("成员 " + row.getMumberNum());
        Picasso.with(this).load(row.getCircleThemeFile()).placeholder(R.mipmap.team_icon)
                .error(R.mipmap.team_icon).into(headImg);
    }

    @Override
    public void gsonSuccess(List<SquareTeamDetailActivityListBean.RowListBean> rowList) {
        hideLoading();
        this.rowList = rowList;
        adapter.setData(rowList);
        adapter.notifyDataSetChanged();
        // A null or empty list shows the no-data text instead of a blank list.
        noDataTxt.setVisibility(rowList == null || rowList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void gsonLoadMoreSuccess(List<HomeSquareTeamListBean.RowListBean> rowList) {
    }

    @Override
    public void showErrMsg(String s) {
        hideLoading();
        ToastUtils.popUpToast(s);
    }

    @Override
    public void isFollow() {
        followTxt.setText("已关注");
    }

    @Override
    public void isUnFollow() {
        followTxt.setText("关注");
    }

    @Override
    public void followSuc() {
        isFollow();
        ToastUtils.popUpToast("关注成功");
    }

    @Override
    public void followDisSuc() {
        // Unlike followSuc, unfollowing only resets the label and shows no toast.
        isUnFollow();
    }

    @Override
    public void isInTeam() {
        // Members see no follow button, and the second button becomes the publish-activity action.
        followTxt.setVisibility(View.GONE);
        addTxt.setText("发布活动");
        addTxt.setEnabled(true);
    }

    @Override
    public void isOutTeam() {
        followTxt.setVisibility(View.VISIBLE);
        addTxt.setText("加入团队");
        addTxt.setEnabled(true);
    }

    @Override
    public void isToExamine() {
        followTxt.setVisibility(View.VISIBLE);
        addTxt.setText("审核中");
        // While a join request is under review the button is disabled, so it cannot be sent again.
        addTxt.setEnabled(false);
    }

    @Override
    public void joinTeamSuccess() {
        hideLoading();
        ToastUtils.popUpToast("申请已提交");
        // Calls loadData again with the same id so the presenter can report the new membership
        // state.
        mPresenter.loadData(getIntent().getStringExtra("relationId"));
    }

    @Override
    public void disTeam() {
        ToastUtils.popUpToast("团队已解散");
        finish();
    }

    @Override
    public void showFirstNoData() {
        noDataTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdm(boolean isAdm) {
        // The more icon, and with it the management popup, is reachable only when the presenter
        // reports an admin.
        moreImg.setVisibility(isAdm ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCreateView(boolean isShow) {
        isCreator = isShow;
    }

    @Override
    public void addActivity(String relationId, String circleName) {
        Intent intent = new Intent(this, IssueActionActivity.class);
        // The type createAction, together with the team's id and name, are the extras
        // IssueActionActivity receives for a new activity.
        intent.putExtra("type", "createAction");
        intent.putExtra("relationId", relationId);
        intent.putExtra("circleName", circleName);
        startActivity(intent);
    }
}
