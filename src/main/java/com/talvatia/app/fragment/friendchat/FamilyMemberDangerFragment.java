/*
 * Lists family members in an expandable list where each group opens to that member's health risk
 * data, under a header of pending family requests that can be accepted or refused. The presenter
 * fills three parts: gsonSuccess sets the groups (fatherList), loadDataSuc rebuilds the header
 * rows, and dangerSuccess gives risk data for the group that is open. Through clicks, onGroupClick
 * keeps at most one group open, tracked in sign, and fetches that member's risk data each time a
 * group opens. Accepting or refusing posts a FirstEvent and reloads. Pull-to-refresh and showing
 * the fragment again also reload.
 */
package com.talvatia.app.fragment.friendchat;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homefriend.FamilyHeadMemberAdapter;
import com.talvatia.app.adapter.homefriend.FamilyMemberAddAdapter;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.friendchat.FamilyMemberListConstract;
import com.talvatia.app.presenter.friendchat.FamilyMemberListPresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 健康危险信号
 */

public class FamilyMemberDangerFragment extends BaseFragment<FamilyMemberListPresenter>
        implements FamilyMemberListConstract.View ,ExpandableListView.OnGroupClickListener,FamilyHeadMemberAdapter.CallBackAgreeAndRefuse{

    private ExpandableListView mListview;
    private CommonPullToRefresh refreshView;
    private FamilyMemberAddAdapter adpter;

    /**
     * logic
     */
    private List<FamilyMemberListBean.ListInfoBean> mHeadList;
    private FamilyHeadMemberAdapter mHeadAdapter;

    private HealthDangerListBean dangerList;
    private String userId;
    private List<FamilyMemberListBean.ListInfoBean> fatherList;
    /**
     * Position of the open group, or -1 when none is open. onGroupClick compares it with the
     * tapped position.
     */
    private int sign=-1;
    private LinearLayout vLinTitle;
    private View vLinSpace;
    /**
     * Header view holding the pending-request rows. loadDataSuc removes it and adds it back, so it
     * is never attached twice.
     */
    View inflateTitle;

    /**
     * The list is not paged, so load-more is switched off and only pull-down refresh reloads.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            //隐藏加载更多控件并上拉无效果，刷新有效果
            refreshView.setLoadMoreEnable(false);
            refreshView.setPullToRefresh(true);
            //下拉刷新
            mPresenter.loadData();
        }
    };

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        refreshView = (CommonPullToRefresh) bindView(R.id.fragment_family_member_add_refresh);
        refreshView.setLoadMoreEnable(false);
        refreshView.setPullToRefresh(true);
        refreshView.setPtrHandler(mPtrDefaultHandler);
        refreshView.autoRefresh(false);
        inflateTitle= View.inflate(getActivity(),R.layout.include_title_member,null);
        vLinTitle = (LinearLayout) inflateTitle.findViewById(R.id.lin_title);
        // Built with the still-null mHeadList. Its agree and refuse callbacks come back through
        // agreeButton and refuseButton.
        mHeadAdapter=new FamilyHeadMemberAdapter(getActivity(),mHeadList);
        mHeadAdapter.setCallBack(this);
        fatherList=new ArrayList<>();
        vLinSpace = inflateTitle.findViewById(R.id.vLinSpace);
        mListview = (ExpandableListView) bindView(R.id.fragment_family_member_add_listview);
        mListview.setOnGroupClickListener(this);
        adpter = new FamilyMemberAddAdapter(getActivity());
        mListview.setAdapter(adpter);
    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        mPresenter.loadData();
        // This registration is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }
    @Override
    protected FamilyMemberListPresenter onInitLogicImpl() {
        return new FamilyMemberListPresenter(this, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_family_member_add;
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
    }

    @Override
    public void gsonSuc(FamilyMemberListBean familyMemberListBean) {

    }

    @Override
    public void gsonSuccess(final List<FamilyMemberListBean.ListInfoBean> list) {
        fatherList=list;
        adpter.setData(fatherList);
        // Risk data belongs to the previous group list, so it is cleared whenever the groups are
        // replaced.
        adpter.setDangerData(null);
        hideLoading();
        //刷新完成
        refreshView.refreshComplete();

    }

    @Override
    public void loadDataSuc(List<FamilyMemberListBean.ListInfoBean> mHeadList) {
        hideLoading();
        // The spacer shows only when there is at least one pending row.
        if (mHeadList !=null && mHeadList.size()!=0){
            vLinSpace.setVisibility(View.VISIBLE);
        }else {
            vLinSpace.setVisibility(View.GONE);
        }
        // The header is detached and its rows cleared before rebuilding, so repeated loads do not
        // stack duplicate rows.
        mListview.removeHeaderView(inflateTitle);
        vLinTitle.removeAllViews();
        if (mHeadList !=null && mHeadList.size()>0){
            for (int i = 0; i < mHeadList.size(); i++) {
                final View itemView = View.inflate(getActivity(), R.layout.item_family_member_health_title, null);
                final TextView familyName=(TextView)itemView.findViewById(R.id.item_family_member_father_name);
                TextView tv_agree=(TextView)itemView.findViewById(R.id.tv_agree);
                TextView tv_refuse=(TextView)itemView.findViewById(R.id.tv_refuse);
                LinearLayout lin_agree_or_refuse=(LinearLayout)itemView.findViewById(R.id.lin_agree_or_refuse);
                LinearLayout lin_wait_agree=(LinearLayout)itemView.findViewById(R.id.lin_wait_agree);
                ImageView iv_user_head=(ImageView)itemView.findViewById(R.id.item_family_member_father_icon);
                final TextView iv_user_info=(TextView)itemView.findViewById(R.id.item_family_member_father_info);
                final FamilyMemberListBean.ListInfoBean listInfoBean = mHeadList.get(i);
                familyName.setText(mHeadList.get(i).getUserName());
                // A type of "0" shows the waiting layout. Any other value shows the agree and
                // refuse buttons.
                if("0".equals(listInfoBean.getfMType())){//"待同意"
                    lin_wait_agree.setVisibility(View.VISIBLE);
                    lin_agree_or_refuse.setVisibility(View.GONE);
                }else {
                    lin_wait_agree.setVisibility(View.GONE);
                    lin_agree_or_refuse.setVisibility(View.VISIBLE);
                }
                ImageControl.getInstance().showImage(iv_user_head, listInfoBean.getPhotomiddle());
                familyName.setText(listInfoBean.getUserName());
                // Relation name, two spaces, then the age followed by 岁.
                iv_user_info.setText(listInfoBean.getRelationName() + "  " + listInfoBean.getAge() + "岁");
                vLinTitle.addView(itemView);
                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //同意
                        mPresenter.agreeData(listInfoBean.getUserId(),"2");
                    }
                });
                tv_refuse.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.refuseData(listInfoBean.getUserId(),"3");
                    }
                });
            }
            // The header is attached only when there are rows, so an empty result leaves the list
            // with no header.
            mListview.addHeaderView(inflateTitle);
        }

    }

    @Override
    public void agreeSuc() {
        // Agreeing and refusing both post the same "agree_suc" message and then reload groups and
        // header.
        EventBus.getDefault().post(new FirstEvent("agree_suc"));
        mPresenter.loadData();
    }

    @Override
    public void refuseSuc() {
        EventBus.getDefault().post(new FirstEvent("agree_suc"));
        mPresenter.loadData();
    }

    @Override
    public void showAddImg() {

    }

    @Override
    public void showFirstNoData() {
        hideLoading();
    }

    @Override
    public void noNetWork() {
        hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showLoading();
            mPresenter.loadData();
        }
    }

    @Override
    public void dangerSuccess(HealthDangerListBean healthDangerList) {
        if (dangerList!=null){
            dangerList=null;
        }
        hideLoading();
        dangerList=healthDangerList;
        // Risk data is shown under the group whose position is in sign.
        adpter.setDangerData(dangerList);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("add_family_member")){
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group with zero risks uses up the click without opening. Returning true stops the list
        // from toggling it by default.
        if ( fatherList.get(groupPosition).getRiskNum()==0){//记录是否有数据
            return true;
        }
        // Example: with sign -1, tapping group 2 opens it and loads its risks. Tapping 2 again
        // closes it and resets sign. Tapping 4 while 2 is open closes 2, opens 4 and loads risks
        // for 4.
        if (sign==-1){//第一次点击
            userId = fatherList.get(groupPosition).getUserId();
            adpter.setDangerData(null);
            mListview.expandGroup(groupPosition);
            mListview.setSelectedGroup(groupPosition);
            sign=groupPosition;
            showLoading();
            mPresenter.loadDangerData(userId);
        }else if (sign==groupPosition){
            //第二点击 ，同一个group才允许关闭
            mListview.collapseGroup(sign);
            sign=-1;
        }else {
            // Old risk data is cleared before the new request so the previous member's risks do
            // not show under the new group.
            adpter.setDangerData(null);
            mListview.collapseGroup(sign);
            mListview.expandGroup(groupPosition);
            mListview.setSelectedGroup(groupPosition);
            sign=groupPosition;
            //触发网络请求
            showLoading();
            mPresenter.loadDangerData(fatherList.get(groupPosition).getUserId());
        }
        // Always true, so open and close happen only through the calls above.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void agreeButton(String userId, String type) {
        // Adapter callbacks send the same presenter calls as the header buttons, passing through
        // the caller's type.
        mPresenter.agreeData(userId,type);
    }

    @Override
    public void refuseButton(String userId, String type) {
        mPresenter.refuseData(userId,type);
    }

}
