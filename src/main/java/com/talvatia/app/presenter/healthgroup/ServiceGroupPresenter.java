/*
 * Fetches paged lists of service groups from the backend and feeds them to the attached view.
 * loadRemoteData searches by name and sort order, and GroupTeam queries by doctor id. Both post to
 * the same request code with 10 rows per page and handle the response the same way: page 1
 * replaces the accumulated rows, later pages append to them, and empty or failed results become
 * empty-page or no-more-data calls. onClick switches the sort order and reloads page 1 with the
 * name and coordinates cached by the last loadRemoteData call, so it depends on an earlier load
 * having set them.
 */
package com.talvatia.app.presenter.healthgroup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGroupPresenter extends BasePresenter<ServiceGroupConstract.View> implements ServiceGroupConstract {
    private final Context mActivity;
    /**
     * Receives every result callback; the anonymous request handlers call it directly.
     */
    private ServiceGroupConstract.View infoView;
    private String groupName;
    /**
     * Location of the most recent request; onClick reuses mLat and mLon when it reloads.
     */
    private String mLat, mLon,docRelationId;
    /**
     * Sort code sent to the server. onClick sets it to 3 or 1, and GroupTeam sends whatever value
     * is current, which is empty until a load or a click sets it.
     */
    private String orderType = "";
    /**
     * Rows of the latest page only, replaced on each successful parse.
     */
    private List<GroupListBean.RowsBean> list = new ArrayList<>();
    /**
     * All rows loaded so far across pages; this same list object is what the view receives in
     * loadDataSuccess and showNoMoreData.
     */
    private List<GroupListBean.RowsBean> list_all = new ArrayList<>();

    public ServiceGroupPresenter(@NonNull ServiceGroupConstract.View infoView, Context mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = mActivity;
    }

    @Override
    public void loadData(String groupName,String page, String LAt,String LON) {

    }

    @Override
    public void onClick(int viewId) {
        // Each sort option updates the highlighted condition, stores its order code and reloads
        // from page 1, so the accumulated list is replaced; docRelationId is sent empty in both
        // cases.
        switch (viewId) {
            // 综合评分
            case R.id.lay_Comprehensivescore:
                infoView.updateSelectCondition(1);
                orderType = "3";
                loadRemoteData(groupName,"1", mLat, mLon, orderType,"");
                break;

            // 会诊次数
            case R.id.lay_Consultationtimes:
                infoView.updateSelectCondition(2);
                orderType = "1";
                loadRemoteData(groupName,"1", mLat, mLon, orderType,"");
                break;
            default:
                break;
        }
    }

    @Override
    public void loadRemoteData(String groupName, final String pageNumber, String LAt, String LON, String OrderType, String docRelationId) {
        this.groupName = groupName;
        this.mLat = LAt;
        this.mLon = LON;
        this.orderType = OrderType;
        this.docRelationId = docRelationId;
        // A JSONException is only printed, so the request is still sent with whatever keys were
        // added before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("page", pageNumber); //页码
            object.put("rows", "10"); //每页行数
            object.put("orderType", OrderType);
            object.put("lat", LAt);//纬度
            object.put("lon", LON);//经度
            object.put("orderNum", "") ;
            object.put("adCode", "");//区域码
            object.put("level", "");//级别
            object.put("ignoreLogin","1");
            object.put("searchValue",groupName);
            object.put("docRelationId",docRelationId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Results reach the view only through the three callbacks below.
        RestApi.getInstance().postElse("660220", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated as no data and is not parsed.
                if(result.isEmpty()){
                    infoView.showEmptyPage();
                }else{

                    try {

                        // A parse failure, a null bean or a non-numeric pageNumber throws into the
                        // catch below and ends as an empty page.
                        GroupListBean _base = new Gson().fromJson(result, GroupListBean.class);
                        list = _base.getRows();

                        // Null rows show the empty page; both size checks below also test for
                        // null, so nothing else runs in that case.
                        if (list==null){
                            infoView.showEmptyPage();
                        }
                        if (list!=null && list.size() >0) {
                            //第一次加载的数据放在list_all中用来传递给前台
                            if (Integer.parseInt(pageNumber) ==1) {
                                list_all.clear();
                                list_all.addAll(list);
                            } else {
                                list_all.addAll(list);
                            }

                            // Passes the whole accumulated list with the server's total, not just
                            // the new page.
                            infoView.loadDataSuccess(list_all, _base.getTotal());
                        }
                        // An empty page 1 means there are no results at all. An empty later page
                        // means paging has reached the end, and the rows already loaded are handed
                        // back unchanged.
                        if (list!=null && list.size() == 0) {
                            if (Integer.parseInt(pageNumber) ==1) {
                                infoView.showEmptyPage();
                            } else{
                                infoView.showNoMoreData(list_all);
                            }
                        }
                    }catch (Exception ex){
                        infoView.showEmptyPage();
                    }
                }
            }
            @Override
            public void onFail() {
                // A server failure is shown the same way as no data.
                infoView.showEmptyPage();
            }

            @Override
            public void netUnlink() {
                // With no network, the user gets a toast and the view gets an empty error message.
                ToastUtils.popUpToast(R.string.no_data_net);
                infoView.showErrMsg("");
            }
        });

    }


    /**
     * Queries groups tied to a doctor. It sends docId and a fixed checkType of 2 instead of a
     * search value, takes the sort order from the orderType field rather than from a parameter,
     * and leaves the cached group name untouched.
     */
    @Override
    public void GroupTeam(final String pageNumber, String LAt, String LON,String doctorId) {

        this.mLat = LAt;
        this.mLon = LON;
        this.docRelationId = doctorId;
        JSONObject object = new JSONObject();
        try {
            object.put("page", pageNumber);
            object.put("rows", "10");
            object.put("orderType", orderType);
            object.put("docId",doctorId );
            object.put("circleName","");
            object.put("checkType","2");
            object.put("ignoreLogin","1");
            object.put("lat",LAt);
            object.put("lon",LON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same request code and the same page handling as loadRemoteData, so both methods
        // share list_all; a page-1 result from either one clears the rows the other loaded.
        RestApi.getInstance().postElse("660220", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if(result.isEmpty()){
                    infoView.showEmptyPage();
                }else{

                    try {

                        GroupListBean _base = new Gson().fromJson(result, GroupListBean.class);
                        list = _base.getRows();
                        if (list==null){
                            infoView.showEmptyPage();
                        }
                        if (list!=null && list.size() >0) {
                            //第一次加载的数据放在list_all中用来传递给前台
                            if (Integer.parseInt(pageNumber) ==1) {
                                list_all.clear();
                                list_all.addAll(list);
                            } else {
                                list_all.addAll(list);
                            }

                            infoView.loadDataSuccess(list_all, _base.getTotal());
                        }
                        if (list!=null && list.size() == 0) {
                            if (Integer.parseInt(pageNumber) ==1) {
                                infoView.showEmptyPage();
                            } else{
                                infoView.showNoMoreData(list_all);
                            }
                        }
                    }catch (Exception ex){
                        infoView.showEmptyPage();
                    }
                }
            }

            @Override
            public void onFail() {
                infoView.showEmptyPage();
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(R.string.no_data_net);
                infoView.showErrMsg("");
            }
        });
    }
}
