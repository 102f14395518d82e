/*
 * Presenter behind a feed of posts and comments: it opens the multi-image picker and turns the
 * picked files into thumbnails with delete buttons, then sends JSON requests through
 * RestApi.postElse for the feed list, action details, comments, replies, likes and deletions, and
 * passes results to the attached View. Picked paths live in picPath. selectPric hands them back to
 * the picker as a preselection, onActivityResult rebuilds them, the delete buttons shrink them,
 * the comment and reply callbacks pass them to the View, and clearPicPath drops them. Most network
 * methods check connectivity first, and when offline they toast and return without sending
 * anything.
 */
package com.talvatia.app.presenter.friendcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvatia.app.R;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.utils.AppUtils;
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

public class FriendCirclePresenter extends BasePresenter<FriendCircleConstract.View> implements FriendCircleConstract {

	private FriendCircleConstract.View view;

	private Activity mActivity;
	private Gson gson;

	/**
	 * Last feed page parsed by getActiveActionExchange; it is set to null when the body cannot be
	 * parsed as FriendCricleBean.
	 */
	private FriendCricleBean interchangeBean;

	/**
	 * Request code shared by selectPric and onActivityResult; results that carry any other code
	 * are ignored.
	 */
	private static final int REQUEST_IMAGE = 2;

	//选择图片的地址
	private ArrayList<String> picPath;

	/**
	 * 互动交流
	 */
	public FriendCirclePresenter(@NonNull FriendCircleConstract.View view, Activity mActivity) {
		// The View is attached to BasePresenter and also kept in its own field, which every
		// callback below uses directly.
		attachView(view);
		this.view = view;
		this.mActivity = mActivity;
		gson = new Gson();
	}

