/*
 * Presenter for the activity question-and-answer screen: it loads questions, posts questions and
 * replies, deletes entries, records likes and manages up to five attached pictures. Each network
 * method first checks connectivity, shows its own blocking dialog, posts a JSON body through
 * RestApi.postElse under a numeric code, and dismisses the dialog in all three callbacks before
 * reporting to the View. The picPath list is shared state: selectPric opens the picker,
 * onActivityResult fills picPath and the thumbnail strip, and a later successful question or reply
 * hands picPath to the View. clearPicPath resets it, and so does an empty reply response.
 */
package com.talvatia.app.presenter.square.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.ActiveInterchangeBean;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionExchangePresenter extends BasePresenter<ActionExchangeConstract.View> implements ActionExchangeConstract {

    /**
     * Used for the connectivity check, dialogs, toasts and starting the picker; the View receives
     * every result callback.
     */
    private Activity mActivity;
    private View view;
    /**
     * Request code given to startActivityForResult in selectPric and matched in onActivityResult
     * to pick out the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths of the chosen pictures, one per thumbnail in picLayout and in the same order. It is
     * null before the first pick and after clearPicPath, and is passed to the View as is, so the
     * View may receive null.
     */
    private ArrayList<String> picPath;
    /**
     * Holds the last parsed list response and is overwritten on each non-empty fetch.
     */
    private ActiveInterchangeBean interchangeBean;
    private Gson gson;

    public ActionExchangePresenter(@NonNull View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        gson = new Gson();
    }

    @Override
    public void getActiveActionExchange(int state, String actionId) {

        // When offline, no request is made: the View is told there is no network and the empty
        // view is hidden.
        if (!NetUtils.isNetworkconnected(mActivity)) {
            view.notNetwork();
            view.setVisibility(false);
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("valueId", actionId);
            // The page is always 1 and state sets the row count, so state 20 sends rows "20"; more
            // rows are loaded by raising state rather than by paging.
            postObject.put("page", "1");
            postObject.put("rows", "" + state);
            postObject.put("type", "pfmg_action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each request keeps its own dialog, so a second request started before this one finishes
        // cannot leave this one undismissed.
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);

        RestApi.getInstance().postElse("211210", String.valueOf(postObject), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                // The refresh view is ended before the body is checked, so it stops for empty and
                // non-empty replies alike.
                view.toRefreshView();
                // An empty body shows the empty state rather than being parsed; an error reply,
                // which has no rowList, shows it below.
                if (result == null || result.length() <= 0) {
                    view.setVisibility(true);
                    return;
                }
                // Malformed JSON makes Gson throw here, and nothing in this callback catches it.
                interchangeBean = gson.fromJson(result, ActiveInterchangeBean.class);
                // A missing or empty rowList counts as no content: the empty view is shown and
                // the view callback is not called.
                if (interchangeBean.rowList != null && interchangeBean.rowList.size() > 0) {
                    view.setVisibility(false);
                    view.onSuccessForGetActiveActionExchange(interchangeBean);
                } else {
                    view.setVisibility(true);
                }

            }

            // A failed or unlinked request only closes the dialog; the empty view and the list
            // stay as they were.
            @Override
            public void onFail() {
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void sendActiveInterchange(String activityId, String content, String conditionValue) {

        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("relationId", activityId);
            postObject.put("QContent", content);
            postObject.put("QConditionValue", conditionValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);

        RestApi.getInstance().postElse("211217", String.valueOf(postObject), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                // An empty response is ignored with no message and no View callback.
                if (result == null || result.length() <= 0) {

                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if a key is missing, and the catch below only logs it. Any
                    // state other than the two exact matches gives the user no feedback.
                    String state = object.getString("state");
                    if (state.equals("err_callInfo_001")){
                        ToastUtils.popUpToast("\u60a8\u8fd8\u672a\u62a5\u540d\u6b64\u6d3b\u52a8");
                        return;
                    }
                    if (state.equals("suc")) {
                        String moduletypeId = object.getString("moduletypeId");
                        String type = object.getString("type");
                        // picPath is read when the reply arrives, so it holds whatever pictures
                        // are chosen at that moment, or null.
                        view.onSuccessForSendActiveInterchange(type,moduletypeId,picPath);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void sendActiveInterchangeHuiFu(String activityId, String qId, String aContent) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("relationId", activityId);
            postObject.put("AContent", aContent);
            postObject.put("QId", qId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);

        RestApi.getInstance().postElse("211218", String.valueOf(postObject), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                if (result == null || result.length() <= 0) {
                    ToastUtils.popUpToast("\u56de\u590d\u5931\u8d25");
                    // Dropping picPath here means the next send passes null unless pictures are
                    // picked again.
                    picPath = null;
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // All three keys are read before state is tested, so an error reply without
                    // type or moduletypeId ends in the catch with its own toast. The state tests
                    // use contains, so any state holding "suc" counts as success.
                    String state = object.getString("state");
                    String type = object.getString("type");
                    String moduletypeId = object.getString("moduletypeId");
                    if (state.contains("suc")) {
                        view.onSuccessForSendActiveInterchangeHuiFu(type,moduletypeId,picPath);
                    } else if (state.contains("err_noInAction_001")){
                        ToastUtils.popUpToast("\u60a8\u8fd8\u672a\u62a5\u540d\u6b64\u6d3b\u52a8");
                    }else{
                        ToastUtils.popUpToast("\u53d1\u9001\u5931\u8d25");
                    }
                } catch (JSONException e) {
                    ToastUtils.popUpToast("\u53d1\u9001\u5931\u8d25,\u53ef\u80fd\u662f\u60a8\u8fd8\u6ca1\u62a5\u540d\u53c2\u52a0\u6b64\u6d3b\u52a8");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // Unlike the other requests, a failed reply shows a toast before the dialog
                // closes.
                ToastUtils.popUpToast("\u53d1\u9001\u5931\u8d25");
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast("\u53d1\u9001\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void removeInterChargeItem(String qIds, String aIds, String delFlag, final boolean isPatient) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("delFlag", delFlag);
            postObject.put("aIds", aIds);
            postObject.put("qIds", qIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);

        RestApi.getInstance().postElse("211248", String.valueOf(postObject), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                // Success is judged by finding "suc" anywhere in the raw body, not by parsing a
                // field; isPatient is returned unchanged to the View.
                if (result == null || result.length() <= 0 || !result.contains("suc")) {
                    ToastUtils.popUpToast("\u5220\u9664\u5931\u8d25");
                    return;
                }
                if (result.contains("suc")) {
                    view.onSuccessForRemoveInterChargeItem(isPatient);
                }
            }

            @Override
            public void onFail() {
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void saveFabulous(String beSupId, String subordinateModule, final int supState) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("beSupId", beSupId);
            postObject.put("subordinateModule", subordinateModule);
            // supState is sent as a string, for example 1 becomes "1".
            postObject.put("supState", "" + supState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211282", String.valueOf(postObject), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();

                try {
                    // A null or unparsable body, or a missing jsonMessage, is caught by the broad
                    // catch below. Only jsonMessage "0" reaches the View, which receives the
                    // supState that was sent.
                    JSONObject object = new JSONObject(result);
                    String jsonMessage = object.getString("jsonMessage");
                    if (jsonMessage.equals("0")) {
                        view.onSuccessForSaveFabulous(supState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void selectPric(ImageView view) {
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 5);
        // 设置模式 (支持 多选/MultiImageSelectorActivity.MODE_MULTI 或单选/MultiImageSelectorActivity.MODE_SINGLE)
        intent.putExtra("select_count_mode", 1);

        // Pictures already chosen are passed in so the picker opens with them preselected.
        if (picPath != null && picPath.size() > 0) {
            intent.putExtra("default_list", picPath);
        }
        mActivity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, final LinearLayout picLayout, android.view.View.OnClickListener listener) {
        if (requestCode == REQUEST_IMAGE) {
            // 获取返回的图片列表
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Each thumbnail is a square one sixth of the screen width; a 1080 px wide
                    // screen gives 180 px.
                    int mWidth = (WindowUtils.getScreenWidth(mActivity) / 6);

                    // A null data Intent or a missing extra throws here, and the catch at the end
                    // swallows it, so nothing is shown.
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    picLayout.setVisibility(android.view.View.VISIBLE);

                    // The strip and picPath are rebuilt from the returned list, so each pick
                    // replaces the earlier selection instead of adding to it.
                    picLayout.removeAllViews();
                    int dp2px = AppUtils.dp2px(mActivity, 5);
                    LinearLayout.LayoutParams params;
                    picPath = new ArrayList<>();
                    for (int i = 0; i < path.size(); i++) {
                        params = new LinearLayout.LayoutParams(mWidth, mWidth);
                        // Only the first thumbnail gets a left margin; the others get just right,
                        // top and bottom margins, so adjacent pictures are separated by a single
                        // dp2px gap, not two.
                        if (i == 0) {
                            params.setMargins(dp2px, dp2px, dp2px, dp2px);
                        } else {
                            params.setMargins(0, dp2px, dp2px, dp2px);
                        }
                        Bitmap bitmap = AppUtils.decodeBitmap(path.get(i));
                        // The decoded bitmap is saved as a new file. If saving yields an empty
                        // path, the original path is kept, so picPath still gains exactly one
                        // entry per thumbnail and the indexes stay aligned.
                        String path2 = AppUtils.savePictureBitmap(bitmap);
                        if (StringUtils.isEmpty(path2)) {
                            path2 = path.get(i);
                        }
                        picPath.add(path2);
                        ImageView image = new ImageView(mActivity);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image.setBackgroundResource(R.drawable.cl_consulation_pic_border);
                        image.setImageBitmap(bitmap);

                        final RelativeLayout imageLayout = new RelativeLayout(mActivity);
                        imageLayout.addView(image);
                        ImageView view = new ImageView(mActivity);
                        // A 15 dp close icon is pinned to the top-right corner of each thumbnail's
                        // RelativeLayout.
                        RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(DisUtil.dip2px(mActivity, 15.0F),
                                DisUtil.dip2px(mActivity, 15.0F));
                        linearLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        view.setLayoutParams(linearLayout);
                        view.setImageResource(R.mipmap.close_icon);
                        imageLayout.addView(view);
                        picLayout.addView(imageLayout, params);
                        // The caller's listener goes on the whole strip, not on single pictures;
                        // it is set again on each pass with the same value.
                        picLayout.setOnClickListener(listener);

                        view.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                // 按当前位置删除，之前的删除会让位置前移
                                int index = picLayout.indexOfChild(imageLayout);
                                if (index >= 0) {
                                    // After clearPicPath, picPath is null, and only the thumbnail
                                    // is removed.
                                    if (picPath != null) {
                                        picPath.remove(index);
                                    }
                                    picLayout.removeViewAt(index);
                                }
                            }
                        });


                    }
                } catch (Exception e) {
                    // A failure part-way leaves the thumbnails and picPath entries already added
                    // for the earlier pictures.
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void clearPicPath() {
        // After this, the next question or reply passes null pictures to the View, and the next
        // picker opens with nothing preselected.
        this.picPath = null;
    }

}
