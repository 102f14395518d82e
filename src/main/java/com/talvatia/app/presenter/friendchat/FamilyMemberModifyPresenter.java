/*
 * Loads one family relationship's details and applies edits to it or to a user's gender and birth
 * date. Each method posts a JSON body via RestApi.postElse. Replies are judged by substring tests
 * on the raw result and reported mostly through toasts, and the view is called only for a loaded
 * bean or a successful delete or relation change. Failure paths read string resources from the
 * Activity given to the constructor, so that Activity must still be usable when a reply arrives.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.ModifyFamilyDataBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberModifyPresenter extends BasePresenter<FamilyMemberMessageModifyConstract.View>
        implements FamilyMemberMessageModifyConstract {
    private Activity mActivity;
    /**
     * The same view given to attachView, kept in its own field. Every view call in this class goes
     * through it rather than mView.
     */
    FamilyMemberMessageModifyConstract.View view;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private int page;

    public FamilyMemberModifyPresenter(FamilyMemberMessageModifyConstract.View view, Activity activity) {
        attachView(view);
        this.mActivity = activity;
        this.view = view;
    }

    /*展示数据*/
    @Override
    public void loadData(String frUserId) {
        // The argument is sent as relationId. A reply that is empty, or contains err anywhere, is
        // dropped with no bean, no toast and no view callback.
        JSONObject json = new JSONObject();
        try {
            json.put("relationId", frUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111318", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty() && !result.contains("err")) {
                    ModifyFamilyDataBean bean = new Gson().fromJson(result, ModifyFamilyDataBean.class);
                    view.gsonSuccess(bean);
                }
            }

            // Server failure and lost network show toasts built from string resources, and no view
            // callback runs.
            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }

    /*修改性别和生日*/
    @Override
    public void modifyBirthday(String loginUserId, String loginUserinfoId, String gender, String birthDate) {
        JSONObject json = new JSONObject();
        try {
            // gender is concatenated with an empty string, so a null argument goes out as the text
            // null instead of dropping the key. Only a reply containing up_suc shows a toast; any
            // other reply shows nothing, and the view is never told.
            json.put("gender", gender + "");
            json.put("birthDate", birthDate);
            json.put("loginUserId", loginUserId);
            json.put("loginUserinfoId", loginUserinfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111119", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.contains("up_suc")) {
                    ToastUtils.popUpToast("修改成功");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }


    /*删除家庭成员的关系*/
    @Override
    public void deleteRelations(String frUserId) {
        JSONObject json = new JSONObject();
        try {
            json.put("frUserId", frUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111315", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Any reply containing suc shows the success toast and then calls
                // deleteRelationSuc. Everything else shows the failure toast without a view call.
                if (result.contains("suc")) {
                    ToastUtils.popUpToast("删除成功");
                    view.deleteRelationSuc();
                } else {
                    ToastUtils.popUpToast("删除失败");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }

    /*修改家庭成员的关系*/
    @Override
    public void modifyRelations(String frUserId, String relationId) {
        JSONObject json = new JSONObject();
        try {
            // frUserId is sent under relationId, the key loadData also uses, and relationId is
            // sent under relationCode, the key the code check uses for a relation.
            json.put("relationId", frUserId);
            json.put("relationCode", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111317", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Same substring rule as deleteRelations, ending in modifyRelationsSuc on success.
                if (result.contains("suc")) {
                    ToastUtils.popUpToast("修改成功");
                    view.modifyRelationsSuc();
                } else {
                    ToastUtils.popUpToast("修改失败");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }
}
