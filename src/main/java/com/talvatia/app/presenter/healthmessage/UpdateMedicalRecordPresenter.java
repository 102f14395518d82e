/*
 * Saves a medical record in three requests whose results pass through the view. sendInfo posts the
 * record's basic fields and hands back a caseManageId and casePicType. sendImg uploads images and
 * hands back fileIds. sendInfoElse, described in the contract as the last request, takes fileIds
 * and caseManageId among its parameters. The presenter keeps no state between these calls, so the
 * view must carry each result forward. Server states become success callbacks or fixed error
 * texts, and a network or server failure reported by RestApi becomes a string-resource error.
 */
package com.talvatia.app.presenter.healthmessage;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMedicalRecordPresenter extends BasePresenter<UpdateMedicalRecordConstract.View> implements UpdateMedicalRecordConstract {
    private UpdateMedicalRecordConstract.View infoView;
    private Activity mActivity;
    public UpdateMedicalRecordPresenter(@NonNull UpdateMedicalRecordConstract.View baseView, Activity mActivity) {
        attachView(baseView);
        this.infoView=baseView;
        this.mActivity=mActivity;
    }

    @Override
    public void sendInfo(String referralTime, String outpatientNum, String caseName, String caseManageId,String userId) {
        JSONObject object=new JSONObject();
        try {
            object.put("userId",userId);
            object.put("outpatientNum",outpatientNum);
            object.put("referralTime",referralTime);
            object.put("caseName",caseName);
            object.put("fromSource","2");
            object.put("caseManageId",caseManageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("530001", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    // Both fields are read before state is checked; a missing field reads as empty.
                    String type=object.optString("casePicType");
                    String caseManageId=object.optString("caseManageId");
                    // A state other than "suc" reports an error. A parse failure gets no callback,
                    // because the catch only logs. The view has to cope with getting no answer.
                    if(object.getString("state").equals("suc")){
                        infoView.successInfo(type,caseManageId);
                    }else {
                        infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void sendImg(String type, String moduletypeId, ArrayList<String> list,String userId) {
        // eaId and userCode are read from PrefUtilsData at call time, so whatever they hold then
        // is sent with the upload's form fields.
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("eaId",PrefUtilsData.getEaId());
        map.put("userCode",PrefUtilsData.getUserCode());
        map.put("type",type);
        map.put("moduletypeId",moduletypeId);
        // postFileJPG sends the map together with the list of strings, and this reply reports its
        // result through picUploadState rather than state.
        RestApi.getInstance().postFileJPG(map, list, new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    // fileIds is read before the state check; if it is missing it reads as empty.
                    String fileIds=object.optString("fileIds");
                    if(object.getString("picUploadState").equals("add_suc")) {
                        infoView.successImg(fileIds);
                    }else {
                        // add_err gives an upload-failure message and any other value gives a
                        // separate unknown-error text. A missing picUploadState throws
                        // JSONException, which is only logged, so the view gets no callback.
                        if(object.getString("picUploadState").equals("add_err")){
                            infoView.errorInfo("图片上传失败！");
                        }else {
                            infoView.errorInfo("Second未知异常！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void sendInfoElse(String fileIds, String dictCode, String caseManageId, String textArea, String flagInfo,String userId) {
        // These keys carry values with the same names that sendImg and sendInfo report to the
        // view.
        JSONObject object=new JSONObject();
        try {
            object.put("fileIds",fileIds);
            object.put("dictCode",dictCode);
            object.put("caseManageId",caseManageId);
            object.put("textArea",textArea);
            object.put("flagInfo",flagInfo);
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("530002", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    // state is read once and compared against three values. A missing state throws
                    // JSONException, which is only logged, and no view callback follows.
                    String state=object.getString("state");
                    if(state.equals("suc")){
                        infoView.successInfoElse();
                    }else {
                        // Example: state err_saveCaseThi_002 fails the first two tests and reports
                        // 参数异常, while any unlisted value ends at the Third unknown-error text.
                        if(state.equals("err_saveCaseThi_001")){
                            infoView.errorInfo("系统异常");
                        }else {
                            if(state.equals("err_saveCaseThi_002")){
                                infoView.errorInfo("参数异常");
                            }else {
                                infoView.errorInfo("Third未知异常!");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
