/*
 * Drives a complaint screen: it routes the complaint button to the view, posts a complaint text
 * for an order, uploads the chosen images for that order, and turns image paths into viewer
 * entries. Both network calls report only through the view. The view gets a success callback when
 * the response text contains a marker string, and errorInfo otherwise, with separate resource
 * messages for server failure and for no network. The Activity given to the constructor supplies
 * those resource strings inside the callbacks and also launches the image picker.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉界面
 */

public class ComplaintPresenter extends BasePresenter<ComplaintConstract.View> implements ComplaintConstract {

    /**
     * Same object that is passed to attachView, kept so the request callbacks can call the view
     * directly.
     */
    private ComplaintConstract.View infoView;
    /**
     * Used both to start the picker activity and to read error strings when a request fails.
     */
    private Activity mActivity;

    public ComplaintPresenter(@NonNull ComplaintConstract.View view,Activity activity) {
        attachView(view);
        this.infoView = view;
        this.mActivity =activity;
    }

    @Override
    public void onClick(int id) {
        // Only the complaint button is handled; any other id does nothing. It calls the view's
        // no-argument commentInfo, which is separate from this class's two-argument commentInfo
        // that sends the request.
        switch (id){
            case R.id.complaint_btn:
                infoView.commentInfo();
                break;
        }
    }

    @Override
    public void commentInfo(String orderId,String text) {
        // The request body carries the order id, the complaint text as "question", and a fixed
        // type of "1".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId",orderId);
            jsonObject.put("question",text);
            jsonObject.put("type","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted under service code 660300; the outcome arrives through one of the three callback
        // methods below.
        RestApi.getInstance().postElse("660300", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String info) {
                try {
                    // Success is a substring test: any response containing save_suc counts. A null
                    // response makes contains throw, and the catch turns that into the same
                    // failure message.
                    if(info.contains("save_suc")){
                        infoView.successInfo();
                    }else{
                        infoView.errorInfo("投诉失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    infoView.errorInfo("投诉失败");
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
    public void sendImg(String orderId, ArrayList<String> imgPathList) {
        // Identity values come from PrefUtilsData, and the order id is sent as the module id so
        // the uploaded files are tied to that complaint order.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("eaId", PrefUtilsData.getEaId());
        parmas.put("userCode", PrefUtilsData.getUserCode());
        parmas.put("userId", PrefUtilsData.getUserId());
        parmas.put("type", "serviceComplain");
        parmas.put("moduletypeId", orderId);//模块Id
        RestApi.getInstance().postFileElse(parmas, imgPathList, new OnRequestResult() {
            @Override
            public void onSuccess(final String content) {
                try {
                    // Same substring rule as commentInfo, but the marker is add_suc, and success
                    // goes to sendImgSuccess instead of successInfo.
                    if(content.contains("add_suc")){
                        infoView.sendImgSuccess();
                    }else{
                        infoView.errorInfo("投诉失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo("投诉失败");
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

    /**
     * 选择图片。
     */
    public void showPictureSelect(int requestCode, ArrayList<String> mSelectPath) {
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
        // The chosen paths come back to the activity's onActivityResult under this requestCode.
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 列表大图查看显示
     * @param imgPathList
     */
    public List<ImageInfo> getImageInfos(final ArrayList<String> imgPathList) {
        // Each path becomes one ImageInfo with only the big-image URL set, in the same order. An
        // empty list gives an empty result, and a null list throws NullPointerException in the
        // loop.
        List<ImageInfo> infos = new ArrayList<>();
        for (String url : imgPathList) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(url);
            infos.add(imageInfo);
        }
        return infos;
    }
}
