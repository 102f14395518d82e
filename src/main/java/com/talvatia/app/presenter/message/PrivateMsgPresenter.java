/*
 * Loads private messages a page at a time and deletes single messages for the view. Both methods
 * show the loading indicator first, and every one of their callbacks hides it again. Loaded rows
 * pass through handleData, which drops messages with empty content. An empty result then leads to
 * showEmptyPage instead of loadDataSuccess. A deletion counts as a success when the raw reply text
 * contains the success word; the reply is not parsed as JSON.
 */
package com.talvatia.app.presenter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PrivateMsgPresenter extends BasePresenter<PrivateMsgConstract.View> implements PrivateMsgConstract {

    private PrivateMsgConstract.View infoView;
    private Context mActivity;

    private List<NewPrivateMsgEntity.NewPrivateMsg> privateMsgs = new ArrayList();

    public PrivateMsgPresenter(@NonNull PrivateMsgConstract.View infoView, Context mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = mActivity;
    }

    @Override
    public void loadRemoteData(String page, String rows) {
        // Shown before the request. Each callback below hides it as its first step, so the
        // indicator closes on every outcome.
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);//页数
            object.put("rows", rows);//row
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211241", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                // Hidden before the empty check, so the early return also clears the indicator.
                infoView.hideLoading();

                if (response.isEmpty()) {
                    return;
                }

                try {
                    NewPrivateMsgEntity privateMsgEntity = new Gson().fromJson(response, NewPrivateMsgEntity.class);
                    List<NewPrivateMsgEntity.NewPrivateMsg> list = privateMsgEntity.rowList;
                    // Example: a page of three rows that all have empty content is stripped to an
                    // empty list, so the view gets showEmptyPage rather than loadDataSuccess with
                    // nothing in it.
                    list = handleData(list);
                    // A reply without rowList leaves it null, and handleData passes null through
                    // to this check.
                    if (list == null || list.size() == 0) {
                        infoView.showEmptyPage();
                        return;
                    }
                    infoView.loadDataSuccess(list);
                    Log.e("tag", "22222222222222");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
                // After the toast, showErrMsg with empty text lets the view switch to its error
                // state.
                infoView.showErrMsg("");
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
                infoView.showErrMsg("");
            }
        });
    }

    @Override
    public void deleteItem(String letter, String id) {
        infoView.showLoading();

        JSONObject object = new JSONObject();
        try {
            // Both identifiers go into the body as given.
            object.put("letter", letter);
            object.put("id", id);
            Log.e("tag", "22222222222222");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211280", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                infoView.hideLoading();

                if (response.isEmpty()) {
                    // An empty reply to a delete request is reported as an empty page, not as a
                    // failed deletion.
                    infoView.showEmptyPage();
                    return;
                }
                try {
                    if (response != null) {
                        // Success is a substring test on the whole reply. Example: any body
                        // containing the success word gives the success toast and deleteItemSuc;
                        // any other body gives only the failure toast.
                        if (response.contains("成功")) {
                            ToastUtils.popUpToast("删除成功!");
                            infoView.deleteItemSuc();
                        } else {
                            ToastUtils.popUpToast("删除失敗!");
                        }
                    }
                    Log.e("tag", "22222222222222");
                } catch (Exception e) {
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

    // 去掉内容为空的私信
    private List<NewPrivateMsgEntity.NewPrivateMsg> handleData(List<NewPrivateMsgEntity.NewPrivateMsg> list) {
        // Returning null instead of iterating lets loadRemoteData's null check route a missing
        // list to the empty page.
        if (list == null) {
            return null;
        }
        for (Iterator<NewPrivateMsgEntity.NewPrivateMsg> iterator = list.iterator();
             iterator.hasNext(); ) {
            NewPrivateMsgEntity.NewPrivateMsg msg = iterator.next();
            if (StringUtils.isEmpty(msg.content)) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Required by the contract; a click does nothing here.
     */
    @Override
    public void onClick(int position) {

    }
}
