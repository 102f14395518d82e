/*
 * Loads, adds and deletes a user's vaccine records through three request codes on RestApi. Each
 * call builds a JSON body, posts it with postElse and handles the reply in an OnRequestResult
 * callback. Empty replies or ones containing "err" only hide loading, and server failure or lost
 * network toasts an Activity string resource. loadData hands the parsed rows to the view.
 * addVaccine and deleteVaccine read a state field and report success only when it equals "suc".
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.friendchat.ModifyVaccineBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyVaccinationsPresenter extends BasePresenter<ModifyVaccinationsConstract.View> implements ModifyVaccinationsConstract {

    ModifyVaccinationsConstract.View view;
    private List<FamilyMemberListBean.ListInfoBean> mList1;
    private Activity mActivity;
    private List<HomeSquareTeamListBean.RowListBean> mList;

    /**
     * view and the attached base view are the same object; loadData calls view directly, while the
     * add and delete callbacks go through getView().
     */
    public ModifyVaccinationsPresenter(ModifyVaccinationsConstract.View view, Activity mActivity) {
        this.attachView(view);
        this.mActivity = mActivity;
        this.view = view;
    }

    private int page;

    @Override
    public void loadData(String userId, String sex, String age) {
        JSONObject obj = new JSONObject();
        try {
            // The sex argument is sent as dicId and age as cId, so the server receives these field
            // names, not sex and age.
            obj.put("userId", userId);
            obj.put("dicId", sex);
            obj.put("cId", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500015", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                // Any reply with "err" anywhere in its text takes this early return, the same as
                // an empty reply.
                if (result.isEmpty() || result.contains("err")) {
                    getView().hideLoading();
                    return;
                }
                Gson gson = new Gson();
                // The whole reply is mapped to ModifyVaccineBean, and only its rows list reaches
                // the view; no try/catch guards this parse.
                List<ModifyVaccineBean.RowsBean> rows = gson.fromJson(result, ModifyVaccineBean.class).getRows();
                view.gsonSuccess(rows);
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

    @Override
    public void addVaccine(String userId, String dicId, String inoculationTime, String shouldTime, String cId,String vaccType) {
        // vaccType is not put into the body; it only selects the result wording in the callback.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("dicId", dicId);
            obj.put("inoculationTime", inoculationTime);
            obj.put("shouldTime", shouldTime);
            obj.put("cId", cId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500017", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                if (result.isEmpty() || result.contains("err")) {
                    getView().hideLoading();
                    return;
                } else {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        // getString throws when state is missing, and the catch only logs, so
                        // loading stays visible on that path.
                        String state=jsonObject.getString("state");
                        // For example, state "suc" with vaccType "1" gives addVaccineSuc with the
                        // modify-success text, and an empty vaccType gives the add-success text.
                        if (!StringUtils.isEmpty(state)&&"suc".equals(state)){
                            if (!StringUtils.isEmpty(vaccType)){
                                getView().addVaccineSuc("修改成功",vaccType);
                            }else {
                                getView().addVaccineSuc("添加成功",vaccType);
                            }

                        }else {
                            // Failure paths call hideLoading themselves because no addVaccineSuc
                            // follows; a non-empty vaccType picks the modify-failed toast, and an
                            // empty one picks the add-failed toast.
                            if (!StringUtils.isEmpty(vaccType)){
                                getView().hideLoading();
                                ToastUtils.popUpToast("修改失败");
                            }else {
                                getView().hideLoading();
                                ToastUtils.popUpToast("添加失败");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @Override
    public void deleteVaccine(String userId, String dicId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            // Deletion is keyed by userId and dicId only; no cId is sent.
            obj.put("dicId", dicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500018", obj.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String result) {
                if (result.isEmpty() || result.contains("err")) {
                    getView().hideLoading();
                    return;
                } else {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String state=jsonObject.getString("state");
                        // On failure, deleteVaccine only toasts and, unlike addVaccine, does not
                        // call hideLoading.
                        if (!StringUtils.isEmpty(state)&&"suc".equals(state)){
                            getView().deleteVaccineSuc();
                        }else {
                            ToastUtils.popUpToast("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
