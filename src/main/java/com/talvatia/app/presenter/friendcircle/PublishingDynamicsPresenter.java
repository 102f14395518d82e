/*
 * Presenter that publishes content: getAddDynamic posts new text, and sendActiveInterchange sends
 * relationId together with QContent and QConditionValue. Each method first checks connectivity
 * and, when offline, toasts and returns. Otherwise it shows a refresh dialog stored in myDialog,
 * posts a JSON body through RestApi.postElse, and dismisses the dialog in every callback. Fields
 * read from the JSON reply then go to the View's single success callback, tagged 2 for a new post
 * and 1 for the other request.
 */
package com.talvatia.app.presenter.friendcircle;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishingDynamicsPresenter extends BasePresenter<PublishingDynamicsConstract.View> implements PublishingDynamicsConstract {

	private final PublishingDynamicsConstract.View view;

	private final Context mActivity;
	private final Gson gson;
	/**
	 * Each request overwrites this field, and callbacks dismiss whatever dialog it holds when they
	 * run, not necessarily the one shown for their own request.
	 */
	private Dialog myDialog;

	/**
	 * 互动交流
	 */
	public PublishingDynamicsPresenter(@NonNull PublishingDynamicsConstract.View view, Context mActivity) {
		attachView(view);
		this.view = view;
		this.mActivity = mActivity;
		gson = new Gson();
	}

	@Override
	public void getAddDynamic(String content){
		if (!NetUtils.isNetworkconnected(mActivity)) {
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myDialog = DialogUtils.showRefreshDialog(mActivity);
		RestApi.getInstance().postElse("211294", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				myDialog.dismiss();
				// Any non-empty reply containing "suc" is parsed; a null, empty or other reply
				// gets the publish-failed toast.
				if (response != null && response.length() > 0 && response.contains("suc")){
					try {
						JSONObject jsonObject = new JSONObject(response.toString());
						if (response.contains("suc")) {
							// moduleType and moduletypeId are read from the reply; if either is
							// missing, getString throws and the result is only logged, with no
							// View call.
							String contentId = jsonObject.getString("moduleType");
							String moduletypeId = jsonObject.getString("moduletypeId");
							view.onSuccessForGetActiveActionExchange(contentId,moduletypeId,2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.popUpToast("发布失败");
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
	public void sendActiveInterchange(String relationId, String qContent,String qConditionValue) {
		if (!NetUtils.isNetworkconnected(mActivity)) {
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("relationId", relationId);
			jsonObject.put("QContent", qContent);
			jsonObject.put("QConditionValue", qConditionValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myDialog = DialogUtils.showRefreshDialog(mActivity);
		RestApi.getInstance().postElse("211217", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				myDialog.dismiss();
				// An empty or null reply returns silently after the dialog is dismissed.
				if (response != null && response.length() > 0){
					try {
						JSONObject jsonObject = new JSONObject(response);
						String state = jsonObject.getString("state");
						// The reply's state field decides the outcome: "err_callInfo_001" gets a
						// toast, "suc" passes type and moduletypeId to the View with tag 1, and
						// any other state does nothing. A reply without state throws and is only
						// logged.
						if (state .equals("err_callInfo_001")){
							ToastUtils.popUpToast("您还未报名此活动");
						}else if(state.equals("suc")){
							String moduletypeId = jsonObject.getString("moduletypeId");
							String type = jsonObject.getString("type");
							view.onSuccessForGetActiveActionExchange(type,moduletypeId,1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					return;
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

}
