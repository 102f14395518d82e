/*
 * Runs a profile screen that shows the user's avatar, the phone and email binding labels, and the
 * real-name authentication status, and opens the screens that edit each of them. Server calls made
 * through UserCmd report back to mHandler, and the message "what" code picks the branch that
 * parses the JSON and updates fields, preferences and views. Changing the avatar takes a picked
 * image through a crop step to a bitmap, uploads it as Base64 PNG, then fetches the base info
 * again so showPhoto reloads the stored photo path. The authentication fields that the handler
 * caches are what onClick later passes to the real-name screens.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.homepage.RealNameSucOcrActivity;
import com.talvatia.app.activity.realname.RealNameOcrNewActivity;
import com.talvatia.app.bean.Ly_IsAuthentication;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 * 
 */
public class Ly_BasicDataActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from preferences in onInitView; only the change-phone branch of onClick forwards them.
	 */
	private String userId;
	private String userinfoId;

	/**
	 * The three "what" codes route UserCmd replies to the matching handler branch, so they must
	 * stay distinct from each other.
	 */
	private final int request_upload_what = 12;// 上传头像
	private final int request_get_userinfo_what = 13;// 获取userinfo信息
	private final int REQUEST_IS_AUTHENTICATION = 14;// 是否认证

	private TextView tv_is_authentication;// 是否认证
	/**
	 * Created only in submitPhotoData; the handler dismisses it, with null checks, because a
	 * userinfo reply can also arrive from the REFUSH_PHOTO path when no upload started it.
	 */
	private Dialog myDialog;
	private RoundImageView image_user_head;

	/**
	 * Request codes checked in onActivityResult: the picker result starts the crop, and the crop
	 * result starts the upload.
	 */
	private static final int REQUEST_IMAGE = 50;// 返回图库原生
	private static final int CAMERA_CROP_DATA = 51;// 返回截图结果
	/**
	 * Holds the cropped avatar; submitPhotoData shows a toast and returns when it is still null.
	 */
	private Bitmap avterBitmap;

    /**
     * Filled only by a "suc" authentication reply, so they stay null until the first reply after
     * onResume arrives.
     */
    private String name;//姓名
    private String certNo;//身份证号
    private String cancelState;//注销状态
    private String certNoFileId;// 身份证正面
    private String certNoSideFile;// 身份证反面
    private String registeredAddress;// 户籍地址

	private Gson gson = new Gson();

	/**
	 * Built with no Looper argument, so it binds to the thread that creates the activity, and its
	 * branches can touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case request_upload_what:
				if (msg.obj != null) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						String state = json.getString("state");
						// On success the dialog stays open; the base-info branch dismisses it once
						// the refreshed photo path is stored.
						if (state.equals("suc_photo")) {
							UserCmd.INSTANCE.getUserBaseInfo(Ly_BasicDataActivity.this, mHandler, request_get_userinfo_what);
							ToastUtils.popUpToast(R.string.app_toast_update_head_suc);
						} else if (state.equals("err_photo_001")) {
							// The cropped bitmap was already put on screen before upload, so
							// showPhoto puts the stored avatar back when the server rejects it.
							showPhoto();
							ToastUtils.popUpToast(R.string.app_toast_update_head_err);
							if (myDialog != null)
								myDialog.dismiss();
						} else if (state.equals("err_photo_002")) {
							showPhoto();
							ToastUtils.popUpToast(R.string.app_toast_update_head_err_post_check_not_head);
							if (myDialog != null)
								myDialog.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A null reply object is treated as a connection failure.
					ToastUtils.popUpToast(R.string.app_toast_update_head_out_connection_err);
					if (myDialog != null)
						myDialog.dismiss();
				}
				break;

			case request_get_userinfo_what:
				if (msg.obj != null) {
					try {
						// If parsing throws, showPhoto is skipped but the dialog below is still
						// dismissed.
						resolveUserinfoJson(msg.obj.toString());
						showPhoto();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (myDialog != null)
					myDialog.dismiss();
				break;

			case REQUEST_IS_AUTHENTICATION:
				if (msg.obj != null) {
					JSONObject json;
					try {
						json = new JSONObject(msg.obj.toString());

						// The reply is first parsed into a JSONObject, so malformed text goes to
						// the catch block before Gson sees it.
						Ly_IsAuthentication ly_IsAuthentication = gson.fromJson(json.toString(), Ly_IsAuthentication.class);
						
						if (ly_IsAuthentication != null) {

							   String state = ly_IsAuthentication.getReturnMap().getState();
							   if (!StringUtils.isEmpty(state)) {
								   if (state.equals("suc")) {
									   // 根据字段判断实名认证状态
										name = ly_IsAuthentication.getReturnMap().getName();
										certNo = ly_IsAuthentication.getReturnMap().getCertNo();
										// Only the exact string "1" counts as authenticated; the
										// flag is stored in preferences, where the label below and
										// onClick read it.
										PrefUtilsData.setIsAuth("1".equals(ly_IsAuthentication.getReturnMap().getIsAuth()));
										cancelState = ly_IsAuthentication.getReturnMap().getCancelState();
										// Null or empty values become "", so the check in onClick
										// treats them as missing.
										certNoFileId = TextUtils.isEmpty(ly_IsAuthentication.getReturnMap().getCertNoFile()) ? "" : ly_IsAuthentication.getReturnMap().getCertNoFile();
										certNoSideFile = TextUtils.isEmpty(ly_IsAuthentication.getReturnMap().getCertNoSideFile()) ? "" : ly_IsAuthentication.getReturnMap().getCertNoSideFile();
										registeredAddress = TextUtils.isEmpty(ly_IsAuthentication.getReturnMap().getRegisteredAddress()) ? "" : ly_IsAuthentication.getReturnMap().getRegisteredAddress();
										   
								         if (!PrefUtilsData.getIsAuth()) {
								        	 tv_is_authentication.setText("未认证");
								        	 tv_is_authentication.setTextColor(getResources().getColor(R.color.is_authentication));
								         } else {
								        	 tv_is_authentication.setText("已认证");
								        	 tv_is_authentication.setTextColor(getResources().getColor(R.color.health_tools_search_line));
								         }
									   
								    } else if (state.equals("err_cerAuth_001")) {
									    ToastUtils.popUpToast("系统异常");
								    } else if (state.equals("rr_cerAuth_002")) {
									    ToastUtils.popUpToast("参数校验失败");
								    } else if (state.equals("err_cerAuth_003")) {
									    ToastUtils.popUpToast("未查询到信息");
								    }
					    }
					}
				} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Compared with the result code alone, whatever the request code was, so any screen that
	 * returns 101 makes this screen fetch the base info again.
	 */
	private int REFUSH_PHOTO = 101;// 头像页返回后需要刷新用户信息的结果码


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any exception here, such as null intent data or an empty path list, is caught and
		// printed, and no crop or upload follows.
		try {
			/*
			 * 返回图库原生
			 */
			if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
				// 获取返回的图片列表
				ArrayList<String> paths = data.getStringArrayListExtra("select_result");
				// 去裁剪
				Intent intent = new Intent();
				// Sends only the first selected path to the system crop action with a 1:1 ratio
				// and 320x320 output; with "return-data" true the bitmap comes back in the "data"
				// extra that the CAMERA_CROP_DATA branch reads.
				intent.setAction("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(new File(paths.get(0))), "image/*");
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 320);
				intent.putExtra("outputY", 320);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			} else if (requestCode == CAMERA_CROP_DATA && resultCode == RESULT_OK) {
				/*
				 * 返回裁剪完的图片
				 */
				// 获取裁剪返回的Bitmap图片
				avterBitmap = (Bitmap) data.getParcelableExtra("data");
				// 显示自己本人的图像
				image_user_head.setImageBitmap(avterBitmap);
				// The crop is shown before the upload finishes; a rejected upload restores the
				// stored avatar through the handler.
				submitPhotoData();
			} else if (resultCode == REFUSH_PHOTO) {

				UserCmd.INSTANCE.getUserBaseInfo(Ly_BasicDataActivity.this, mHandler, request_get_userinfo_what);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    @Override
    protected BasePresenter onInitLogicImpl() {
        // This screen uses no presenter; its logic runs in the activity and the handler.
        return null;
    }

	/**
	 * The reply's "state" field holds a JSON array as a string; each element's photomiddle, mobile
	 * and email are written to preferences, so with several elements the last one wins and with an
	 * empty array nothing changes. A missing key throws JSONException to the caller.
	 */
	private void resolveUserinfoJson(String userinfoJson) throws JSONException {

		String userinfoArrayJson = new JSONObject(userinfoJson).getString("state");
		JSONArray userinfoArray = new JSONArray(userinfoArrayJson);

		for (int i = 0; i < userinfoArray.length(); i++) {
			JSONObject userinfoObject = userinfoArray.getJSONObject(i);
			String photoMiddle = userinfoObject.getString("photomiddle");
			String mobile = userinfoObject.getString("mobile");
			String email = userinfoObject.getString("email");

			PrefUtilsData.setPhotoMiddle(photoMiddle);
			PrefUtils.putString(Ly_BasicDataActivity.this, "mobile", mobile);
			PrefUtilsData.setEmail(email);

		}
	}

	@Override
	protected void onInitView() {

		setDefaultTitle("个人资料");

		// initView runs before the ids are read, so it must not depend on them.
		initView();
		userId = PrefUtilsData.getUserId();
		userinfoId = PrefUtilsData.getUserInfoId();

	}

    @Override
    protected void onLoadData2Remote() {

    }

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so coming back from the real-name screens refreshes
		// the status label and the cached fields.
		super.onResume();
			
		//获取实名认证信息
		UserCmd.INSTANCE.getAuthentication(this, mHandler, REQUEST_IS_AUTHENTICATION);
		
		// Its result is handed to UserCmd and does not update this screen's views.
		getUserInfo();// 获取用户联系方式
	}
	
	/****
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Sends the stored "user" name, or "" when none is stored, as request code "600039"; a
		// failure to build the JSON is only printed and the request is still sent.
		JSONObject paramsJson = new JSONObject();
		String user_name = PrefUtils.getString(this, "user", "");
		try {
			paramsJson.put("userName", user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RestApi.getInstance().postElse("600039", paramsJson.toString(), new OnRequestResult() {
			@Override
			public void onSuccess(String data) {
				try {
					UserCmd.INSTANCE.resolveUserinfoJson(data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail() {
				ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
			}
			
			@Override
			public void netUnlink() {
				ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
			}
		});
	}


	private void initView() {

		Button submitBtn = (Button) findViewById(R.id.loginBtn);
		submitBtn.setOnClickListener(this);

		TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		TextView tv_email = (TextView) findViewById(R.id.tv_email);

		RelativeLayout leftmenu_my_basic_data = (RelativeLayout) findViewById(R.id.leftmenu_my_basic_data);
		image_user_head = (RoundImageView) findViewById(R.id.image_user_head);
		image_user_head.setOnClickListener(this);

		RelativeLayout leftmenu_MyMonitor = (RelativeLayout) findViewById(R.id.leftmenu_MyMonitor);
		RelativeLayout leftmenu_Project = (RelativeLayout) findViewById(R.id.leftmenu_Project);

		RelativeLayout leftmenu_eamil = (RelativeLayout) findViewById(R.id.leftmenu_eamil);
		tv_is_authentication = (TextView) findViewById(R.id.tv_is_authentication);// 是否认证

		RelativeLayout rl_id_authentication = (RelativeLayout) findViewById(R.id.rl_id_authentication);

		rl_id_authentication.setOnClickListener(this);
		leftmenu_my_basic_data.setOnClickListener(this);
		leftmenu_MyMonitor.setOnClickListener(this);
		leftmenu_Project.setOnClickListener(this);
		leftmenu_eamil.setOnClickListener(this);

		// The phone and email labels are set once here from preferences; none of the handler
		// branches update them later.
		String identifyMobile = PrefUtilsData.getIdentifyMobile();// 绑定手机
		String email = PrefUtilsData.getEmail();// 绑定邮箱
		if (!StringUtils.isEmpty(identifyMobile)) {
			tv_mobile.setText("更换手机");
		} else {
			tv_mobile.setText("认证手机");
		}
		if (!StringUtils.isEmpty(email)) {
			tv_email.setText("更换邮箱");
		} else {
			tv_email.setText("认证邮箱");
		}

		// Shows the stored avatar at start-up, before any server reply.
		showPhoto();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftmenu_my_basic_data:
			startActivity(new Intent(Ly_BasicDataActivity.this, Ly_UserInfoActivity.class));// 基本资料
			break;
		case R.id.image_user_head:
		// Opens the avatar page with request code 0; its outcome comes back through the
		// REFUSH_PHOTO result code, not through a request-code branch.
		case R.id.userNameText:

			// 用户头像
			Intent intent = new Intent();
			intent.setClass(this, Jf_ChangePhotoActivity.class);
			startActivityForResult(intent, 0);

			break;
		case R.id.leftmenu_MyMonitor:
			// 修改密码
			startActivity(new Intent(Ly_BasicDataActivity.this, Ly_UpdatePasswordActivity.class));
			break;
		case R.id.leftmenu_Project:
			// 修改手机
			intent = new Intent(Ly_BasicDataActivity.this, Ly_ReplacePhoneEmailNumberActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("userId", userId);
			intent.putExtra("userinfoId", userinfoId);
			startActivity(intent);
			break;
		case R.id.leftmenu_eamil:

			// 修改邮箱
			intent = new Intent(Ly_BasicDataActivity.this, Ly_ReplacePhoneEmailNumberActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);

			break;

		case R.id.rl_id_authentication:
			//实名认证
			//先判断实名认证是否通过
			if(!PrefUtilsData.getIsAuth()){
				Intent intent1 = new Intent(Ly_BasicDataActivity.this, RealNameOcrNewActivity.class);
				intent1.putExtra("cancelState", cancelState);
				startActivity(intent1);
			} else {
				//已经认证
				if(!TextUtils.isEmpty(certNo) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(registeredAddress) && !TextUtils.isEmpty(certNoFileId) && !TextUtils.isEmpty(certNoSideFile)){
					Intent intent1 = new Intent(Ly_BasicDataActivity.this, RealNameSucOcrActivity.class);
					intent1.putExtra("certNo", certNo);
					intent1.putExtra("cancelState", cancelState);
					intent1.putExtra("name", name);
					intent1.putExtra("registeredAddress", registeredAddress);
					intent1.putExtra("certNoFileId", certNoFileId);
					intent1.putExtra("certNoSideFile", certNoSideFile);
					startActivity(intent1);
				} else {
					Intent intent1 = new Intent(Ly_BasicDataActivity.this, RealNameOcrNewActivity.class);
					intent1.putExtra("cancelState", cancelState);
					intent1.putExtra("certNo", certNo);
					intent1.putExtra("cancelState", cancelState);
					intent1.putExtra("name", name);
					intent1.putExtra("registeredAddress", registeredAddress);
					startActivity(intent1);
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Gender 1 picks head_pic as the placeholder and any other value picks head_pic2, while
	 * ImageControl loads the stored photo path into the view.
	 */
	private void showPhoto() {
		String photoMiddlePath = PrefUtilsData.getPhotoMiddle();

		int gender = PrefUtilsData.getGender();
		if (gender == 1) {
			ImageControl.getInstance().showImage(image_user_head, R.mipmap.head_pic, photoMiddlePath);
		} else {
			ImageControl.getInstance().showImage(image_user_head, R.mipmap.head_pic2, photoMiddlePath);
		}
	}

	/**
	 * The checks run in order: the bitmap must exist, then the network must be connected; either
	 * failure shows a toast and sends nothing.
	 */
	private void submitPhotoData() {
		if (avterBitmap == null) {
			ToastUtils.popUpToast(R.string.app_toast_update_head_not_happen);
			return;
		}
		if (!NetUtils.isNetworkconnected(this)) {
			ToastUtils.popUpToast(R.string.app_connection_failed);
			return;
		}

		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT adds line
		// breaks to the encoded text.
		avterBitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
		byte[] ba = bao.toByteArray();
		String photoImageDataStr = Base64.encodeToString(ba, Base64.DEFAULT);

		// The dialog is shown before the request and is dismissed by the handler's upload or
		// base-info branch.
		myDialog = DialogUtils.showRefreshDialog(this);

		UserCmd.INSTANCE.uploadUserPhoto(photoImageDataStr, this, mHandler, request_upload_what);
	}

	@Override
	public int setLayoutResource() {
		// Layout inflated by BaseActivity; initView looks up its ids.
		return R.layout.ly_basic_data_activity;
	}

}
