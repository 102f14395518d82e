/*
 * Shows a grid of relation types for picking a family member's relation, loaded by the presenter
 * from the relation code and gender passed in the intent. The presenter delivers results through
 * gsonSuccess or showErrMsg. A tap then goes one of two ways. When the caller sent no "relations"
 * extra, the screen moves on to FamilyMemberAddFamilyActivity to add a member. When the extra is
 * present, it returns the picked code to the caller and closes.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homefriend.FamilyMemberGridViewAdapter;
import com.talvatia.app.bean.friendchat.FamilyAddListBean;
import com.talvatia.app.presenter.friendchat.FamilyAddListConstract;
import com.talvatia.app.presenter.friendchat.FamilyAddListPresenter;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAddMemberListActivity extends BaseActivity<FamilyAddListPresenter> implements FamilyAddListConstract.View, AdapterView.OnItemClickListener {


    private GridView mGridView;
    /**
     * Holds the same list the adapter shows, so a grid position from onItemClick indexes the
     * matching entry; it stays empty until gsonSuccess replaces it.
     */
    private List<FamilyAddListBean.ListInfoBean> mList = new ArrayList<>();
    private FamilyMemberGridViewAdapter mGridAdapter;
    /**
     * A non-empty value marks picker mode: FamilyMemberMessageModify sends "1" here when it asks
     * for a new relation.
     */
    private String relations;
    private String relationCode;
    private String gender;
    /**
     * Must equal the RESULT_CODE that FamilyMemberMessageModify checks in onActivityResult, or the
     * picked code is ignored there.
     */
    private static final int RESULT_CODE = 24;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_family_member_add_member_list;
    }

    @Override
    protected void onInitView() {
        // Sets the title bar to the "family members" caption with a close icon on the left.
        setDefaultTitle().setLeftTitleAndLeftIcon("家庭成员",R.mipmap.hongbao_guanbi);

        Intent mIntent = getIntent();
        relations = mIntent.getStringExtra("relations");
        relationCode = mIntent.getStringExtra("relationCode");
        gender = mIntent.getStringExtra("gender");

        mGridView = (GridView) bindView(R.id.fragment_family_member_gridview);
        mGridView.setOnItemClickListener(this);
        mGridAdapter = new FamilyMemberGridViewAdapter(this,R.layout.item_family_member_gridview);
        mGridView.setAdapter(mGridAdapter);

    }


    @Override
    protected void onLoadData2Remote() {
        showLoading();
        // Uses the relationCode and gender read from the intent in onInitView;
        // FamilyMemberMessageModify sends an empty relationCode when its canUpdate is "1".
        mPresenter.loadData(relationCode,gender);
    }

    @Override
    protected FamilyAddListPresenter onInitLogicImpl() {
        return new FamilyAddListPresenter(this,this);
    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void showErrMsg(String errMsg) {

        hideLoading();
        ToastUtils.popUpToast(errMsg);
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void gsonSuccess(List<FamilyAddListBean.ListInfoBean> list) {
        hideLoading();
        // Replaces the list rather than appending, so every load shows only the latest server
        // result.
        mList = list;
        mGridAdapter.setData(mList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // An empty or missing "relations" extra means the add-member flow, which passes both the
        // display value and the code on. Otherwise only the dict code goes back in the result,
        // under the key "dictcode".
        if(StringUtils.isEmpty(relations)){
            FamilyMemberAddFamilyActivity.jumpTo(this,mList.get(i).getDictValue(),mList.get(i).getDictCode());
        }else{
            Intent mIntent = new Intent();
            mIntent.putExtra("dictcode",mList.get(i).getDictCode());
            setResult(RESULT_CODE,mIntent);
            finish();
        }
    }
}
