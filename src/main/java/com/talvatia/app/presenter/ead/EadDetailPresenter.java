/*
 * Drives an ead detail screen. It fetches the header data and pages of services, and it sends
 * follow, unfollow, subscribe and unsubscribe requests. Each is a JSON body posted through the
 * RestApi singleton. Every method builds its body, posts it, and maps the onSuccess, onFail and
 * netUnlink callbacks onto the view held in infoView. The two loading requests read the location
 * from the PrefUtils keys SEVER_LAT and SEVER_LON, which default to empty strings.
 */
package com.talvatia.app.presenter.ead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.Ead_Detail_Bean;
import com.talvatia.app.bean.ead.EadAttentionBen;
import com.talvatia.app.bean.message.CancleSubBean;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EadDetailPresenter extends BasePresenter<EadDetailConstract.View> implements EadDetailConstract {

    private Context mActivity;
    private EadDetailConstract.View infoView;
    private List<ServeListBean.RowList> serveList;

    public EadDetailPresenter(@NonNull EadDetailConstract.View infoView, Context mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = mActivity;
        this.serveList = new ArrayList<>();
    }
    @Override
    public void loadEadTitleData(String eaId) {

        // hideLoading is called only in netUnlink below; success passes the bean to updateEadUi
        // and failure calls loadDataFail.
        infoView.showLoading();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("eaId", eaId);
            // ignoreLogin is sent as the number 1 here but as the string "1" in loadEadServer.
            jsonObject.put("ignoreLogin", 1);
            // When the location prefs are missing, lat and lon are sent as empty strings rather
            // than left out.
            jsonObject.put("lat", PrefUtils.getString(mActivity, "SEVER_LAT", ""));
            jsonObject.put("lon", PrefUtils.getString(mActivity, "SEVER_LON", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111176", jsonObject.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // An empty body gives a null bean, which is passed to updateEadUi unchanged. A
                // body that is not JSON throws from fromJson inside this callback.
                Ead_Detail_Bean infoObject = gson.fromJson(json,Ead_Detail_Bean.class);
                infoView.updateEadUi(infoObject);
            }

            /**
             * 请求失败
             */
            @Override
            public void onFail() {

                infoView.loadDataFail();
                Log.e("TAG", "11111111111");

            }

            /**
             * 网络链接失败
             */
            @Override
            public void netUnlink() {
                infoView.hideLoading();

                Log.e("TAG", "2222222222222222");
            }
        });
    }

    @Override
    public void loadEadServer(int pos, String accountId, String eaId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eaId", eaId);

            jsonObject.put("lat", PrefUtils.getString(mActivity, "SEVER_LAT", ""));
            jsonObject.put("lon", PrefUtils.getString(mActivity, "SEVER_LON", ""));

            // pos is the page number; for example, pos 3 with a fixed 20 rows asks for the third
            // page of twenty. platType and ignoreLogin are fixed strings.
            jsonObject.put("page", pos + "");
            jsonObject.put("rows", "20");

            jsonObject.put("platType", "2");

            jsonObject.put("ignoreLogin", "1");


        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111180", jsonObject.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String json) {
                // Parsing and the view callback happen in parseData.
                parseData(json, 1);
            }

            /**
             * 请求失败
             */
            @Override
            public void onFail() {

                // Failure calls loadDataFail without hideLoading; this method never shows loading
                // itself.
                infoView.loadDataFail();

                Log.e("TAG", "11111111111");

            }

            /**
             * 网络链接失败
             */
            @Override
            public void netUnlink() {
                infoView.hideLoading();

                Log.e("TAG", "2222222222222222");
            }
        });

    }

    @Override
    public void attentionEad(String eaid) {

        infoView.showLoading();

        JSONObject jsonObject = new JSONObject();
        try {

            // The id goes under the key attentionId, the same key cancelAttentionEad uses.
            jsonObject.put("attentionId", eaid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("330136", jsonObject.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String json) {

                infoView.hideLoading();

                Gson gson = new Gson();
                // A body that is not JSON makes gson throw, and then no view callback is made; an
                // empty body yields null and reports failure.
                EadAttentionBen eadAttentionBen = gson.fromJson(json, EadAttentionBen.class);

                final String state = eadAttentionBen == null ? null : eadAttentionBen.getState();
                // Only the exact state add_suc counts as success; an empty or different state
                // reports attentionFail.
                if (!StringUtils.isEmpty(state) && state.equals("add_suc")){

                    infoView.attentionSuc();
                }else {

                    infoView.attentionFail();
                }

            }

            /**
             * 请求失败
             */
            @Override
            public void onFail() {
                infoView.hideLoading();
                // A server failure also reports attentionFail, while network loss below only hides
                // loading and sends no result callback.
                infoView.attentionFail();
                Log.e("TAG", "11111111111");

            }

            /**
             * 网络链接失败
             */
            @Override
            public void netUnlink() {
                infoView.hideLoading();

                Log.e("TAG", "2222222222222222");
            }
        });

    }

    @Override
    public void cancelAttentionEad(String eaId) {

        infoView.showLoading();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("attentionId", eaId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("330137", jsonObject.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String json) {
                infoView.hideLoading();

                Gson gson = new Gson();
                // As in attentionEad, a body that is not JSON throws here and no view callback
                // follows, while an empty body gives a null bean and reports cancelAttentionFail.
                EadAttentionBen eadAttentionBen = gson.fromJson(json, EadAttentionBen.class);

                final String state = eadAttentionBen == null ? null : eadAttentionBen.getState();
                // Success needs the exact state cancel_suc, so add_suc counts as failure here.
                if (!StringUtils.isEmpty(state) && state.equals("cancel_suc")){

                    infoView.cancelAttentionSuc();
                }else {

                    infoView.cancelAttentionFail();
                }


            }

            /**
             * 请求失败
             */
            @Override
            public void onFail() {
                infoView.hideLoading();

                infoView.cancelAttentionFail();

                Log.e("TAG", "11111111111");

            }

            /**
             * 网络链接失败
             */
            @Override
            public void netUnlink() {
                infoView.hideLoading();
                Log.e("TAG", "2222222222222222");
            }
        });

    }

    /**
     * 订阅
     * @param eaId
     */
    @Override
    public void subscribeEad(String eaId) {

        final JSONObject object = new JSONObject();

        try {
            // Subscription requests use the key eaId, not attentionId as the follow requests do.
            object.put("eaId", eaId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading is shown after the body is built, and each callback below hides it first.
        infoView.showLoading();

        RestApi.getInstance().postElse("560004", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {

                infoView.hideLoading();
                // An empty reply hides loading and returns with no subscribe result callback.
                if (json.isEmpty()) {
                    return;
                }
                // json转化解析
                Gson gson = new Gson();
                CancleSubBean bean = gson.fromJson(json, CancleSubBean.class);

                // Putting the constant first makes a null state report subscribeFail instead of
                // throwing.
                if ("suc".equals(bean.getState())){
                   infoView.subscribeSuc();
                } else {
                   infoView.subscribeFail();
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();

                // A server failure shows a toast only; subscribeFail is not called.
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();

                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }

    /**
     * 取消订阅
     * @param eaId
     */
    @Override
    public void cancelSubscribeEad(String eaId) {

        // The contract names this parameter subId, but the value is sent under eaId.
        final JSONObject object = new JSONObject();

        try {
            object.put("eaId", eaId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoView.showLoading();

        // The reply is parsed with the same CancleSubBean and the same suc state as subscribeEad.
        // The two replies are told apart only by the callback object that receives them.
        RestApi.getInstance().postElse("560003", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {

                infoView.hideLoading();
                if (json.isEmpty()) {
                    return;
                }
                // json转化解析
                Gson gson = new Gson();
                CancleSubBean bean = gson.fromJson(json, CancleSubBean.class);

                if ("suc".equals(bean.getState())){
                    infoView.cancelSubscribeSuc();
                } else {
                    infoView.cancelSubscribeFail();
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();

                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();

                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }
    /**
     * Parses a service page and passes its rows and total to the view, after setting the isFoot
     * pref to false. A parse error, or a null bean from an empty body, is caught and printed, and
     * then the view gets no callback.
     */
    private void parseData(String json, int mPage) {

        Gson gson = new Gson();
        try {
            ServeListBean serveListBean = gson.fromJson(json, ServeListBean.class);

            PrefUtils.putBoolean(mActivity, "isFoot", false);

            infoView.onSuccess(serveListBean.rows, serveListBean.total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clicking an item does nothing here.
     */
    @Override
    public void onClick(int position) {

    }

}
