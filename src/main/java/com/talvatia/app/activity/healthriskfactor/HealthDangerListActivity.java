/*
 * Shows a health risk factor screen as an expandable list whose header holds a flat list of
 * abnormal items and whose groups come from the family disease list. onLoadData2Remote shows a
 * loading state and asks the presenter to load. The presenter answers through gsonSuccess or
 * showErrMsg, and both of these hide the loading state. gsonSuccess fills both adapters and then
 * expands every group.
 */
package com.talvatia.app.activity.healthriskfactor;

import android.view.View;
import android.widget.ExpandableListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthplan.HealthDangerAdapter;
import com.talvatia.app.adapter.healthplan.HealthDangerExListAdapter;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.presenter.friendchat.HealthDangerConstract;
import com.talvatia.app.presenter.friendchat.HealthDangerPresenter;
import com.talvatia.app.view.ListViewToScrollView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

public class HealthDangerListActivity extends BaseActivity<HealthDangerPresenter> implements HealthDangerConstract.View {

    private ExpandableListView mListview;
    /**
     * Adapter for the expandable groups. gsonSuccess fills it from the family disease list.
     */
    private HealthDangerExListAdapter familyAdapter;
    /**
     * Adapter for the list embedded in the header view, filled with the abnormal items.
     */
    private HealthDangerAdapter adpter;



    @Override
    protected void onInitView() {
        setDefaultTitle("健康风险因素");
        mListview = bindView(R.id.health_danger_listview);
        familyAdapter = new HealthDangerExListAdapter();
        mListview.setAdapter(familyAdapter);

        View head = getLayoutInflater().inflate(R.layout.include_health_danger_head,null);
        ListViewToScrollView listview = head.findViewById(R.id.list_view_head);
        adpter = new HealthDangerAdapter(this,R.layout.item_health_danger_normal);
        listview.setAdapter(adpter);
        mListview.addHeaderView(head);
        // Returning true consumes the group click, so the default expand/collapse toggle never
        // runs. Groups stay expanded as gsonSuccess left them.
        mListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int headPosition, long l) {
                return true;
            }
        });
    }
    @Override
    protected void onLoadData2Remote() {
        showLoading();
        mPresenter.loadData();
    }
    @Override
    protected HealthDangerPresenter onInitLogicImpl() {
        return new HealthDangerPresenter(this,this);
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
    public void gsonSuccess(HealthDangerListBean data) {
        hideLoading();
        // One more than the number of abnormal items, passed as the family adapter's first
        // argument. For example, 3 abnormal items give 4.
        int position =  data.getAbnormalList().size()+1;
        familyAdapter.setData(position,data.getDiseaseFamilyList(),data.getDiseaseFamilyList(),this);
        adpter.setData(data.getAbnormalList());
        // Read after setData so that the group count reflects the data just set.
        int lenth = familyAdapter.getGroupCount();
        // This expands groups 0 to n-1, where n is the number of family groups.
        for(int i =0;i<lenth;i++){
            mListview.expandGroup(i);
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_danger_list;
    }

}
