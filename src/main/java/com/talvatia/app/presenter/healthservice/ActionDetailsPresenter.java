/*
 * Drives the action details screen: deleting an action, loading its details, members and exchange
 * images, and filling image views with Picasso. getActionDetailsById is the main chain. It shows a
 * loading dialog, passes the details to the view, resets fileUrls to the theme file, then calls
 * getActiveActionExchange, which appends exchange question files and hands the whole list to the
 * view. myDialog and fileUrls are shared across these calls; member loading shares no state.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.bean.square.ActiveInterchangesBean;
import com.talvatia.app.bean.square.MembersBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionDetailsPresenter extends BasePresenter<ActionDetailsConstract.View> implements ActionDetailsConstract  {

    private ActionDetailsConstract.View view;
    private ActionDetailsActivity mActivity;
    private Gson gson;
    /**
     * Collected image URLs: the theme file first, then the exchange question files. The same list
     * object is handed to the view each time.
     */
    private ArrayList<String> fileUrls=new ArrayList<>();
    /**
     * Holds the loading dialog of the latest deleteAction or getActionDetailsById call; each
     * callback dismisses whatever dialog is stored when it runs.
     */
    private Dialog myDialog;
    public ActionDetailsPresenter(@NonNull ActionDetailsConstract.View view,ActionDetailsActivity activity) {
        attachView(view);
        this.view=view;
        this.mActivity=activity;
        gson=new Gson();
    }

    @Override
    public void deleteAction(String id) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("actionId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211247", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                myDialog.dismiss();
                ToastUtils.popUpToast("删除成功");
                // Success posts an ISSUE_ACTION event on the default EventBus before closing the
                // activity, so listeners hear of the deletion; the body itself is not inspected.
                EventBus.getDefault().post(new FirstEvent(EventBusContants.ISSUE_ACTION));
                mActivity.finish();
            }

            @Override
            public void onFail() {
                myDialog.dismiss();
                ToastUtils.popUpToast("删除失败");

            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
                ToastUtils.popUpToast("删除失败，请求检查网络");

            }
        });
    }
    @Override
    public void getActionDetailsById(final String actionId) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("actionId",actionId);
            jsonObject.put("ignoreLogin","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211213", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Dismissed before the empty check so an empty body does not leave the dialog
                // showing.
                myDialog.dismiss();
                if(result==null||result.length()<=0){
                    return;
                }
                ActionDetailsBean actionDetailsBean=gson.fromJson(result,ActionDetailsBean.class);
                view.onSuccess(actionDetailsBean);
                // Clearing before adding the theme file means repeat calls start the list afresh
                // instead of growing it.
                if (null!=fileUrls){
                    fileUrls.clear();
                }
                fileUrls.add(actionDetailsBean.getActionThemeFile());
                // Chained here so the exchange files are appended after the theme file, for the
                // actionId captured from this call.
                getActiveActionExchange(actionId);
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
    public void getMembersByActionId(String actionId, String actionStartTime, String actionEndTime) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("actionId",actionId);

            jsonObject.put("page","1");
            // Asks for page 1 with up to 1000 rows between the given start and end times, with
            // searchState 2; failures and lost network are ignored silently.
            jsonObject.put("rows","1000");
            jsonObject.put("actionStartTime",actionStartTime);
            jsonObject.put("actionEndTime",actionEndTime);
            jsonObject.put("searchState","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211209", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MembersBean membersBean=new Gson().fromJson(result,MembersBean.class);
                // A null parse result ends the call; otherwise the bean's row list is passed on as
                // it is.
                if(null==membersBean){return;}
                List<MembersBean.RowListBean>rowListBeanList=membersBean.getRowList();
                view.onSuccessForGetMembersByActionId(rowListBeanList);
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
    public void getActiveActionExchange(String actionId) {
        // Without network it toasts and sends no request, so the view gets no exchange callback
        // and fileUrls keeps only the theme file.
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("valueId",actionId);
            jsonObject.put("page","1");
            // Up to 100 exchange rows for this action id, with type pfmg_action.
            jsonObject.put("rows","100");
            jsonObject.put("type","pfmg_action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211210", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                ActiveInterchangesBean activeInterchangesBean=gson.fromJson(result,ActiveInterchangesBean.class);
                // A null bean or row list skips collection, yet the view is still called with
                // fileUrls as it stands.
                List<ActiveInterchangesBean.RowListBean> rowListBeanList=null==activeInterchangesBean?null:activeInterchangesBean.getRowList();
                if(null!=rowListBeanList){
                    for (ActiveInterchangesBean.RowListBean rowListBean:rowListBeanList){
                        if(null==rowListBean){continue;}
                        List<ActiveInterchangesBean.RowListBean.QuestionfileUrlsBean> questionfileUrlsBeanList=rowListBean.getQuestionfileUrls();
                        // A row with a null questionfileUrls list is skipped, like null rows.
                        if(null==questionfileUrlsBeanList){continue;}
                        // Null entries are skipped. Example: with theme T and rows holding [a, b]
                        // and [null, c], the view receives [T, a, b, c].
                        for (ActiveInterchangesBean.RowListBean.QuestionfileUrlsBean questionfileUrlsBean:questionfileUrlsBeanList){
                            if(null==questionfileUrlsBean){continue;}
                            fileUrls.add(questionfileUrlsBean.getFileUrl());
                        }
                    }
                }
                // This method adds without clearing, so it relies on getActionDetailsById having
                // reset fileUrls first; calling it alone appends to the earlier list.
                view.onSuccessForGetActiveActionExchange(fileUrls);
            }
            @Override
            public void netUnlink() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void isHideImageView(List<ImageView> imageViewList, int startPos) {
        // Hides the views from startPos through index 4. Example: startPos 2 hides indices 2, 3
        // and 4, and startPos 5 or more hides none. The list must hold at least five views when
        // startPos is below 5.
        for(int i=startPos;i<5;i++){
            imageViewList.get(i).setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void loadHeadImages(int i, String fileUrl, List<ImageView> imageViewList) {
        // Loads into the view at index i, showing the huodong mipmap while loading and on error.
        Picasso.with(mActivity)
                .load(fileUrl)
                .placeholder(R.mipmap.huodong)
                .error(R.mipmap.huodong)
                .into(imageViewList.get(i));
    }

    @Override
    public void loadHeadImage(String fileUrl, ImageView imageView) {
        Picasso.with(mActivity)
                .load(fileUrl)
                .placeholder(R.mipmap.huodong)
                .error(R.mipmap.huodong)
                .into(imageView);
    }
}
