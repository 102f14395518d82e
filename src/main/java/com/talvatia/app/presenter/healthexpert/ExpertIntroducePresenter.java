/*
 * Presenter behind an expert's introduction screen: each request method builds a small JSON body,
 * posts it through RestApi under a numeric request code, and in the OnRequestResult callbacks
 * parses the reply with Gson or JSONObject, then passes the result, an empty page or a toast to
 * the view. The detail, service, team and score requests pair showLoading with hideLoading, while
 * the follow, unfollow and problem requests show no indicator. The detail request stores the user
 * id that the score request later sends, so the detail must be loaded first. The other methods
 * answer synchronously, deciding which buttons, arrows and intro sections to show and colouring
 * parts of count labels.
 */
package com.talvatia.app.presenter.healthexpert;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.bean.expert.AttentionExpert;
import com.talvatia.app.bean.expert.CancleAttentionBean;
import com.talvatia.app.bean.expert.ExpertScoreBean;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.expert.NewExpertProviderService;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertIntroducePresenter extends BasePresenter<ExpertIntroduceConstract.View> implements ExpertIntroduceConstract {

    /**
     * Same view as the one given to attachView; most callbacks use this reference, though
     * haveProblem reports through mView.
     */
    private ExpertIntroduceConstract.View infoView;
    /**
     * Read only in formatTextView2, to look up a colour resource.
     */
    private Context mActivity;
    /**
     * Replaced by the rows of each team response, so it can become null when a reply carries no
     * rows.
     */
    private List<GroupListBean.RowsBean> list = new ArrayList<>();
    /**
     * Last parsed expert detail, overwritten on each successful detail response.
     */
    private Expert_detail_title entity;
    /**
     * Set by loadExpertDetailTitle and sent by loadExpertScore; it stays null until the first
     * detail request.
     */
    private String mUserId;
    private String body1 = "{\"photosmall\":\"http:\\/\\/192.168.19.27:8080\\/\\/website\\/skin\\/default\\/images\\/DefaultAvatar.png\",\"disArray\":[],\"returnState\":\"suc\",\"isOpenOnsiteService\":false,\"userRegTime\":\"2016-09-14T15:52:59\",\"docSpecialty\":\"\",\"gender\":1,\"distance\":null,\"teamCount\":0,\"contractTeamProtocolId\":\"\",\"createUserName\":null,\"rfqId\":null,\"userCode\":\"10239070\",\"familyContractTeamId\":\"\",\"eaName\":null,\"state\":null,\"docResume\":\"\",\"department\":\"\",\"hospital\":\"\",\"customsLisence\":null,\"userinfoId\":\"17486258624301056100001\",\"serviceRadiusState\":\"-1\",\"countDatil\":0,\"docType\":\"\",\"memberCount\":0,\"createUserCode\":null,\"blacklist\":0,\"docCheckState\":null,\"userName\":null,\"userId\":\"17486258624301057100001\",\"proTitle\":\"\",\"docCheckUser\":null,\"createTime\":null,\"authorizeId\":\"\",\"docCheckTime\":null,\"serviceRadius\":null,\"isproId\":\"47905561489999872100001\",\"conMemberCount\":0,\"userCode1\":null,\"name\":\"张三\",\"attentionId\":\"\",\"prostate\":1,\"departmentInfo\":\"\",\"hospitalStr\":null,\"createName\":null}";

    /**
     * Registers the view with the base class and also keeps its own reference for the callbacks;
     * the context is kept for resource lookups.
     */
    public ExpertIntroducePresenter(@NonNull ExpertIntroduceConstract.View view, Context activity) {
        attachView(view);
        this.infoView = view;
        this.mActivity = activity;
    }

    @Override
    public void loadData(String s, String s1, String s2) {

    }

    @Override
    public void loadExpertDetailTitle(final String userId,String lat,String lon) {
        // Stored before sending, so a later loadExpertScore reuses this id even if the detail
        // request itself fails.
        mUserId = userId;
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("lat", lat);
            object.put("lon", lon);
            object.put("ignoreLogin",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // hideLoading runs first in all three callbacks, so the indicator shown above is cleared
        // whatever the outcome.
        RestApi.getInstance().postElse("660101", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {
                        MLog.i("660101获得的数据",msg);
                        infoView.hideLoading();
                        // An empty body shows the empty page, but a body Gson cannot parse is only
                        // logged and leaves the view unchanged.
                        if (msg.isEmpty()) {
                            infoView.showEmptyPage();
                            return;
                        }

                        try {
                            
                            entity = new Gson().fromJson(msg, Expert_detail_title.class);
                            infoView.loadDataSuccess(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void netUnlink() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }

                    @Override
                    public void onFail() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_serve);
                    }
                });

    }

    @Override
    public void loadExpertProviderSer(String userId) {
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("serviceUserId", userId);
            object.put("ignoreLogin",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111182", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {
                        infoView.hideLoading();
                        // Unlike the detail request, an empty reply leaves the view as it is,
                        // while a malformed one raises a toast.
                        if (msg.isEmpty()) return;
                        try {
                            List<NewExpertProviderService.RowsBean> sercices = null;
                            NewExpertProviderService bean = new Gson().fromJson(msg, NewExpertProviderService.class);
                            // No null or empty check is made on the rows before they are handed to
                            // the view.
                            sercices = bean.getRows();

                            infoView.loadExpertProviderSerSuc(sercices);
                        } catch (Exception e) {
                            ToastUtils.popUpToast("后台返回数据错误");
                        }
                    }

                    @Override
                    public void netUnlink() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }

                    @Override
                    public void onFail() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_serve);
                    }
                });
    }

    @Override
    public void attentionExpert(final String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("attentionId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No loading indicator is used for this request, so the callbacks only raise toasts.
        RestApi.getInstance().postElse("111125", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {

                        if (msg.isEmpty()) return;
                        try {

                            AttentionExpert attention = null;
                            // The reply's state value is itself parsed as JSON into
                            // AttentionExpert, whose own state decides the outcome; a missing
                            // state key throws and is only logged.
                            JSONObject jO = new JSONObject(msg);
                            String state = jO.getString("state");
                            attention = new Gson().fromJson(state, AttentionExpert.class);
                            if (attention != null) {
                                // Only add_suc passes the parsed bean to the view; any other state
                                // shows the failure toast.
                                if (attention.getState().equals("add_suc")) {
                                    ToastUtils.popUpToast("关注成功");
                                    infoView.attentionSuc(attention);
                                } else {
                                    ToastUtils.popUpToast("关注失败");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void netUnlink() {
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.popUpToast(R.string.no_data_serve);
                    }
                });
    }

    @Override
    public void cancleAttention(String userId) {
        JSONObject object = new JSONObject();
        try {
            // The id goes under the key id, whereas attentionExpert sends it under attentionId.
            object.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //取消关注的接口
        RestApi.getInstance().postElse("111126", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {

                        if (msg.isEmpty()) return;
                        try {
                        CancleAttentionBean attention = new Gson().fromJson(msg, CancleAttentionBean.class);
                        if (attention != null) {
                            String states = attention.getState();
                            // Only "del_suc" and "del_err" show a message; any other state, or
                            // a missing one, does nothing.
                            if (states.equals("del_suc")) {
                                ToastUtils.popUpToast("取消关注成功");
                                infoView.cancelAttentionSuc();
                            } else if (states.equals("del_err")) {
                                ToastUtils.popUpToast("取消关注失败");
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void netUnlink() {
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.popUpToast(R.string.no_data_serve);
                    }
                });
    }

    @Override
    public void loadExpertBelongTeam(String lat,String lon,String docId) {
        infoView.showLoading();
        JSONObject object = new JSONObject();

        try {
            // Always asks for the first page of ten rows, so this method never requests teams
            // beyond those.
            object.put("page", "1");
            object.put("rows", "10");
            object.put("orderType", "");
            object.put("docId", docId);
            object.put("circleName", "");
            object.put("checkType", "2");
            object.put("ignoreLogin", "1");
            object.put("lat", lat);
            object.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660220", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {
                        infoView.hideLoading();
                        if (msg.isEmpty()) return;
                        try {

                            GroupListBean bean = new Gson().fromJson(msg, GroupListBean.class);
                            list = bean.getRows();
                            // An empty or missing row list passes nothing to the view, whose
                            // loading indicator is already hidden.
                            if (null != list && list.size() > 0) {
                                infoView.loadExpertBelongTeamSuc(list);
                            }
                        } catch (Exception e) {
                            // A parse failure shows the empty page instead of a toast.
                            infoView.showEmptyPage();
                        }

                    }

                    @Override
                    public void netUnlink() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }

                    @Override
                    public void onFail() {
                        // A failed request shows the empty page, while network loss only raises a
                        // toast.
                        infoView.showEmptyPage();
                    }
                });
    }

    @Override
    public boolean isShowAccreditButton(boolean accreditBoolean) {
        return !accreditBoolean;
    }

    @Override
    public boolean isShowSignButton(String attentionID, String userID, String docType, String signState) {
        // An empty userID always hides the button. When attentionID is set, only signState 1 shows
        // it. Otherwise an empty signState falls back to docType, where an empty value or 3 shows
        // it, and a non-empty signState shows it for 0 or 1. For example, an empty attentionID, an
        // empty signState and docType 2 give false.
        if (StringUtils.isEmpty(userID)) {
            return false;
        } else {
            if (!StringUtils.isEmpty(attentionID)) {
                //已关注
                if (StringUtils.isEmpty(signState)) {
                    return false;
                }
                return signState.equals("1");
            } else {
                //未关注

                if (StringUtils.isEmpty(signState)) {
                    //医生状态
                    if (StringUtils.isEmpty(docType)) {
                        return true;
                    } else {
                        return docType.equals("3");
                    }

                } else {
                    return signState.equals("0") || signState.equals("1");
                }
            }
        }
    }

    @Override
    public boolean isShowMoreTitleArrow(String[] resumeList) {
        // True only for two or more entries; null, empty and single-entry arrays all give false.
        if (resumeList == null) {
            return false;
        }
        if (resumeList.length == 0 || resumeList.length == 1) {
            return false;
        }
        if (resumeList.length > 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getLoopNum(String[] resumeList) {
        int num = resumeList.length;
        return 0;
    }

    @Override
    public String getDepartMent(String[] resumeList, int position) {
        // Returns the entry at position only when the array has at least two entries and position
        // is below its length. A single-entry array gives an empty string even for position 0.
        if (resumeList == null) {
            return "";
        }
        if (resumeList.length == 1) {
            return "";
        }
        if (resumeList.length <= position) {
            return "";
        }
        return resumeList[position];
    }

    @Override
    public void loadExpertScore() {//对专家的综合评分
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            // Holds whatever id the last loadExpertDetailTitle call stored.
            object.put("userId", mUserId);
            object.put("ignoreLogin",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660102", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {
                        MLog.i("660101获得的数据",msg);
                        infoView.hideLoading();
                        // An empty reply or a parse failure leaves the score view untouched, with
                        // loading already hidden.
                        if (msg.isEmpty()) return;
                        try {
                            ExpertScoreBean bean = new Gson().fromJson(msg, ExpertScoreBean.class);
                            infoView.loadScoreDataSuccess(bean);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void netUnlink() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_net);
                    }

                    @Override
                    public void onFail() {
                        infoView.hideLoading();
                        ToastUtils.popUpToast(R.string.no_data_serve);
                    }
                });
    }

    @Override
    public int isShowExpertIntroItem(Expert_detail_title entity) {
        //0默认 1现实详情和擅长   2 只现实擅长  3 只显示详情
        if (entity != null) {
            // Specialty is checked before resume, so 1 wins when both are present; a null entity
            // or two empty texts give 0.
            String docSpecialty = entity.getDocSpecialty();
            String docResume = entity.getDocResume();
            if (!StringUtils.isEmpty(docSpecialty) && !StringUtils.isEmpty(docResume)) {
                return 1;
            } else if (!StringUtils.isEmpty(docSpecialty)) {
                return 2;
            } else if (!StringUtils.isEmpty(docResume)) {
                return 3;
            }
        }
        return 0;
    }

    @Override
    public SpannableString formatTextView(String contents, int zanNum) {
        SpannableString msp;
        int num = 0;
        // The span end grows with the digit count: 0 to 9 gives end 3, colouring index 2 only, and
        // 10 or more gives end 4, colouring indexes 2 and 3. For example, zanNum 42 colours
        // characters 2 and 3. contents must be at least that long or setSpan throws.
        if (zanNum >= 0 && zanNum < 10) {
            num = 3;
        } else if (zanNum >= 10) {
            num = 4;
        }
        msp = new SpannableString(contents);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#6A6A6A")), 2, num, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return msp;
    }

    @Override
    public SpannableString formatTextView2(String contents, int zanNum) {
        SpannableString msp;
        int num = 0;
        // The 100 test comes before the 10 test so that three-digit counts get the longest span.
        // All spans start at index 3: 7 gives end 5, 42 gives end 6 and 150 gives end 7.
        if (zanNum >= 0 && zanNum < 10) {
            num = 3 + 2;
        } else if (zanNum >= 100) {
            num = 5 + 2;
        } else if (zanNum >= 10) {
            num = 4 + 2;
        }
        msp = new SpannableString(contents);
        msp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.tab_home_text)), 3, num, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return msp;
    }

    @Override
    public void onClick(int reallyPosition) {

    }

    @Override
    public void onItemClick(int position, List<DetailFriendItemBean> mDatas) {

    }

    @Override
    public void haveProblem(String docId) {
        JSONObject object = new JSONObject();
        try {
            object.put("docId",docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No loading indicator or toast is used, and network loss or failure is only logged, so in
        // those cases the view hears nothing.
        RestApi.getInstance().postElse("660135", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {
                        try {
                            MLog.i("docId","------------>"+msg);
                            // An empty or non-JSON body, or a reply without QId, throws and is
                            // only logged; a QId that is present but empty reports false with an
                            // empty string.
                            JSONObject obj = new JSONObject(msg);
                            if (!TextUtils.isEmpty(obj.getString("QId"))){
                                mView.problemSuccess(true,obj.getString("QId"));
                            }else{
                                mView.problemSuccess(false,"");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void netUnlink() {
                        MLog.i("docId","------------>网络异常");
                    }

                    @Override
                    public void onFail() {
                        MLog.i("docId","------------>请求失败");
                    }
                });
    }
}