	@Override
	public void selectPric(ImageView iv_select_pic) {
		Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		// The picker allows up to 9 images and shows a camera entry.
		intent.putExtra("max_select_count",9);
		intent.putExtra("select_count_mode", 1);

		// The previous pick is passed back so the picker opens with those images already selected;
		// before any pick, or after clearPicPath, picPath is null and nothing is passed.
		if (picPath != null && picPath.size() > 0) {
			intent.putExtra("default_list", picPath);
		}
		mActivity.startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, final LinearLayout picLayout, final android.view.View.OnClickListener listener) {
		// Only this presenter's picker request with RESULT_OK is handled; a cancelled pick leaves
		// the strip and picPath unchanged.
		if (requestCode == REQUEST_IMAGE && resultCode == mActivity.RESULT_OK){
			try {
				//选择图片后的回调函数
				//判断是从哪个activity返回过来的
				int padding = WindowUtils.getScreenWidth(mActivity) / 6;

				// Get the result list of select image paths
				ArrayList<String> path = data.getStringArrayListExtra("select_result");
				picLayout.setVisibility(android.view.View.VISIBLE);
				// Thumbnails from an earlier pick are removed and picPath is rebuilt just below,
				// so child views and paths start out index-aligned.
				picLayout.removeAllViews();
				int paddingSize = AppUtils.dp2px(mActivity,5);
				picPath = new ArrayList<String>();
				for (int i = 0; i < path.size(); i++) {
					// Each thumbnail is a square one sixth of the screen width; on a
					// 1080-pixel-wide screen, for example, each one is 180×180 px.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(padding, padding);
					// The first thumbnail has a 5 dp margin on all sides, and the rest skip the
					// left margin, so each gap between neighbours is 5 dp rather than 10.
					if (i == 0){
						layoutParams.setMargins(paddingSize, paddingSize, paddingSize, paddingSize);
					} else {
						layoutParams.setMargins(0, paddingSize, paddingSize, paddingSize);
					}
					Bitmap bitmap = AppUtils.decodeBitmap(path.get(i));
					String url = AppUtils.savePictureBitmap(bitmap);
					// The decoded bitmap is saved as a new file and that file's path is stored; if
					// saving returns an empty path, the originally picked path is stored instead.
					if (StringUtils.isEmpty(url)){
						url = path.get(i);
					}
					picPath.add(url);

					ImageView picImageView = new ImageView(mActivity);
					picImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					picImageView.setBackgroundResource(R.drawable.cl_consulation_pic_border);
					picImageView.setImageBitmap(bitmap);
					// Thumbnail and delete icon share a RelativeLayout, so the 15 dp close icon
					// sits in the thumbnail's top-right corner.
					final RelativeLayout layout = new RelativeLayout(mActivity);
					layout.addView(picImageView);

					ImageView deletePic = new ImageView(mActivity);
					RelativeLayout.LayoutParams deletePicLayoutParams = new RelativeLayout.LayoutParams(DisUtil.dip2px(mActivity,15), DisUtil.dip2px(mActivity,15));
					deletePicLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					deletePic.setLayoutParams(deletePicLayoutParams);
					deletePic.setImageResource(R.mipmap.close_icon);
					layout.addView(deletePic);
					picLayout.addView(layout, layoutParams);
					// The caller's listener goes on the whole strip, not on single thumbnails;
					// setting it on every pass just reassigns the same listener.
					picLayout.setOnClickListener(listener);
					deletePic.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							// 按当前位置删除，之前的删除会使下标前移
							int index = picLayout.indexOfChild(layout);
							// The index is -1 once this thumbnail is no longer in the strip, as
							// after a later pick rebuilt it, so a click on it then does nothing.
							if (index >= 0) {
								if (picPath != null) {
									picPath.remove(index);
								}
								picLayout.removeViewAt(index);
							}
						}
					});
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void getActionDetailsById(String actionId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("actionId", actionId);
			jsonObject.put("ignoreLogin", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loading indicator is hidden in every callback; an empty body returns without
		// notifying the View.
		view.showLoading();
		RestApi.getInstance().postElse("211213", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				view.hideLoading();
				if (response != null && response.length() > 0){
					ActionDetailsBean bean = gson.fromJson(response, ActionDetailsBean.class);
					view.ononSuccessAcation(bean);
				} else {
					return;
				}
			}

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
	public void getActiveActionExchange(int page,String searchUser) {
		// When offline, the View gets notNetwork and setVisibility(false) and a toast is shown; no
		// request is sent.
		if (!NetUtils.isNetworkconnected(mActivity)) {
			view.notNetwork();
			view.setVisibility(false);
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("page","1");
			jsonObject.put("rows",page+"");
			jsonObject.put("searchUser",searchUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RestApi.getInstance().postElse("211291", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				// toRefreshView runs for every successful response, including empty or unusable
				// bodies.
				view.toRefreshView();
				// A body without rows that contains "err" counts as failure and shows the empty state.
				if (response!=null&&response.length() > 0){
					// A body that Gson cannot parse as FriendCricleBean is handled the same way as
					// one with no rows.
					try {
						interchangeBean=gson.fromJson(response,FriendCricleBean.class);
					} catch (JsonParseException e) {
						interchangeBean=null;
					}
					// Only a bean with at least one row reaches
					// onSuccessForGetActiveActionExchange, after setVisibility(false); an empty
					// body or a body without rows gets setVisibility(true).
					if(interchangeBean!=null&&interchangeBean.getRow()!=null&&interchangeBean.getRow().size()>0){
						view.setVisibility(false);
						view.onSuccessForGetActiveActionExchange(interchangeBean);
					}else if(response.contains("err")){
						view.setVisibility(true);
					}else{
						view.onFild();
						view.setVisibility(true);
					}
				}else {
					view.setVisibility(true);
				}
			}

			@Override
			public void onFail() {
				// Request failures call only onFild; neither setVisibility nor toRefreshView runs
				// on this path.
				view.onFild();
			}

			@Override
			public void netUnlink() {
				view.onFild();
			}
		});
	}


	@Override
	public void sendActiveInterchange(String feedId, final String comment) {
		if (!NetUtils.isNetworkconnected(mActivity)) {
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		view.showLoading();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("feedId", feedId);
			jsonObject.put("comment", comment);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RestApi.getInstance().postElse("211292", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				view.hideLoading();
				if(response!=null&&response.length() > 0){
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Success is recognised by "suc" anywhere in the text. A reply without a
						// commentId throws, is logged, and never reaches the View. The picked
						// paths passed on may be null if nothing was picked.
						if (response.contains("suc")){
							String commentID =jsonObject.getString("commentId");
							view.onSuccessForSendActiveInterchange("",commentID,picPath);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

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
	public void sendActiveInterchangeHuiFu(String beCommentId, String feedId,String comment){
		if (!NetUtils.isNetworkconnected(mActivity)) {
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("beCommentId",beCommentId);
			jsonObject.put("comment",comment);
			jsonObject.put("feedId",feedId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		view.showLoading();
		RestApi.getInstance().postElse("211293", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				view.hideLoading();
				if(response!=null&&response.length() > 0){
					try {
						// A body containing "suc" but no commentId throws here and gets the same
						// toast as any other JSON error.
						if (response.contains("suc")){
							JSONObject jsonObject = new JSONObject(response);
							String commentID =jsonObject.getString("commentId");
							view.onSuccessForSendActiveInterchangeHuiFu("",commentID,picPath);
						}
					} catch (JSONException e) {
						ToastUtils.popUpToast("发送失败,可能是您还没报名参加此活动");
						e.printStackTrace();
					}
				}else{
					// An empty reply counts as a failure and also drops the picked paths, so the
					// next picker opens with nothing selected.
					ToastUtils.popUpToast("回复失败");
					picPath=null;
				}
			}

			@Override
			public void onFail() {
				ToastUtils.popUpToast("发送失败");
				view.hideLoading();
			}

			@Override
			public void netUnlink() {
				ToastUtils.popUpToast("发送失败,请检查网络");
				view.hideLoading();
			}
		});
	}

	@Override
	public void saveFabulous(String beSupId,String supState,String suppoutType,String userId){
		if (!NetUtils.isNetworkconnected(mActivity)) {
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("beSupId", beSupId);
			jsonObject.put("supState", supState);
			// Concatenating with "" turns a null argument into the text "null", so the key is
			// still sent rather than left out.
			jsonObject.put("suppoutType", ""+suppoutType);
			jsonObject.put("userId", ""+userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		view.showLoading();
		RestApi.getInstance().postElse("771027", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				view.hideLoading();
				try {
					// A null response throws inside the try and is only logged, so the View is not
					// told; on success the View always receives 0.
					if(response.contains("suc")){
						view.onSuccessForSaveFabulous(0);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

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
	public void removeInterChargeItem(String feedId) {
		if (!NetUtils.isNetworkconnected(mActivity)){
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		view.showLoading();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("feedId",feedId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RestApi.getInstance().postElse("211295", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				view.hideLoading();
				// Any non-empty body containing "suc" notifies the View; a null, empty or other
				// body shows the delete-failed toast.
				if (response!=null&&response.length()>0&&response.contains("suc")){
					if (response.contains("suc")){
						view.onSuccessForRemoveInterChargeItem();
					}
				}else {
					ToastUtils.popUpToast("删除失败");
				}
			}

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
	public void removeCommentItem(String commentId) {
		if (!NetUtils.isNetworkconnected(mActivity)){
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("commentId",commentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		view.showLoading();
		RestApi.getInstance().postElse("211296", jsonObject.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String response) {
				view.hideLoading();
				// Comment deletion reports through the same View callback as post deletion, so the
				// callback alone does not show which kind of item was removed.
				if (response!=null&&response.length()>0&&response.contains("suc")){
					if (response.contains("suc")){
						view.onSuccessForRemoveInterChargeItem();
					}
				}else {
					ToastUtils.popUpToast("删除失败");
				}
			}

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
	public void clearPicPath() {
		// Setting null instead of clearing the list means selectPric sends no preselection, and
		// the comment callbacks pass null until the next pick.
		picPath = null;
	}
}
