/*
 * Shows a paged list of experts for the user to pick one, and hands the pick back to the screen
 * that opened it. Launch extras are read once in onInitView. The interType extra then chooses
 * which of two request codes fills the list, both at first load and on every pull-down or
 * load-more. The two loaders share page, list_all and myDialog, and both drop the expert whose
 * userId came in with the intent. A tap either finishes at once with result 10007 or opens
 * SelectMoreExpertDialog. A result code 2 coming back from a screen started here is passed on as
 * 10007 too.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.SelectMoreExpertDialog;
import com.talvatia.app.adapter.healthexpert.SelectExpertAdapter;
import com.talvatia.app.bean.expert.NewSelectExpertEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSelectActivity extends BaseActivity implements OnLoadMoreListener{
    private Dialog myDialog = null;
    private SelectExpertAdapter adapter;

    private String serviceId;
    /**
     * Static, so every instance of this activity shares one value, and the last one to run
     * onInitView sets it.
     */
    private static String  eaId;
    /**
     * Starts as the launch extra but is replaced by the tapped row's flag in the item click
     * handler.
     */
    private boolean serviceReservation;
    private ListView listView;
    private CommonPullToRefresh mCommonPullToRefresh;
    private String lat;
    private String lon;
    private String areaCode;
    private String serverWay;
    private String interType = "";
    /**
     * Every row shown so far across pages, and the adapter's backing data; it is emptied only when
     * a page 1 response parses.
     */
    private List<NewSelectExpertEntity.RowsBean> list_all = new ArrayList<>();
    /**
     * 1-based page number sent with each request; loadMore raises it, pull-down resets it, a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Rows of the most recent response only, used to decide whether more pages exist.
     */
    private List<NewSelectExpertEntity.RowsBean> list;
    private String type;
    private String dateDay="";
    private String expertUserId="";
    private String pointOfTime;           //预约时间
    private RelativeLayout no_data_layout;
    private RelativeLayout bottom_layout;
    /**
     * Lets loadRemoteData open the loading dialog only on its first call.
     */
    private boolean isStart=true;
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.select_expert_activity;
    }

    @Override
    protected void onInitView() {
        Intent intent=getIntent();
         eaId=intent.getStringExtra("eaId");
        serviceId=intent.getStringExtra("serviceId");
        serviceReservation=intent.getBooleanExtra("serviceReservation",false);
        expertUserId=intent.getStringExtra("userId");
        lat=intent.getStringExtra("lat");
        lon=intent.getStringExtra("lon");
        areaCode=intent.getStringExtra("areaCode");
        serverWay=intent.getStringExtra("serverWay");
        //1是当前时间 2是已选择时间
        interType=intent.getStringExtra("interType");
        dateDay=intent.getStringExtra("dateDay");
        pointOfTime=intent.getStringExtra("pointOfTime");
        setDefaultTitle("选择专家");
        initView();
        // Only "1" and "2" start a load; any other value, here or in loadMore and refresh, sends
        // no request.
        if(interType.equals("1")){
            loadRemoteData();
        }else if(interType.equals("2")){
            loadRemoteDataSlecTime();
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }
    //当前时间
    private void loadRemoteData() {
      // myDialog stays non-null after dismiss, so the dialog appears for the first load only, not
      // for later pages or refreshes.
      if(isStart){
          if (myDialog==null){
              myDialog= DialogUtils.showRefreshDialog(this);
          }
          isStart=false;
      }

        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("page", page);
            // Ten rows per page, matching the under-10 check below that ends paging.
            jsonObject1.put("rows", 10);
            jsonObject1.put("serviceDictId", serviceId);
            jsonObject1.put("eaId", eaId);
            // Location fields go out only when the service way contains "上门", the same test
            // initView uses to pick adapter type "2".
            if (serverWay.contains("上门")) {
                jsonObject1.put("lat", lat);
                jsonObject1.put("lon", lon);
                jsonObject1.put("areaCode", areaCode);
            }
            jsonObject1.put("areaCode", PrefUtils.getString(this, "code1", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111183", jsonObject1.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json_object) {
                // The dialog is dismissed and both refresh and load-more indicators are reset
                // before the body is examined, so every success path clears them.
                if (myDialog!=null){
                    myDialog.dismiss();
                }
                mCommonPullToRefresh.refreshComplete();
                // Re-enables load-more first; the checks further down switch it off again when
                // this page turns out to be the last.
                mCommonPullToRefresh.loadMoreComplete(true);
                // An empty body on page 1 shows the no-data layout; on later pages the rows
                // already shown stay.
                if (json_object.isEmpty()) {
                    if (page == 1) {
                        bottom_layout.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        bottom_layout.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                    }

                } else {
                    try {
                        Gson gson = new Gson();
                        NewSelectExpertEntity expert = gson.fromJson(json_object, NewSelectExpertEntity.class);
                        list = expert.getRows();
                        if (page == 1 ) {
                            // Page 1 replaces the list, later pages append, so a refresh never
                            // duplicates rows.
                            list_all.clear();
                        }
                        list_all.addAll(list);
                        //移除传入的专家
                        deleteOneExpert(list_all);
                        adapter.setData(list_all);
                        adapter.notifyDataSetChanged();
                        // An empty page means nothing is left; list is null when the response has
                        // no rows field, and then addAll above throws into the catch.
                        if (list != null && list.size() == 0) {
                            mCommonPullToRefresh.loadMoreComplete(false);
                        }
                        if (page == 1) {
                            // A first page with fewer than 10 rows, counted before the excluded
                            // expert is removed, is treated as the last page.
                            if (list != null && list.size() < 10) {
                                mCommonPullToRefresh.loadMoreComplete(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.popUpToast("数据获取失败");
                        if (page == 1) {
                            bottom_layout.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                onListFailed(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                onListFailed(R.string.no_data_net);
            }
        });
    }

    private void loadRemoteDataSlecTime() {
        if (myDialog==null){
            myDialog=DialogUtils.showRefreshDialog(this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // Twenty rows per page here, while the end check below compares the response total,
            // not the row count, against 10.
            jsonObject.put("rows", 20);
            // 判断上门特有的参数
            if ((!StringUtils.isEmpty(serverWay))&&serverWay.contains("上门")) {
                jsonObject.put("lat", lat);
                jsonObject.put("lon", lon);
            }
            if (!StringUtils.isEmpty(dateDay)) {
                // Every dash is stripped before sending, so a dashed day string is sent in its
                // digits-only form; a value without dashes is sent unchanged.
                if (dateDay.contains("-")) {
                    jsonObject.put("pointOfDay", dateDay.replace("-", ""));
                } else {
                    jsonObject.put("pointOfDay", dateDay);
                }
            }
            // pointOfTime and pointOfDay are added only when present, so a request without them
            // still goes out with the paging and service fields.
            if (!StringUtils.isEmpty(pointOfTime)) {

                jsonObject.put("pointOfTime", pointOfTime);

            }
            jsonObject.put("serviceDictId", serviceId);
            jsonObject.put("eaId", eaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111199", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String str) {
                if (myDialog!=null){
                    myDialog.dismiss();
                }
                mCommonPullToRefresh.refreshComplete();
                mCommonPullToRefresh.loadMoreComplete(true);
                if (str.isEmpty()) {
                    if (page == 1) {
                        bottom_layout.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        bottom_layout.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                    }

                } else {
                    try {
                        Gson gson = new Gson();
                        NewSelectExpertEntity expert = gson.fromJson(str,NewSelectExpertEntity.class);
                        list = expert.getRows();
                        if (page == 1) {
                            list_all.clear();
                        }
                        list_all.addAll(list);
                        //移除传入的专家
                        deleteOneExpert(list_all);
                        adapter.setData(list_all);
                        adapter.notifyDataSetChanged();
                        if (list != null && list.size() == 0 ) {
                            ToastUtils.popUpToast("没有更多数据了");
                            mCommonPullToRefresh.loadMoreComplete(false);
                        }
                        // A total under 10 turns load-more off with setLoadMoreEnable, not just
                        // for this page; nothing in this class turns it back on.
                        if(expert.getTotal()<10){
                            mCommonPullToRefresh.setLoadMoreEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            bottom_layout.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onFail() {
                onListFailed(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                onListFailed(R.string.no_data_net);
            }
        });
    }
    /** Shared failure handling of both list requests; msgRes is the toast text. */
    private void onListFailed(int msgRes) {
        // Passing true keeps load-more available, so the same page can be requested again after a
        // failure.
        mCommonPullToRefresh.refreshComplete();
        mCommonPullToRefresh.loadMoreComplete(true);
        if (myDialog!=null){
            myDialog.dismiss();
        }
        if (page == 1) {
            bottom_layout.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            // A failed load-more is asked for again on the next pull.
            page = page - 1;
        }
        // The message is looked up through GTServiceManager.context rather than this activity.
        ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(msgRes));
    }
    /**
     * Walks with an explicit iterator because removing during a for-each over the list would throw
     * ConcurrentModificationException. Every row whose userId equals expertUserId is removed; for
     * example, with expertUserId "A" and rows A, B, A, only B remains. When expertUserId is null
     * or empty, nothing is removed.
     */
    private void deleteOneExpert(List<NewSelectExpertEntity.RowsBean> list) {
        Iterator<NewSelectExpertEntity.RowsBean> iterator = list.iterator();
        while (iterator.hasNext())
        {
            NewSelectExpertEntity.RowsBean bean = iterator.next();
            if (!StringUtils.isEmpty(expertUserId)) {
                if(expertUserId.equals(bean.getUserId())){
                    iterator.remove();
                }
            }
        }

    }
    private void initView() {
        listView=(ListView)findViewById(R.id.listView);
        no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout);
        bottom_layout=(RelativeLayout)findViewById(R.id.bottomLayout);
        mCommonPullToRefresh=(CommonPullToRefresh)findViewById(R.id.list_view_frame);
        // Load-more and pull-to-refresh are turned on once here; the loaders may later turn
        // load-more off.
        mCommonPullToRefresh.setLoadMoreEnable(true);
        mCommonPullToRefresh.setPullToRefresh(true);
        mCommonPullToRefresh.setOnLoadMoreListener(this);
        mCommonPullToRefresh.setPtrHandler(mPtrDefaultHandler);
        mCommonPullToRefresh.autoRefresh(false);
        // Type "2" for a service way containing "上门", else "1"; the adapter receives it as its
        // third argument.
        if(serverWay.contains("上门")){
            type="2";
        }else{
            type="1";
        }
        // list has not been assigned yet at this point; rows reach the adapter later through
        // setData(list_all).
        adapter=new SelectExpertAdapter(NewSelectActivity.this,list,type);
        listView.setAdapter(adapter);
        adapter.setOnItemClickLisner( new SelectExpertAdapter.OnItemClick() {
            @Override
            public void onListViewItemClick(int position, NewSelectExpertEntity.RowsBean rowsBean) {
                String hospitalStr=rowsBean.getHospitalStr();
                serviceReservation=rowsBean.isServiceReservation();
                String docTime=rowsBean.getDocTime();
                // Reservation on: a hospitalStr containing "DOC000" finishes with this row; any
                // other or empty hospitalStr opens SelectMoreExpertDialog with 0 when docTime is
                // "0", else 1. Reservation off: "DOC000" still finishes, and every other case
                // opens the dialog with 1. docTime is only read when the dialog is opened.
                if(serviceReservation){
                    //预约方式开通  跳到 买单界面 或选门诊
                    if(!StringUtils.isEmpty(hospitalStr)){
                        if(hospitalStr.contains("DOC000")){
                            //跳到买单界面
                            finishAndPassValue(rowsBean);
                        }else{
                            // 选门诊
                            if(docTime.equals("0")){
                                // The third argument is 0 only on this reservation path with
                                // docTime "0"; every other dialog call passes 1.
                                SelectMoreExpertDialog.jumpTo(NewSelectActivity.this, rowsBean,0);
                            }else{
                                SelectMoreExpertDialog.jumpTo(NewSelectActivity.this, rowsBean,1);
                            }
                        }
                    }else{
                        if(docTime.equals("0")){
                            SelectMoreExpertDialog.jumpTo(NewSelectActivity.this, rowsBean,0);
                        }else{
                            SelectMoreExpertDialog.jumpTo(NewSelectActivity.this, rowsBean,1);
                        }
                    }
                }else{
                    //未打开预约方式  跳转选择下一个界面
                    if(!StringUtils.isEmpty(hospitalStr)){
                        if(hospitalStr.contains("DOC000")){
                            //跳到买单界面
                            finishAndPassValue(rowsBean);
                        }else{
                            SelectMoreExpertDialog.jumpTo(NewSelectActivity.this, rowsBean,1);
                        }
                    }else{
                        SelectMoreExpertDialog.jumpTo(NewSelectActivity.this, rowsBean,1);
                    }
                }
            }
        });
    }


    //上拉加载更多
    @Override
    public void loadMore() {
        // Increments before loading; a failed request rolls it back, so the next load-more asks
        // for that page again.
        page = page + 1;
        // Same branch on interType as the first load, so paging always uses the request that
        // filled page 1.
        if(interType.equals("1")){
            loadRemoteData();
        }else if(interType.equals("2")){
            loadRemoteDataSlecTime();
        }
    }

    //下拉刷新
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Back to page 1 so the response clears list_all instead of appending to it.
            page=1;
            if(interType.equals("1")){
                loadRemoteData();
            }else if(interType.equals("2")){
                loadRemoteDataSlecTime();
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is acted on. The three extras are copied from the returned data under
        // result 10007, the same keys finishAndPassValue sets, so the caller gets the same fields
        // either way. A code 2 result with null data would throw at getExtras.
        if (resultCode == 2) {
            Intent intent = new Intent();
            intent.putExtra("userId", data.getExtras().getString("userId"));
            intent.putExtra("attentionId", data.getExtras().getString("attentionId"));
            intent.putExtra("hospitalStr", data.getExtras().getString("hospitalStr"));
            setResult(10007, intent);
            finish();
        }
    }
    //回传前一个界面
    public void finishAndPassValue (NewSelectExpertEntity.RowsBean rowsBean){
        Intent intent = new Intent();
        intent.putExtra("userId", rowsBean.getUserId());
        intent.putExtra("attentionId", rowsBean.getAttentionCount());
        intent.putExtra("hospitalStr", rowsBean.getHospitalStr());
        setResult(10007, intent);
        finish();
    }
}
