/*
 * Loads health plan lists through RestApi and shapes them for the screen. getFirstListData posts
 * paging and user fields, parses the response's rows into Wyw_Health_Plan items and hands them to
 * the view. getSecondListData fetches sub-items for the given task ids and returns them with the
 * caller's position. configData marks which items start a new group, and configData1 then uses
 * those marks to decide which items draw a connecting line, so configData1 depends on configData
 * having run first.
 */
package com.talvatia.app.presenter.healthplan;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.Wyw_HealthPlanActivity;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan1;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Wyw_HealthPlanPresenter extends BasePresenter<Wyw_HealthPlanConstract.View> implements Wyw_HealthPlanConstract {

    /**
     * Scratch state for configData: overwritten with the previous item and its derived parts on
     * every pass, so afterwards it holds only the last comparison.
     */
    private Wyw_Health_Plan groupBeanLast;
    private String year_last="";
    private String month_last="";
    private String year1_last="";//上一条的年份
    private Gson gson;
    private Activity mActivity;
    private Wyw_HealthPlanConstract.View view;
    public Wyw_HealthPlanPresenter(@NonNull Wyw_HealthPlanConstract.View view, Wyw_HealthPlanActivity healthPlanActivity) {
        attachView(view);
        this.view=view;
        this.mActivity=healthPlanActivity;
        gson=new Gson();
    }

    @Override
    public void getFirstListData(String page, String rows, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("page",page);
            object.put("rows",rows);
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("540002", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated as no plans: the view shows its empty page and gets no
                // onSuccess call.
                if(result.isEmpty())
                {
                    getView().showEmptyPage();
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // The list sits in the rows field; a missing field or bad JSON lands in the
                    // catch below, leaving the view without any callback.
                    String rows=jsonObject.getString("rows");
                    Type type=new TypeToken<List<Wyw_Health_Plan>>(){}.getType();
                    List<Wyw_Health_Plan> list=gson.fromJson(rows,type);
                        getView().onSuccess(list);
                    Log.e("TAG", "222222222222");
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                getView().onFailure();
            }
            @Override
            public void netUnlink() {
                // Without network only a toast appears; the view gets neither onSuccess nor
                // onFailure.
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public void getSecondListData(String taskIds, final int pos, String hasMore) {
        JSONObject object = new JSONObject();
        try {
            object.put("taskIds",taskIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("540003", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty body ends the call silently, with no toast or view callback.
                if (result.isEmpty())
                {
                    return;
                }
                Wyw_Health_Plan1 wyw_health_plan1=new Gson().fromJson(result,Wyw_Health_Plan1.class);
                String returnState = wyw_health_plan1.getReturnState();
                // Only the suc state reaches the view; err_001 and err_002 each show a toast, and
                // any other state does nothing.
                if(returnState.equals("suc")){
                    List<Wyw_Health_Plan1.ResultBean> list= wyw_health_plan1.getResult();
                    getView().callBackSecondList(list,pos);
                }else if(returnState.equals("err_001")){
                    ToastUtils.popUpToast("参数异常");
                }else if(returnState.equals("err_002")){
                    ToastUtils.popUpToast("系统异常");
                }
                Log.e("TAG", "111111111111111111");
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public List<Wyw_Health_Plan> configData(List<Wyw_Health_Plan> list) {
        // Item 0 always opens a group. Each later item opens one when its TimeUtils.formatDateyy1
        // part of getRq() differs from the previous item's, or, failing that, when its
        // formatDateMM1 part differs. Example: derived pairs (A,1), (A,1), (A,2), (B,2) give title
        // flags true, false, true, true.
        for(int i=0;i<list.size();i++){
            Wyw_Health_Plan groupBean=list.get(i);
            if(i==0){
                groupBean.setTitleAcuur(true);
            }
            if(i>0){
                groupBeanLast=list.get(i-1);
                year_last=groupBeanLast.getRq();
                month_last= TimeUtils.formatDateMM1(year_last);
                year1_last=TimeUtils.formatDateyy1(year_last);
                String year=groupBean.getRq();
                String month= TimeUtils.formatDateMM1(year);
                String year1=TimeUtils.formatDateyy1(year);
                if(!year1.equals(year1_last)){
                    groupBean.setTitleAcuur(true);
                }
                else if(!month.equals(month_last)){
                    groupBean.setTitleAcuur(true);
                }else {
                    groupBean.setTitleAcuur(false);
                }
            }
        }
        // The line flags need every title flag already set, so they are computed in a second pass.
        return configData1(list);
}
    public List<Wyw_Health_Plan> configData1(List<Wyw_Health_Plan> list) {
        for(int i=0;i<list.size();i++){
            Wyw_Health_Plan groupBean=list.get(i);
            // An item draws a line only when the next item continues its group; the last item
            // never does. With title flags true, false, true, true this gives lines true, false,
            // false, false.
            if(i==list.size()-1){
                groupBean.setShowLine(false);
            }else{
                Wyw_Health_Plan groupBean1=list.get(i+1);
                if(groupBean1.isTitleAcuur()){
                    groupBean.setShowLine(false);
                }else {
                    groupBean.setShowLine(true);
                }
            }
        }
        return list;
    }
}
