/*
 * Shows a grid of family-relation entries loaded through the presenter and opens the add-family
 * screen for the entry the user taps. Data is asked for with two empty arguments when the fragment
 * first loads and each time it becomes visible again. gsonSuccess replaces both mList and the
 * adapter's data with the same list, and clicks read positions from mList, so the two must stay in
 * step.
 */
package com.talvatia.app.fragment.friendchat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.FamilyMemberAddFamilyActivity;
import com.talvatia.app.adapter.homefriend.FamilyMemberGridViewAdapter;
import com.talvatia.app.bean.friendchat.FamilyAddListBean;
import com.talvatia.app.presenter.friendchat.FamilyAddListConstract;
import com.talvatia.app.presenter.friendchat.FamilyAddListPresenter;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员 新增成员页面
 */
public class FamilyMemberAddMemberFragment extends BaseFragment<FamilyAddListPresenter> implements FamilyAddListConstract.View, AdapterView.OnItemClickListener {
    /**
     * onItemClick reads positions from this list, so it must be the same list last given to the
     * grid adapter.
     */
    private List<FamilyAddListBean.ListInfoBean> mList = new ArrayList<>();
     private GridView mGridView;
     private FamilyMemberGridViewAdapter mGridAdapter;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        getActivity().getIntent();

        mGridView = (GridView) bindView(R.id.fragment_family_member_gridview);
        mGridView.setOnItemClickListener(this);
        mGridAdapter = new FamilyMemberGridViewAdapter(mContext,R.layout.item_family_member_gridview);
        mGridView.setAdapter(mGridAdapter);

    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        // Both request arguments are empty strings.
        mPresenter.loadData("", "");
    }

    @Override
    protected FamilyAddListPresenter onInitLogicImpl() {
        return new FamilyAddListPresenter(this, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_family_member_add_member;
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
    }

    @Override
    public void gsonSuccess(List<FamilyAddListBean.ListInfoBean> list) {
        hideLoading();
        // The list is stored by reference and also handed to the adapter, keeping grid positions
        // and mList indices lined up.
        mList = list;
        mGridAdapter.setData(mList);

    }

    @Override
    public void showFirstNoData() {
    }

    @Override
    public void noNetWork() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the entries each time the fragment is shown again.
        if (!hidden) {
            showLoading();
            onLoadData2Remote();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped entry's dict value and dict code to the add-family screen.
        FamilyMemberAddFamilyActivity.jumpTo(getActivity(),mList.get(position).getDictValue(),mList.get(position).getDictCode());
    }


}
