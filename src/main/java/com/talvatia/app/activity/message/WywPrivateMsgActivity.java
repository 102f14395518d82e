/*
 * Shows a paged list of private messages with pull-to-refresh and load-more, driven by the
 * presenter's loadRemoteData(page, rows) and its callbacks loadDataSuccess, showErrMsg,
 * showEmptyPage and deleteItemSuc. Resume and pull-to-refresh reset to page 1, while load-more
 * advances the page and appends, and the page and mLoadingMore fields tell loadDataSuccess and
 * showErrMsg which kind of load just finished. A delete first records the row index in mPosition,
 * then asks for confirmation, and the row is only removed from list_data once the presenter
 * reports success. Tapping a row opens a conversation screen with the other user's id and a chosen
 * display name.
 */
package com.talvatia.app.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Whn_FriendMailActivity;
import com.talvatia.app.adapter.message.PrivateMsgAdapter;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.message.PrivateMsgConstract;
import com.talvatia.app.presenter.message.PrivateMsgPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

public class WywPrivateMsgActivity extends BaseActivity<PrivateMsgPresenter> implements PrivateMsgConstract.View,PrivateMsgAdapter.DeleteCallBack, AdapterView.OnItemClickListener{
    /**
     * One-based page counter sent with every request; load-more raises it before asking, and
     * showErrMsg lowers it again if that request fails.
     */
    private int page=1;
    /**
     * Page size, sent as a string; it matches the 10 that loadDataSuccess uses to decide whether
     * another page may exist.
     */
    private String rows="10";
    /**
     * Stays null until the first successful load, so the adapter is created with a null list in
     * onInitView.
     */
    private List<NewPrivateMsgEntity.NewPrivateMsg> list_data;
    private CommonPullToRefresh vPullToRefresh;
    private PrivateMsgAdapter mAdapter;
    private RelativeLayout no_data_layout;
    /**
     * Row index of the pending delete; deleteItem sets it and deleteItemSuc reads it, so only one
     * delete can be pending at a time.
     */
    private int mPosition;
    /**
     * True only while a load-more request is outstanding; it selects append over replace when the
     * result arrives.
     */
    private boolean mLoadingMore;



    @Override
    protected void onInitView() {
        setDefaultTitle("消息");
        ListView listview = bindView(R.id.lv_sever_item);
        vPullToRefresh=bindView(R.id.list_view_frame);
        no_data_layout=bindView(R.id.no_data_layout);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);
        mAdapter=new PrivateMsgAdapter(this,list_data);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        mAdapter.setDeleteCallBack(this);


    }

    @Override
    protected void onLoadData2Remote() {
        // Pull-to-refresh always restarts at page 1 through the same path onResume uses.
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request, so after the first page the next call
                // asks for page "2".
                page++;
                mLoadingMore=true;
                mPresenter.loadRemoteData(page+"",rows);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first one, so a return from a
        // conversation refreshes the list and replaces any pages loaded by load-more.
        reloadFirstPage();
    }

    /**
     * Clearing the flag here makes the next result replace list_data instead of being appended to
     * it.
     */
    private void reloadFirstPage() {
        page=1;
        mLoadingMore=false;
        mPresenter.loadRemoteData(page+"",rows);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_wyw_private_msg;
    }

    @Override
    protected PrivateMsgPresenter onInitLogicImpl() {
        return new PrivateMsgPresenter(this,this);
    }

    @Override
    public void loadDataSuccess(List<NewPrivateMsgEntity.NewPrivateMsg> data) {
        // Both indicators are stopped, because this callback serves refresh and load-more alike.
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // A load-more result is appended to list_data, any other load replaces it; item clicks and
        // deletes index into this same list the adapter shows.
        if (mLoadingMore&&list_data!=null)
            list_data.addAll(data);
        else
            list_data=data;
        mLoadingMore=false;
        if (list_data.size()>0)
            no_data_layout.setVisibility(View.GONE);
        mAdapter.setData(list_data);
        // The test uses this page's size, not the total; a page of 7 rows turns load-more off,
        // while 10 rows leaves it on.
        if (data.size()>=10){
            vPullToRefresh.setLoadMoreEnable(true);
        } else{
            vPullToRefresh.setLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        }

    }

    @Override
    public void showEmptyPage() {
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrMsg(String msg) {
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // Rolling the page back makes the next load-more ask for the same page again: if page 3
        // fails, page goes back to 2.
        if (mLoadingMore){
            mLoadingMore=false;
            page--;
        }
    }

    @Override
    public void showNoMoreData(List<Expert_introduce_bean.RowsBean> data) {

    }

    @Override
    public void deleteItemSuc() {
        list_data.remove(mPosition);
        if (list_data==null||list_data.size()==0)
            showEmptyPage();
        else
            mAdapter.setData(list_data);
    }

    @Override
    public void deleteItem(final String id, int position) {
        // The index is saved before the dialog opens, because the confirm handler only gets the
        // id.
        mPosition=position;
       DialogUtils.showTipsSelectDialog(this, "请确认删除私信?", "取消", "确定", new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // When offline the tap only shows a toast and sends no request, so mPosition stays
               // set without a delete.
               if (!NetUtils.isNetworkconnected(WywPrivateMsgActivity.this)) {
                   ToastUtils.popUpToast(R.string.app_connection_failed);
                   return;
               }
               mPresenter.deleteItem("PersonalCenter",id);
           }
       },true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent=new Intent(WywPrivateMsgActivity.this,Whn_FriendMailActivity.class);
        String userName="";
        String userId=list_data.get(position).userId;
        String senduserName=list_data.get(position).senduserName; //发给我的私信人的昵称
        String _userName=list_data.get(position).userName; //我发的私信的名称
        String aliasName=list_data.get(position).aliasName;
        String relationType=list_data.get(position).relationType;
        // With relationType 1 the name falls back to userName, with any other number to
        // senduserName; a non-empty aliasName wins in both cases, and an empty relationType leaves
        // the name "".
        if (!StringUtils.isEmpty(relationType)){
            if (Integer.parseInt(relationType)==1){
                if (StringUtils.isEmpty(aliasName)){
                    userName=_userName;
                }else
                {
                    userName=aliasName;
                }
            }else {
                if (StringUtils.isEmpty(aliasName)){
                    userName=senduserName;
                }else {
                    userName=aliasName;
                }
            }

        }
        intent.putExtra("userId",userId);
        intent.putExtra("userName",userName);
        startActivity(intent);
    }
}
