/*
 * Shows a pull-to-refresh, load-more list of live-stream entries for one category, the `type`
 * given to `newInstance`, and routes taps on each row to login, payment, audience or doctor
 * screens. Loading always goes through `mPresenter.loadServerData(type, row)`, and `row` is the
 * total number of rows wanted, not a page index. `loadSuccess` stores the result in `mBean`, and
 * every click handler reads its row from `mBean` by position, so clicks depend on a successful
 * load. Before acting, most click handlers call `isLogin()`, and many also call `payState()`.
 * Either check can open another screen and stop the action.
 */
package com.talvatia.app.fragment.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.live.CloudLiveActivity;
import com.talvatia.app.activity.live.DoctorLiveActivity;
import com.talvatia.app.activity.live.DoctorLivePayActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.live.HealthCloudLiveAdapter;
import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.live.HealthCloudPresenter;
import com.talvatia.app.presenter.live.IHealthCloud;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

public class HealthCloudLiveFragment extends BaseFragment<HealthCloudPresenter> implements IHealthCloud.View, OnLoadMoreListener,
        HealthCloudLiveAdapter.OnItemClickListener {

    private RelativeLayout rl_no_data;
    private CommonPullToRefresh mPtrClassic;
    private ListView listView;
    private HealthCloudLiveAdapter adapter;
    private String type;
    private HealthCloudLiveBean mBean;
    /**
     * Total rows requested from the server: each request asks for the whole list up to this size.
     * Load more grows it by 10 and refresh resets it to 10.
     */
    private int row=10;

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh goes back to the first 10 rows, so any rows added by load more are dropped
            // until the user scrolls again.
            row = 10;
            mPresenter.loadServerData(type,row);
        }
    };

    /**
     * Stores `type` in the arguments, where `onInitView` reads it back with
     * `getArguments().getString("type")`.
     */
    public static HealthCloudLiveFragment newInstance(String type) {
        HealthCloudLiveFragment informationFragment = new HealthCloudLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        informationFragment.setArguments(bundle);
        return informationFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.health_cloud_live_fragment;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        type=getArguments().getString("type");
        rl_no_data = bindView(R.id.rl_no_data);
        listView = bindView(R.id.listView);
        mPtrClassic = bindView(R.id.mPtrClassic);
        mPtrClassic.setLoadMoreEnable(true);
        mPtrClassic.setPtrHandler(mPtrDefaultHandler);
        mPtrClassic.setOnLoadMoreListener(this);
        // The adapter also receives `type`, so each category can render its rows differently.
        adapter=new HealthCloudLiveAdapter(getContext(),type);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadMore() {
        // Example: after a full first load of 10, `row` becomes 20. If the server returned only 15
        // rows when 20 were asked for, the next call gives 30 > 25, so loading stops instead of
        // requesting again.
        row+=10;
        if (row>mBean.getRows().size()+10) {
            mPtrClassic.setAutoLoadMoreEnable(false);
            mPtrClassic.loadMoreComplete(false);
        }else {
            mPresenter.loadServerData(type,row);
        }
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadServerData(type,row);
    }


    @Override
    protected HealthCloudPresenter onInitLogicImpl() {
        return new HealthCloudPresenter(HealthCloudLiveFragment.this, getActivity());
    }

    @Override
    public void loadSuccess(HealthCloudLiveBean mBean) {
        mPtrClassic.refreshComplete();
        this.mBean=mBean;
        // A null or empty result swaps the list for the no-data layout.
        if (mBean==null || mBean.getRows().size()==0){
            rl_no_data.setVisibility(View.VISIBLE);
            mPtrClassic.setVisibility(View.GONE);
        }else {
            if (mBean.getRows().size()<10){
                mPtrClassic.setAutoLoadMoreEnable(false);
                mPtrClassic.loadMoreComplete(false);
            }else {
                mPtrClassic.setAutoLoadMoreEnable(true);
                mPtrClassic.loadMoreComplete(true);
                mPtrClassic.setLoadMoreEnable(true);
            }
        }
        // The adapter is only updated when a bean arrived, so after a null result it keeps its old
        // rows behind the no-data layout.
        if (mBean!=null){
            adapter.notifyDataChanged(mBean.getRows());
        }
    }

    @Override
    public void showErr() {
        mPtrClassic.refreshComplete();
        rl_no_data.setVisibility(View.VISIBLE);
        mPtrClassic.setVisibility(View.GONE);
    }

    @Override
    public void onCommentClick(int position) {

    }

    @Override
    public void onDetailsClick(int position) {
        // Rows of type "3" do not open a detail screen.
        if (type.equals("3")){
            return;
        }
        //未登录
        if (isLogin()){
            return;
        }

        if (payState(position)){
            return;
        }

        // The flag passed here is true only for type "2" rows.
        CloudLiveActivity.startAudience(HealthCloudLiveFragment.this,position,type.equals("2"),mBean.getRows().get(position));
    }

    @Override
    public void onPraiseClick(int position) {
        //未登录
        if (isLogin()){
            return;
        }
        if (payState(position)){
            return;
        }
        // Reached when `payState` returned false: the row is already bought, or it is free and an
        // order was just placed through `payOrder`.
        ToastUtils.popUpToast("已购买");
    }

    @Override
    public void onFabulousClick(int position) {
        //未登录
        if (isLogin()){
            return;
        }
        String state;
        // Toggles the like: a current flag of 1 sends "-1" to withdraw it, and anything else sends
        // "1".
        if (mBean.getRows().get(position).getDzIsSuppoutNow()==1){
            state="-1";
        }else {
            state="1";
        }


        mPresenter.clickFabulous(mBean.getRows().get(position).getLiveStreamingId(),state,"live_comment", PrefUtilsData.getUserId());
    }

    @Override
    public void fabulousSuccess() {
        // After a like changes, the whole list is reloaded at the current size so the updated flag
        // shows.
        mPresenter.loadServerData(type,row);
    }

    @Override
    public void onShareClick(int position) {

    }

    @Override
    public void onSignUpClick(int position) {

        //未登录
        if (isLogin()){
            return;
        }
        // Any non-zero `getIsBuy()` counts as bought.
        if (mBean.getRows().get(position).getIsBuy()!=0){
            ToastUtils.popUpToast("已购买");
            return;
        }

        // The return value is unused here, because nothing follows the payment check.
        if (payState(position)){
            return;
        }

    }

    @Override
    public void onDoctorLiveClick(int position) {
        //未登录
        if (isLogin()){
            return;
        }

        HealthCloudLiveBean.RowsBean bean = mBean.getRows().get(position);
        String department = bean.getDepartment();
        String departmentInfo = bean.getDepartmentInfo();
        // Joins the parts as "department/departmentInfo  proTitle", leaving out empty parts and
        // their separators. Example: department "A" with an empty info gives "A  T". If both are
        // empty, the result is just the title.
        String departmentStr="";

        if (!TextUtils.isEmpty(department)){
            departmentStr+=department;
        }

        if (!TextUtils.isEmpty(departmentInfo)){
            if (!TextUtils.isEmpty(departmentStr)){
                departmentStr+="/"+departmentInfo;
            }else {
                departmentStr+=departmentInfo;
            }
        }

        if (!TextUtils.isEmpty(departmentStr)){
            departmentStr+="  "+bean.getProTitle();
        }else {
            departmentStr+=bean.getProTitle();
        }

        Intent intent=new Intent(getContext(), DoctorLiveActivity.class);
        intent.putExtra("userId",bean.getUserId());
        intent.putExtra("name",bean.getName());
        intent.putExtra("departmentStr",departmentStr);
        intent.putExtra("eaName",bean.getEaName());
        intent.putExtra("photosma",bean.getPhotosmall());
        getContext().startActivity(intent);
    }

    /**
     * Returns true when the user is not logged in, after opening the login screen. Callers stop on
     * true.
     */
    private boolean isLogin(){
        if (!PrefUtilsData.getIsLogin()) {
            startActivity(new Intent(mContext, Whn_LoginActivity.class));
            return true;
        }
        return false;
    }

    private boolean payState(int position) {

        if ((mBean.getRows().get(position).getIsFree().equals("1")) && mBean.getRows().get(position).getIsBuy() == 0) {
            mPresenter.payOrder(mBean.getRows().get(position).getLiveStreamingId());
            return false;
        }

        //跳转付款  没有支付
        if (mBean.getRows().get(position).getIsBuy() == 0) {
            Intent intent = new Intent(getContext(), DoctorLivePayActivity.class);
            // The row is passed to the payment screen as JSON under "beanJson".
            intent.putExtra("beanJson", new Gson().toJson(mBean.getRows().get(position)));
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode==Activity.RESULT_OK){
            HealthCloudLiveBean.RowsBean rowsBean= (HealthCloudLiveBean.RowsBean) data.getSerializableExtra("live_bean");
            int position = data.getIntExtra("position", -1);
            if (position!=-1){
                mBean.getRows().set(position,rowsBean);
                adapter.notifyDataChanged(mBean.getRows());
            }

        }
    }
}
