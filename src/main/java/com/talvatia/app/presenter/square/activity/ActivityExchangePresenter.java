/*
 * Presenter for an activity's question-and-answer exchange screen: it loads the question list,
 * deletes entries, sends likes, posts questions and replies, and handles picking images to go with
 * a post. Each network method checks connectivity, builds a JSON body, posts it through RestApi
 * under a numeric code, and turns the reply into View callbacks or toasts. The image paths are the
 * shared state: selectPric opens the picker, onActivityResult fills picPath and the preview row,
 * and a successful question or reply hands picPath to the view. clearPicPath, or an empty reply to
 * a reply post, resets it to null.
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

/**
 * 互动交流
 */

public class ActivityExchangePresenter extends BasePresenter<ActionExchangeConstract.View> implements ActionExchangeConstract {
    /**
     * Request code shared by selectPric's launch and the check in onActivityResult; the two must
     * stay equal or picked images are ignored.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Last parsed list reply, replaced on every successful fetch that returns a non-empty body.
     */
    private ActiveInterchangeBean interchangeBean;
    private Activity mActivity;
    private ActionExchangeConstract.View view;

    private Gson gson;
    /**
     * Paths of the chosen images, kept in the same order as the preview row's children so the
     * close icons can remove by index; null until images are picked or after it is cleared.
     */
    private ArrayList<String> picPath;

    /**
     * The view is attached to the base presenter and also kept here, because every callback below
     * calls this field directly; one Gson instance is reused for all parsing.
     */
    public ActivityExchangePresenter(@NonNull ActionExchangeConstract.View view, Activity mActivity) {
        this.attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        gson = new Gson();
    }

