/*
 * Shows a horizontal strip of family members above one of three child pages that share the
 * container family_member_fl: a danger page, an add-member page or a member score page. The
 * presenter's results arrive through gsonSuccess, which fills the strip and puts a placeholder
 * entry at index 0, and through gsonSuc, which picks danger or normal mode. Tapping the
 * placeholder shows the danger or add page depending on isDanger; tapping a member shows the score
 * page and stores that member in static mDataBean. onInitView must run before any page switch
 * because it creates the child fragments and the FragmentManager. EventBus membership lasts from
 * onLoadData2Remote to onDestroy, and its events trigger reloads.
 */
package com.talvatia.app.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.FamilyMemberAddMemberListActivity;
import com.talvatia.app.adapter.homefriend.FamilyMemberAdapter;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.fragment.friendchat.FamilyMemberAddMemberFragment;
import com.talvatia.app.fragment.friendchat.FamilyMemberDangerFragment;
import com.talvatia.app.fragment.friendchat.FamilyMemberScoreFragment1;
import com.talvatia.app.presenter.friendchat.FamilyMemberListConstract;
import com.talvatia.app.presenter.friendchat.FamilyMemberListPresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyMemberFragment extends BaseFragment<FamilyMemberListPresenter> implements FamilyMemberListConstract.View, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView familyInfoText;
    private ImageView addImg;
    private FamilyMemberAdapter mAdapter;

    /**
     * List shown in the strip. Index 0 is always the placeholder inserted by gsonSuccess, so real
     * members start at index 1.
     */
    private List<FamilyMemberListBean.ListInfoBean> mList;

    //是否有异常 默认false
    private boolean isDanger = false;

    /**
     * Activity-level FragmentManager, not the child manager. It is set in initFragments and used
     * by showHideFragment, which fails if it is still null.
     */
    private FragmentManager fm;
    private FamilyMemberDangerFragment dangerFragment;
    private FamilyMemberAddMemberFragment addMemberFragment;
    private FamilyMemberScoreFragment1 scoreFragment;

    /**
     * Selected member for the score page, exposed through transFormDataBean. Because it is static,
     * every instance of this fragment shares it.
     */
    private static FamilyMemberListBean.ListInfoBean mDataBean;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_member;
    }

    /**
     * Creates each child page at most once; the null checks keep existing instances if this runs
     * again.
     */
    private void initFragments() {
        fm = getActivity().getSupportFragmentManager();
        if (dangerFragment == null) {
            dangerFragment = new FamilyMemberDangerFragment();
        }

        if (addMemberFragment == null){
            addMemberFragment = new FamilyMemberAddMemberFragment();
        }

        if (scoreFragment == null){
            scoreFragment = new FamilyMemberScoreFragment1();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it reloads the list so that the strip and page
        // mode are current.
        if (!hidden) {
            showLoading();
            mPresenter.loadData();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        BaseTitleView titleView = setDefaultTitle();
        titleView.setMiddleTitle("家庭成员");
        titleView.addStatusBarHeight();
        addImg = titleView.addRightImgButton(R.mipmap.tools_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FamilyMemberAddMemberListActivity.class);
                startActivity(intent);
            }
        });
        // The add button stays hidden until gsonSuc switches to danger mode.
        addImg.setVisibility(View.GONE);


        mRecyclerView = bindView(R.id.family_member_recyclerview);
        familyInfoText = bindView(R.id.family_member_info_text);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FamilyMemberAdapter();
        //点击监听
        mAdapter.setOnItemClickListener(new FamilyMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // Clears every selection before marking the tapped one, so exactly one entry is
                // highlighted.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setClick(false);
                }
                // Position 0 is the placeholder, not a member.
                if (pos == 0) {
                    mList.get(pos).setClick(true);
                    mAdapter.setData(mList);

                    //有异常时显示异常页，否则显示添加成员页
                    if (isDanger){
                        familyInfoText.setVisibility(View.GONE);
                        showHideFragment(dangerFragment);
                    }else{
                        familyInfoText.setVisibility(View.VISIBLE);
                        showHideFragment(addMemberFragment);
                    }

                } else {
                    //显示成员图表
                    mList.get(pos).setClick(true);
                    mAdapter.setData(mList);

                    familyInfoText.setVisibility(View.GONE);

                    // Stores the tapped member and its index where the score page can fetch them
                    // through transFormDataBean.
                    mDataBean = mList.get(pos);
                    mDataBean.setPosition(pos);
                    //替换fragment

                    showHideFragment(scoreFragment);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Runs last so that fm and all three pages exist before any callback calls
        // showHideFragment.
        initFragments();
    }

    @Override
    protected void onLoadData2Remote() {
        // Registers here and unregisters in onDestroy, so events are received only after remote
        // loading has begun.
        EventBus.getDefault().register(this);
        showLoading();
        mPresenter.loadData();
    }

    @Override
    protected FamilyMemberListPresenter onInitLogicImpl() {
        return new FamilyMemberListPresenter(this, getActivity());
    }

    @Override
    public void gsonSuccess(List<FamilyMemberListBean.ListInfoBean> data) {
        // Keeps the presenter's list itself and inserts into it. For example, two members become a
        // list of size 3, with the placeholder at 0 and members at 1 and 2.
        mList = data;
        FamilyMemberListBean.ListInfoBean bean = new FamilyMemberListBean.ListInfoBean();
        //前端显示添加的图标
        bean.setClick(true);
        // The placeholder carries the fixed marker "#123" in its photo and user id fields and
        // starts out selected.
        bean.setPhotomiddle("#123");
        bean.setUserId("#123");
        mList.add(0, bean);
        mAdapter.setData(mList);
    }

    @Override
    public void showErrMsg(String errMsg) {

    }

    //判定页面展示样式
    @Override
    public void gsonSuc(FamilyMemberListBean userListBean) {
        // Danger mode applies when getListInfo has more than 2 entries or getListInfo2 has at
        // least one. For example, 3 and 0 give danger, and 2 and 0 give normal.
        int listSize = userListBean.getListInfo().size();
        int size = userListBean.getListInfo2().size();
        if (listSize > 2 || size >= 1) {
            isDanger = true;
            familyInfoText.setVisibility(View.GONE);
            addImg.setVisibility(View.VISIBLE);
            
            showHideFragment(dangerFragment);
        }else{
            isDanger  = false;  //正常
            addImg.setVisibility(View.GONE);
            familyInfoText.setVisibility(View.VISIBLE);
            showHideFragment(addMemberFragment);

        }
        // The only hideLoading in this class, ending the spinner started before loadData.
        hideLoading();
    }

    //第一次加载，显示添加成员
    @Override
    public void showFirstNoData() {
        // When there is no data, it falls back to the add-member page in normal mode.
        isDanger = false;
        showHideFragment(addMemberFragment);
    }

    @Override
    public void showAddImg() {

    }

    @Override
    public void noNetWork() {
        isDanger = false;
        showHideFragment(addMemberFragment);
    }

    @Override
    public void agreeSuc() {

    }

    @Override
    public void refuseSuc() {

    }

    @Override
    public void dangerSuccess(HealthDangerListBean data) {

    }

    @Override
    public void loadDataSuc(List<FamilyMemberListBean.ListInfoBean> data) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.family_member_add_member_img:


                Intent intent = new Intent(getContext(), FamilyMemberAddMemberListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Adds the target page to the container on first use, tagged with its class name, then hides
     * whichever of the three pages is visible and shows the target in the same transaction. An
     * exception from the add step is printed and the transaction still goes ahead.
     */
    private void showHideFragment(Fragment showFragment){
        FragmentTransaction ft = fm.beginTransaction();

        try{
            if (!showFragment.isAdded()){
                ft.add(R.id.family_member_fl,showFragment,showFragment.getClass().getName());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        if (addMemberFragment != null && addMemberFragment.isVisible()){
            ft.hide(addMemberFragment);
        }
        if (dangerFragment != null && dangerFragment.isVisible()){
            ft.hide(dangerFragment);
        }

        if (scoreFragment != null && scoreFragment.isVisible()){
            ft.hide(scoreFragment);
        }

        ft.show(showFragment);

        // Does not throw if the activity state is already saved, but the switch may then be lost
        // on restore.
        ft.commitAllowingStateLoss();
    }
    @Subscribe
    public void onEventMainThread(FirstEvent firstEvent) {
        // Delete and add events reload the list and also select the first member at once using the
        // current mList; agree and relation-change events only reload.
        if (firstEvent.getMsg().equals("del_family_member")) {
            showLoading();
            mPresenter.loadData();
            updateMessage();//默认删除，显示第一个成员
        }else if (firstEvent.getMsg().equals("add_family_member")) {
            showLoading();
            mPresenter.loadData();
            updateMessage();//默认添加，显示第一个成员
        }else if (firstEvent.getMsg().equals("agree_suc")){
            showLoading();
            mPresenter.loadData();
        }else if (firstEvent.getMsg().equals("modify_relation_suc")){
            showLoading();
            mPresenter.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static access to the last selected member, or null if none has been chosen yet.
     */
    public static FamilyMemberListBean.ListInfoBean transFormDataBean() {
        return mDataBean;
    }

    /**
     * Selects index 1, the first real member, and shows its score page. It requires mList to hold
     * the placeholder plus at least one member.
     */
    public void updateMessage(){
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setClick(false);
        }
        mList.get(1).setClick(true);
        mAdapter.setData(mList);


        familyInfoText.setVisibility(View.GONE);


        mDataBean = mList.get(1);


        showHideFragment(scoreFragment);
    }




}
