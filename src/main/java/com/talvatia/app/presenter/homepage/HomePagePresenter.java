/*
 * Loads the home page sections (step distance, bound doctor, dynamic feed, top services, health
 * score) and also handles a check action, a doctor question lookup and a coupon prompt. Each
 * method builds a JSON body, posts it through RestApi.postElse and turns the reply into calls on
 * the attached view. The methods share no state beyond the view and the Activity given to the
 * constructor, so they can be called in any order. Every callback ends in one of three ways:
 * onSuccess with the raw response text, onFail, or netUnlink. Most methods send the last two to
 * the same error call on the view.
 */
package com.talvatia.app.presenter.homepage;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvatia.app.activity.homepage.HomePageCouponActivity;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.bean.homepage.HealthScoreBean;
import com.talvatia.app.bean.homepage.HomePageDocterBean;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.bean.homepage.HomePageServiceBean;
import com.talvatia.app.utils.DateUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomePagePresenter extends BasePresenter<HomePageConstract.View> implements HomePageConstract {

    private List<HomePageDynamicListBean.RowsBean> mList;
    /**
     * Used only by loadCoupon, both as the context for opening the coupon screen and for writing
     * the preference.
     */
    private Activity mActivity;

    /**
     * Hands the view to BasePresenter; every request callback below reports through the inherited
     * mView.
     */
    public HomePagePresenter(HomePageConstract.View view, Activity mActivity) {
        attachView(view);
        this.mActivity = mActivity;
    }


    /**
     * 获取步数距离
     */
    @Override
    public void getAllPathData(String userId) {
        // JSONObject.put throws only for a null key or a non-finite number, so this catch is not
        // reached with a literal key. A null userId just leaves the key out of the body.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111106",object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply without a distance key fires no view callback, so the step section
                    // keeps whatever it showed. Only a body that is not valid JSON reaches
                    // showPathAllErr.
                    if (object.has("distance")) {
                        // get returns an Object, and toString lets both a numeric and a quoted
                        // distance reach the formatter as text.
                        String distance = object.get("distance").toString();
                        mView.showPathAllSuc(DateUtils.getFormatPoint(distance,2));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showPathAllErr();
                }
            }

            @Override
            public void onFail() {
                mView.showPathAllErr();
            }

            @Override
            public void netUnlink() {
                mView.showPathAllErr();
            }
        });
    }

    /**
     * 获取 首页 - 医生信息
     */
    @Override
    public void getDoctorData(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660207",object.toString(),  new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    HomePageDocterBean bean = new Gson().fromJson(result,HomePageDocterBean.class);
                    // Only a state of suc is acted on, and any other state leaves the doctor
                    // section with no callback. Within suc, an empty docUserId is shown as the
                    // error case. A missing state or an empty body makes getState throw, and the
                    // catch turns that into showDoctorErr.
                    if (bean.getState().equals("suc")){
                        if (TextUtils.isEmpty(bean.getDocUserId())){
                            mView.showDoctorErr();
                        }else {
                            mView.showDoctorSuc(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showDoctorErr();
                }
            }

            @Override
            public void onFail() {
                mView.showDoctorErr();
            }

            @Override
            public void netUnlink() {
                mView.showDoctorErr();
            }
        });
    }


    /**
     * 获取 动态信息
     */
    @Override
    public void getDynamicData() {
        // Sends an empty body. Every failure here also reports errors for the path and doctor
        // sections, not just the feed.
        RestApi.getInstance().postElse("111179", "",new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    HomePageDynamicListBean bean = new Gson().fromJson(result,HomePageDynamicListBean.class);
                    // The feed rows and the coupon extension list come from the same reply and
                    // reach the view in one call.
                    mView.showDynamicSuc(bean.getRows(),bean.getCouponExtensList());
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showDynamicErr();
                    mView.showPathAllErr();
                    mView.showDoctorErr();
                }
            }

            @Override
            public void onFail() {
                mView.showDynamicErr();
                mView.showPathAllErr();
                mView.showDoctorErr();
            }

            @Override
            public void netUnlink() {
                mView.showDynamicErr();
                mView.showPathAllErr();
                mView.showDoctorErr();
            }
        });
    }


    /**
     * 获取 服务
     */
    @Override
    public void getServiceData() {
        JSONObject object = new JSONObject();
        try {
            // Asks for the first page of five rows, with platType, ignoreLogin and topService set
            // to fixed values.
            object.put("page", 1);
            object.put("rows", 5);
            object.put("platType", "2");
            object.put("ignoreLogin", "1");
            object.put("topService", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111180",object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                HomePageServiceBean bean = new Gson().fromJson(result,HomePageServiceBean.class);
                // Exactly one of these two branches runs. A total of 3 goes to showServiceErr,
                // while a total of 5 passes the rows and 5 to showServiceSuc.
                if (bean.getTotal() < 4){
                    mView.showServiceErr();
                }
                if (bean.getTotal() >= 4){
                    mView.showServiceSuc(bean.getRows(),bean.getTotal());
                }

            }

            @Override
            public void onFail() {
                mView.showServiceErr();
            }

            @Override
            public void netUnlink() {
                mView.showServiceErr();
            }
        });
    }

    /**
     * Posts a check action for the user with keyMark, eaId and sourceType, with parentId fixed to
     * 0 and an empty remark.
     */
    @Override
    public void btn(String userId, String eaId, String sourceType, String keyMark) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyMark", keyMark);
            object.put("userId", userId);
            object.put("eaId", eaId);
            object.put("sourceType", sourceType);
            object.put("parentId", "0");
            object.put("remark", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111207",object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {

                    // Success is judged by a case-sensitive search for SUC anywhere in the raw
                    // text, not by parsing. A null result throws inside the try and ends in
                    // showCheckErr.
                    if (result.contains("SUC")){
                        mView.showCheckSuc();
                    } else{
                        mView.showCheckErr();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showCheckErr();
                }
            }

            @Override
            public void onFail() {
                mView.showCheckErr();
            }

            @Override
            public void netUnlink() {
                mView.showCheckErr();
            }
        });
    }

    /**
     * 查询医生的问题信息
     */
    @Override
    public void haveProblem(String docId) {
        JSONObject object = new JSONObject();
        try {
            object.put("docId",docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660135",object.toString(),  new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    MLog.i("docId","------------>" + result);
                    // getString throws when QId is absent, and the catch only prints the trace, so
                    // such a reply gives the view no callback. onFail and netUnlink below likewise
                    // only log.
                    JSONObject object = new JSONObject(result);
                    //QId 为空时回调 false
                    if(!TextUtils.isEmpty(object.getString("QId"))){
                        mView.problemSuccess(true,object.getString("QId"));
                    }else{
                        mView.problemSuccess(false,"");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                MLog.i("docId","------------>请求失败");
            }

            @Override
            public void netUnlink() {
                MLog.i("docId","------------>网络异常");
            }
        });

    }

    @Override
    public void loadCoupon() {
        JSONObject object = new JSONObject();
        try {
            // Requests coupons of type 1.
            object.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660303",object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MyCouponBean bean = new Gson().fromJson(result, MyCouponBean.class);
                // Only a non-empty row list opens HomePageCouponActivity from the stored Activity
                // and sets first_start_apk to true. An empty list, onFail and netUnlink do nothing
                // at all.
                if (bean.getRows().size() != 0) {
                    HomePageCouponActivity.jumpTo(mActivity, bean.getRows());
                    PrefUtils.putBoolean(mActivity, "first_start_apk",true);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void netUnlink() {

            }
        });
    }

    @Override
    public void getHealthScore(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771025",object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only JsonSyntaxException is caught, and the parsed bean goes to the view
                    // without any of its fields being checked.
                    HealthScoreBean bean = new Gson().fromJson(result, HealthScoreBean.class);
                    mView.showHealthScoreSuc(bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mView.showHealthScoreErr();
                }
            }

            @Override
            public void onFail() {
                mView.showHealthScoreErr();
            }

            @Override
            public void netUnlink() {
                mView.showHealthScoreErr();
            }
        });

    }


}
