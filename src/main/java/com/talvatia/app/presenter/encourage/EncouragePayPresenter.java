/*
 * Runs a two-step payment. loadData posts an empty body and stores the returned dsCode.
 * loadDataWeiXin sends the stored code as orderId together with the amount, the sender and the
 * recipient, so it relies on an earlier loadData having stored a code. Both show a refresh dialog
 * that each callback dismisses, and outcomes reach the user mostly through toasts; the View only
 * receives gsonSuccess.
 */
package com.talvatia.app.presenter.encourage;

import android.app.Activity;
import android.app.Dialog;

import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EncouragePayPresenter extends BasePresenter<EncouragePayConstract.View> implements EncouragePayConstract {
    private Activity mActivity;
    /**
     * The same object passed to attachView, kept as a direct reference for the gsonSuccess call.
     */
    private EncouragePayConstract.View view;
    private List<HomeSquareTeamListBean.RowListBean> mList;

    public EncouragePayPresenter(EncouragePayConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
    }

    /**
     * Overwritten by every loadData response that carries dsCode, whatever its state, and later
     * read by loadDataWeiXin as orderId.
     */
    private String dsCode;
    private int page;

    @Override
    public void loadData() {
        //左右转动
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("771026", "", new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                myDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when state or dsCode is absent; the catch
                    // below only prints it, so neither gsonSuccess nor a toast follows.
                    String state = object.getString("state");
                    dsCode = object.getString("dsCode");
                    // The code reaches the view only when state is "suc" and dsCode is non-empty.
                    // Otherwise, four known error states map to specific toasts and any other
                    // state to a general one.
                    if (state.equals("suc") && !StringUtils.isEmpty(dsCode)) {
                        view.gsonSuccess(dsCode);
                    } else {
                        if (state.equals("err_heaScoBeans_001")) {
                            ToastUtils.popUpToast("系统异常");
                        } else if (state.equals("err_heaScoBeans_002")) {
                            ToastUtils.popUpToast("不存在健康积分");
                        } else if (state.equals("err_heaScoBeans_003")) {
                            ToastUtils.popUpToast("健康豆不足");
                        } else if (state.equals("err_heaScoBeans_004")) {
                            ToastUtils.popUpToast("抽奖失败");
                        } else {
                            ToastUtils.popUpToast("请求失败!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // Server failure and network loss only close the dialog; no message is shown.
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void loadDataWeiXin(String amount, String ToUserId) {
        //左右转动
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", dsCode);
            // The amount is sent exactly as the caller passed it, with no formatting or checking
            // here.
            jsonObject.put("payMoney", amount);
            jsonObject.put("remark", "打赏");
            jsonObject.put("fromUserId", PrefUtilsData.getUserId());
            jsonObject.put("toUserId", ToUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771029", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed in every outcome, and the result is shown as a toast.
                myDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // optString yields an empty string for a missing state, so such a body counts
                    // as a failure instead of throwing.
                    if ("suc".equals(object.optString("state"))) {
                        ToastUtils.popUpToast("打赏成功");
                    } else {
                        ToastUtils.popUpToast("请求失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("请求失败!");
                }
            }

            @Override
            public void onFail() {
                // As in loadData, the failure callbacks close the dialog without any message.
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
    }


    @Override
    public void refreshData(String str) {

    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

}