    @Override
    public void getActiveActionExchange(final int rows, String actionId) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            view.notNetwork();
            view.setVisibility(false);
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        // A JSONException while filling the body is only printed, and the request still goes out
        // with whatever keys were set.
        JSONObject object = new JSONObject();
        try {
            object.put("valueId", actionId);
            object.put("page", "1");
            object.put("rows", rows + "");
            object.put("type", "pfmg_action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211210", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Loading and refresh are ended before the body is checked, so the refresh
                // indicator stops for empty replies too.
                view.hideLoading();
                view.toRefreshView();
                // An empty body is treated as no data and shows the empty state; an error reply,
                // which has no rowList, shows it below.
                if (result == null || result.length() <= 0) {
                    view.setVisibility(true);
                    return;
                }
                if (result != null) {
                    interchangeBean = gson.fromJson(result, ActiveInterchangeBean.class);
                    // A missing or empty rowList shows the empty state.
                    if (interchangeBean.rowList != null && interchangeBean.rowList.size() > 0) {
                        view.setVisibility(false);
                        view.onSuccessForGetActiveActionExchange(interchangeBean);
                    } else {
                        view.setVisibility(true);
                    }
                }
            }

            // On failure or no link, only the loading indicator is hidden; the empty-state
            // visibility is left as it was.
            @Override
            public void onFail() {
                view.hideLoading();
            }

            @Override
            public void netUnlink() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void removeInterChargeItem(String qId, String aIds, String delType, final boolean isOffen) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("delFlag", delType);
            object.put("aIds", aIds);
            object.put("qIds", qId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown only after the network check passes, and each of the three callbacks
        // dismisses it.
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211248", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                // Success is judged by the substring "suc" anywhere in the raw reply: a reply
                // containing it reaches the view, while an empty body or any other text shows the
                // failure toast.
                if (result == null || result.length() <= 0 || !result.contains("suc")) {
                    ToastUtils.popUpToast("删除失败");
                    return;
                }
                if (result.contains("suc")) {
                    view.onSuccessForRemoveInterChargeItem(isOffen);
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
    public void saveFabulous(String beSupId, String module, int type) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("beSupId", beSupId);
            object.put("subordinateModule", module);
            object.put("supState", type + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211282", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("jsonMessage").equals("0")) {
                        view.onSuccessForSaveFabulous(type);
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
    public void selectPric(ImageView picAddImg) {
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 5);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (picPath != null && picPath.size() > 0) {
            intent.putExtra("default_list", picPath);
        }
        mActivity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, final LinearLayout picLayout, android.view.View.OnClickListener onClickListener) {
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Each thumbnail is a square one sixth of the screen width; for example, a
                    // 1080 px wide screen gives 180 px squares.
                    int scewidth = WindowUtils.getScreenWidth(mActivity) / 6;
                    ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                    picLayout.setVisibility(android.view.View.VISIBLE);
                    picLayout.removeAllViews();
                    final int dp5 = AppUtils.dp2px(mActivity, 5);
                    picPath = new ArrayList<>();
                    ////////////////////////////图片显示处理////////////////////////////////////////////////
                    for (int i = 0; i < resultList.size(); i++) {
                        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(scewidth, scewidth);
                        // Only the first thumbnail gets a left margin, so neighbouring images are
                        // separated by a single 5 dp gap rather than two.
                        if (i == 0) {
                            pms.setMargins(dp5, dp5, dp5, dp5);
                        } else {
                            pms.setMargins(0, dp5, dp5, dp5);
                        }
                        Bitmap chooseImg = AppUtils.decodeBitmap(resultList.get(i));
                        // The image is decoded and saved again; if saving yields an empty path,
                        // the original path is kept, so picPath still gets exactly one entry for
                        // this image.
                        String newUrl = AppUtils.savePictureBitmap(chooseImg);

                        if (StringUtils.isEmpty(newUrl)) {
                            newUrl = resultList.get(i);
                        }
                        picPath.add(newUrl);

                        final ImageView picIv = new ImageView(mActivity);
                        picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        picIv.setBackgroundResource(R.drawable.cl_consulation_pic_border);
                        picIv.setImageBitmap(chooseImg);
                        //////////////////////////////////////右上角的关闭图标////////////////////////////////////////////
                        final RelativeLayout relative = new RelativeLayout(mActivity);
                        relative.addView(picIv);//预览的图标控件
                        final ImageView closeIv = new ImageView(mActivity);
                        RelativeLayout.LayoutParams relativePar = new RelativeLayout.LayoutParams(DisUtil.dip2px(mActivity, 15.0F), DisUtil.dip2px(mActivity, 15.0F));
                        relativePar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        closeIv.setLayoutParams(relativePar);
                        closeIv.setImageResource(R.mipmap.close_icon);
                        relative.addView(closeIv);//右上关闭图标
                        picLayout.addView(relative, pms);//把预览的图片按照比例添至横向线性容器中
                        // Set on the container on every pass; a tap on the row outside a close
                        // icon goes to the caller's listener.
                        picLayout.setOnClickListener(onClickListener);
                        closeIv.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                // 以当前位置删除，前面的图片被删除后位置会变化
                                int index = picLayout.indexOfChild(relative);
                                // The index is -1 once this preview has already been removed, so a
                                // second tap does nothing.
                                if (index >= 0) {
                                    // If picPath was cleared in the meantime, only the view is
                                    // removed.
                                    if (picPath != null) {
                                        picPath.remove(index);
                                    }
                                    picLayout.removeViewAt(index);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 发送互动问题
     *
     * @param subordinateModule 所属模块
     * @param content           内容
     * @param moduleId          模块Id
     */
    @Override
    public void sendActiveInterchange(String subordinateModule, String content, String moduleId) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("relationId", subordinateModule);
            object.put("QContent", content);
            object.put("QConditionValue", moduleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211217", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String state = object.getString("state");
                        // States are compared exactly here; any state other than these two
                        // produces no message.
                        if (state.equals("err_callInfo_001")) {
                            ToastUtils.popUpToast("您还未报名此活动");
                            return;
                        }
                        if (state.equals("suc")) {
                            String moduletypeId = object.getString("moduletypeId");
                            String type = object.getString("type");
                            view.onSuccessForSendActiveInterchange(type, moduletypeId, picPath);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    /**
     * 回复互动问题
     *
     * @param subordinateModule 所属模块
     * @param moduleId          问题Id
     * @param content           内容
     */
    @Override
    public void sendActiveInterchangeHuiFu(String subordinateModule, String moduleId, String content) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("relationId", subordinateModule);
            object.put("AContent", content);
            object.put("QId", moduleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211218", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // type and moduletypeId are read before the state is checked, so a reply
                        // lacking either one falls into the catch and shows the "maybe not
                        // registered" toast, even when its state is a failure.
                        String state = object.getString("state");
                        String type = object.getString("type");
                        String moduletypeId = object.getString("moduletypeId");
                        if (state.contains("suc")) {
                            view.onSuccessForSendActiveInterchangeHuiFu(type, moduletypeId, picPath);
                        } else if (state.contains("err_noInAction_001")) {
                            ToastUtils.popUpToast("您还未报名此活动");
                        } else {
                            ToastUtils.popUpToast("发送失败");
                        }
                    } catch (JSONException e) {
                        ToastUtils.popUpToast("发送失败,可能是您还没报名参加此活动");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast("回复失败");
                    // Only an empty reply clears the chosen images; every other failure path keeps
                    // picPath for another try.
                    picPath = null;
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast("发送失败");
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast("发送失败,请检查网络");
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void clearPicPath() {
        this.picPath = null;
    }

}
