/*
 * Builds JSON request bodies for account, verification, profile, third-party binding and balance
 * operations. Each body is handed, with a service code and the caller's Handler and what code, to
 * ThreadPoolTemp. Most methods only build and send; they never read a reply themselves. Login,
 * third-party login, token and verification-image fetches instead run their own worker thread,
 * call HTTPUtils directly and report through the caller's Handler when one is given. Without a
 * caller Handler, a successful login stores the token and issues two follow-up requests through
 * the shared userHandler, whose codes 15 and 16 route the replies into PrefUtilsData.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.Whn_HealthDouEntity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.PrefUtilsNoData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum gives one process-wide instance, reached as UserCmd.INSTANCE.
 */
public enum UserCmd {
	INSTANCE;
	private static final String TELEPHONY_SERVICE = " ";
	/**
	 * Holds the context from the latest getUserHealthDouList, getUserBaseInfo or
	 * getHealthThinkComment call; other methods leave it unchanged.
	 */
	Context userContext;
	/**
	 * Receives replies to the follow-up requests that loginGetToken and thirdLogin issue after a
	 * successful login with no caller Handler: what 15 carries the user-info reply and 16 the
	 * health-bean list. The no-argument Handler constructor binds it to the Looper of the thread
	 * that first initializes the enum.
	 */
	private Handler userHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 15:
				// A null obj is skipped; otherwise its text must be a JSON object with a state
				// key, or resolveUserinfoJson throws and only the stack trace is printed.
				if (null != msg.obj) {
					try {
						resolveUserinfoJson(msg.obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 16:
				try {
					if (null != msg.obj) {
						Gson gson = new Gson();
						JSONObject json = new JSONObject(msg.obj
								.toString());
						// Only the first element of rows is used, so an empty array leaves the
						// stored health beans unchanged; a missing rows key throws JSONException,
						// which the catch below swallows.
						JSONArray jar = json.getJSONArray("rows");
						if (jar.length() > 0) {
							JSONObject jsonObject = jar.getJSONObject(0);
							Whn_HealthDouEntity whn_HealthDouEntity = gson.fromJson(jsonObject.toString(),Whn_HealthDouEntity.class);
							PrefUtilsData.setHealthBeans(whn_HealthDouEntity.getUserBeans());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Page and rows go as strings, so page 1 and rows 1 become "1" and "1"; getMyBean sends the
	 * same service code with numeric values instead.
	 */
	public void getUserHealthDouList(int page, int rows, Context context, Handler handler, int what) {
		this.userContext = context;
		JSONObject object = new JSONObject();
		try {
			object.put("page",page + "");
			object.put("rows",rows + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The fourth argument is 0 here, as in most methods; only getUserAccountBalance fills that
		// slot with a caller value.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111117", object.toString());
	}

	public void getMobileSecurityCode(String mobile, String userName, Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			// The userName argument is sent under the rand key, not as a user name.
			jsonObject.put("rand", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getCheckTypeByUserName sends the same service code, adding userName and msgType keys.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("222202", jsonObject.toString());
	}
	/**
	 * Same body as getMobileSecurityCode but under service code 222203, which
	 * getMobileSecurityACode also uses.
	 */
	public void getThirdMobileSecurityCode(String mobile, String userName, Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("rand", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("222203", jsonObject.toString());
	}

	/**
	 * 获取手机验证码 第三方
	 * @param mobile
	 * @param rand
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void getMobileSecurityACode(String mobile, String rand, Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("rand", rand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Builds the same body under the same code as getThirdMobileSecurityCode.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("222203", jsonObject.toString());
	}

	/**
	 * 获取邮箱验证码 第三方
	 * @param email
	 * @param rand
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void getEmailSecurityACode(String email, String rand, Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
			jsonObject.put("rand", rand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The email is sent as given, unlike updateEmail and checkVerificationPhoneEmailCard,
		// which lowercase it.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("222204", jsonObject.toString());
	}

	/**
	 * 修改用户头像
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void uploadUserPhoto(String userPhoto, Context context, Handler handler, int what){
			JSONObject object = new JSONObject();
			try {
				object.put("userPhoto",userPhoto);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new ThreadPoolTemp(context, handler, what, 0).sendMessage("111121", object.toString());
	}

	public void getUserBaseInfo(Context context, Handler handler, int what) {
		this.userContext = context;
		JSONObject object = new JSONObject();
		try {
			// The user name comes from the "user" PrefUtils key, so "" is sent when nothing has
			// been stored yet.
			object.put("userName",PrefUtils.getString(context, "user", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("600039", object.toString());
	}

	/**
	 * Runs on a new thread so the network call stays off the caller's thread. With a Handler, the
	 * raw token JSON, possibly null, is forwarded under what and nothing is stored; without one,
	 * this method applies the result itself.
	 */
	public void loginGetToken(final String username, final String password,final Context mContext, final Handler mHandler,final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The stored adCode, or "" when none was saved, is sent along with the
					// credentials.
					String adCode = PrefUtils.getString(mContext,"com.talvatia.app.adCode", "");
					String tokenJson = HTTPUtils.getAuthTokenData(username,password, adCode);
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage();
						msg.what = what;
						msg.obj = tokenJson;
						mHandler.sendMessage(msg);
					} else {
						// A null reply, or one without a state key, leaves login state untouched
						// and triggers nothing.
						if (tokenJson != null) {
							JSONObject json = new JSONObject(tokenJson);
							if (json.has("state")) {
								if (json.getString("state").equals("suc")) {
									PrefUtilsData.setIsLogin(true);
									String token = json.getString("token");
									PrefUtilsData.setToken(token);
									// Saves the token's fetch time in milliseconds under
									// getTokenTime; thirdLogin writes getThirdTokenTime instead.
									PrefUtils.putString(mContext, "getTokenTime", System.currentTimeMillis() + "");
									// This worker thread is new and has no Looper, so prepare
									// gives it one before the follow-up requests are made here.
									// Looper.prepare throws if called twice on one thread, which
									// this fresh thread cannot reach.
									Looper.prepare();
									// Both requests reply to userHandler: 15 stores the user
									// profile, and 16 stores health beans from the first row of a
									// first-page, one-row list.
									getUserBaseInfo(mContext,userHandler, 15);
									getUserHealthDouList(1, 1, mContext,userHandler, 16);
								} else {
									// Any state other than suc closes the app through
									// AppUtils.exitApp.
									AppUtils.exitApp(mContext);
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure, including a malformed reply, reaches a waiting caller as a
					// message with its what code and a null obj, the same shape as a null reply.
					e.printStackTrace();
					MLog.e("!!!", "登录连接超时!");
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage();
						msg.what = what;
						msg.obj = null;
						mHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * 解析user信息的json串
	 * @param by
	 * @throws JSONException
	 */
	public void resolveUserinfoJson(String by) throws JSONException {
		// state holds either the text err or a JSON array of user objects encoded as a string,
		// which is parsed a second time below. A missing state key throws JSONException to the
		// caller.
		JSONObject jsonObject = new JSONObject(by);
		String state = jsonObject.getString("state");
		JSONArray jsonArray = null;
		// err shows a failure toast and marks the user logged out without touching the other
		// stored fields.
		if (state.equals("err")){
			ToastUtils.popUpToast(R.string.app_toast_gain_message_failed);
			PrefUtilsData.setIsLogin(false);
		}else{
			jsonArray = new JSONArray(state);
			// Each element overwrites every stored field, so with several elements the last one
			// wins; an empty array stores nothing.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject myUserObject = jsonArray.getJSONObject(i);
				// A key absent from the object resets its stored value to "", or to 0 for gender
				// and "0天" for loginAge, rather than keeping the old value. For example, state
				// "[{\"userId\":\"7\"}]" stores userId "7" and blanks name, mobile and the rest.
				PrefUtilsData.setUserType(myUserObject.has("userType")?myUserObject.getString("userType"):"");
				PrefUtilsData.setUserId(myUserObject.has("userId")?myUserObject.getString("userId"):"");
				PrefUtilsData.setUserTypeInfo(myUserObject.has("userTypeInfo")?myUserObject.getString("userTypeInfo"):"");
				PrefUtilsData.setUserInfoId(myUserObject.has("userinfoId")?myUserObject.getString("userinfoId"):"");
				PrefUtilsData.setUserCode(myUserObject.has("userCode")?myUserObject.getString("userCode"):"");
				PrefUtilsData.setName(myUserObject.has("name")?myUserObject.getString("name"):"");
				PrefUtilsData.setUserName(myUserObject.has("userName")?myUserObject.getString("userName"):"");
				// gender is read with getInt, so a non-numeric value throws JSONException and ends
				// the loop, leaving the fields above already written.
				PrefUtilsData.setGender(myUserObject.has("gender")?myUserObject.getInt("gender"):0);
				PrefUtilsData.setPhotoMiddle(myUserObject.has("photomiddle")?myUserObject.getString("photomiddle"):"");
				PrefUtilsData.setBirthDate(myUserObject.has("birthDate")?myUserObject.getString("birthDate"):"");
				PrefUtilsData.setMobile(myUserObject.has("mobile")?myUserObject.getString("mobile"):"");
				PrefUtilsData.setIdentifyMobile(myUserObject.has("identifyMobile")?myUserObject.getString("identifyMobile"):"");
				PrefUtilsData.setProvinceCode(myUserObject.has("provinceCode")?myUserObject.getString("provinceCode"):"");
				PrefUtilsData.setCityCode(myUserObject.has("cityCode")?myUserObject.getString("cityCode"):"");
				PrefUtilsData.setAreaCode(myUserObject.has("areaCode")?myUserObject.getString("areaCode"):"");
				PrefUtilsData.setEmail(myUserObject.has("email")?myUserObject.getString("email"):"");
				PrefUtilsData.setIdentifyEmail(myUserObject.has("identifyEmail")?myUserObject.getString("identifyEmail"):"");
				PrefUtilsData.setAddress(myUserObject.has("address")?myUserObject.getString("address"):"");
				PrefUtilsData.setROrgName(myUserObject.has("ROrgName")?myUserObject.getString("ROrgName"):"");
				PrefUtilsData.setPostCode(myUserObject.has("postCode")?myUserObject.getString("postCode"):"");
				PrefUtilsData.setEaId(myUserObject.has("eaId")?myUserObject.getString("eaId"):"");
				PrefUtilsData.setStreetCode(myUserObject.has("streetCode")?myUserObject.getString("streetCode"):"");
				PrefUtilsData.setLoginAge(myUserObject.has("loginAge")?myUserObject.getString("loginAge"):"0天");
				PrefUtilsData.setIscertNo(myUserObject.has("iscertNo")?myUserObject.getString("iscertNo"):"");
				PrefUtilsData.setCertNo(myUserObject.has("certNo")?myUserObject.getString("certNo"):"");
				PrefUtilsData.setAge(myUserObject.has("age")?myUserObject.getString("age"):"");
			}
		}
	}

	public void getHealthThinkComment(String sId,String evaluateCon,Context context, Handler handler, int what) {
		this.userContext = context;
		JSONObject object = new JSONObject();
		try {
			// psId and picUrl are always empty and the module id is fixed, so only sId and
			// evaluateCon vary per call.
			object.put("psId", "");
			object.put("sId",sId);
			object.put("picUrl", "");
			object.put("evaluateCon",evaluateCon);
			object.put("moduleId","kl_comment");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("tag", object.toString());
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("550003", object.toString());
	}

	public void checkVerificationPhoneEmailCard(String mobile, String email,String certNo, Context context,Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tableName","WtBaseUserinfo");
			if(null != mobile)
				jsonObject.put("mobile", mobile);
			if(null != email)
				jsonObject.put("email", email.toLowerCase());
			if(null != certNo)
				jsonObject.put("certNo", certNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111144", jsonObject.toString());
	}

	public void registerUser(String userJson, Context context, Handler handler, int what) {
		// userJson is sent unchanged, so the caller builds the whole registration body.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111104", userJson);
	}

	public void getPathDate(String path, Context context, Handler handler,int what, String infoType) {
		// Uses sendPathMessage, with infoType first and the path second, instead of a JSON body
		// under a service code.
		new ThreadPoolTemp(context, handler, what, 0).sendPathMessage( infoType , path);
	}

	public void getPathData(String recordId, Context context, Handler handler,int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The record id is sent under the infoId key.
			jsonObject.put("infoId", recordId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211275", jsonObject.toString());
	}

	public void getAllPathData(String userId, Context context,Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111106", jsonObject.toString());
	}

	public void getMainData(String userId, Context context, Handler handler,int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getAllPathData and this method send the same userId body under different service codes.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("771025",jsonObject.toString());
	}
	public void updateMobile(String mobile , String mCode, String userId,String userInfoId, Context context, Handler handler,int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The type key selects which contact is changed; updateEmail uses the same service
			// code 111120 with type email. verfiedType is always "0".
			jsonObject.put("type", "mobile");
			jsonObject.put("mobile", mobile);
			jsonObject.put("userId", userId);
			jsonObject.put("userinfoId", userInfoId);
			jsonObject.put("mobileCode", mCode);
			jsonObject.put("verfiedType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111120", jsonObject.toString());
	}
	public void updateEmail(String email , String mCode, Context context,Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "email");
			// email must be non-null, since it is lowercased before being put.
			jsonObject.put("email", email.toLowerCase());
			jsonObject.put("emailCode", mCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111120", jsonObject.toString());
	}


	public void disrememberPwd(String account, String rand, int type,String mobile, String mobileCode, String password,Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			// type 1 sends useWay mobile, 2 sends email, and any other value omits useWay; mobile,
			// mobileCode and password are each sent only when non-null.
			if(type == 1)
				jsonObject.put("useWay", "mobile");
			else if(type == 2)
				jsonObject.put("useWay", "email");
			jsonObject.put("userName", account);
			jsonObject.put("rand", rand);
			if(null!= mobile)
				jsonObject.put("mobile", mobile);
			if(null!= mobileCode)
				jsonObject.put("mobileCode", mobileCode);
			if(null!= password)
				jsonObject.put("userPwd", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111111", jsonObject.toString());
	}

	public void updateNotLoginUserInfo(String userId, String userInfoId,String name, String userNo, int gender,String birthDate, String email,String companyName, String address, String postCode,String mobile, String provinceCode,String cityCode, String areaCode, Context context, Handler handler,int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The login ids come from the arguments here, whereas updateUserInfo reads them from
			// PrefUtilsData; both send regSource "5" under service code 111119.
			jsonObject.put("loginUserId", userId);
			jsonObject.put("loginUserinfoId", userInfoId);
			jsonObject.put("regSource", "5");
			// Values that StringUtils.isEmpty reports as empty are left out, as is gender 0; a
			// gender of 2 is sent as the string "2".
			if(!StringUtils.isEmpty(name))
				jsonObject.put("name", name);
			if(!StringUtils.isEmpty(userNo))
				jsonObject.put("userName", userNo);
			if(gender != 0)
				jsonObject.put("gender", gender + "");
			if(!StringUtils.isEmpty(birthDate))
			jsonObject.put("birthDate", birthDate);
			if(!StringUtils.isEmpty(email))
			jsonObject.put("email", email);
			if(!StringUtils.isEmpty(companyName))
			jsonObject.put("ROrgName", companyName);
			if(!StringUtils.isEmpty(address))
			jsonObject.put("address", address);
			if(!StringUtils.isEmpty(postCode))
			jsonObject.put("postCode", postCode);
			if(!StringUtils.isEmpty(mobile))
			jsonObject.put("mobile", mobile);
			if(!StringUtils.isEmpty(provinceCode))
			jsonObject.put("provinceCode", provinceCode);
			if(!StringUtils.isEmpty(cityCode))
			jsonObject.put("cityCode", cityCode);
			if(!StringUtils.isEmpty(areaCode))
			jsonObject.put("areaCode", areaCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111119", jsonObject.toString());
	}

	/**
	 * 更新用户信息
	 * @param name
	 * @param userNo
	 * @param gender
	 * @param birthDate
	 * @param email
	 * @param companyName
	 * @param address
	 * @param postCode
	 * @param mobile
	 * @param areaCode
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void updateUserInfo(String name, String userNo,
							   int gender, String birthDate, String email, String companyName,
							   String address, String postCode, String mobile, String provinceCode, String cityCode,String areaCode, Context context,
							   Handler handler,int what,String type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("regSource", "5");
			// type chooses which fields are sent and must be non-null, because equals is called on
			// it. The work-unit, mailing-address, postcode and region labels each send only their
			// own fields; any other label falls through to the personal fields below.
			if(type.equals("工作单位")){
				if(!StringUtils.isEmpty(companyName))
				jsonObject.put("ROrgName", companyName);
			}else if(type.equals("通信地址")){
				if(!StringUtils.isEmpty(address))
					jsonObject.put("address", address);
			}else if(type.equals("邮编")){
				if(!StringUtils.isEmpty(postCode))
					jsonObject.put("postCode", postCode);
			}else if(type.equals("地区")){
				if(!StringUtils.isEmpty(provinceCode))
					jsonObject.put("provinceCode", provinceCode);
				if(!StringUtils.isEmpty(cityCode))
					jsonObject.put("cityCode", cityCode);
				if(!StringUtils.isEmpty(areaCode))
					jsonObject.put("areaCode", areaCode);
			}else{
				if(!StringUtils.isEmpty(mobile))
					jsonObject.put("mobile", mobile);
				if(!StringUtils.isEmpty(name))
					jsonObject.put("name", name);
				if(!StringUtils.isEmpty(userNo))
					jsonObject.put("userName", userNo);
				if(gender != 0)
					jsonObject.put("gender", gender + "");
				if(!StringUtils.isEmpty(birthDate))
					jsonObject.put("birthDate", birthDate);
				if(!StringUtils.isEmpty(email))
					jsonObject.put("email", email);
			}

			// The login ids are added after the branch, so every variant carries them, read from
			// PrefUtilsData at call time.
			jsonObject.put("loginUserId", PrefUtilsData.getUserId());
			jsonObject.put("loginUserinfoId", PrefUtilsData.getUserInfoId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111119", jsonObject.toString());
	}

	public void updatePwdOne(String password, Context context, Handler handler,int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			// This method sends only the old password under 400002, while updatePwd sends the old
			// and new passwords under 400001.
			jsonObject.put("userPwdOld", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("400002", jsonObject.toString());
	}

	public void updatePwd(String password, String oldPassword, Context context,Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userPwd", password);
			jsonObject.put("userPwdOld", oldPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("400001", jsonObject.toString());
	}

	public void getCheckTypeByUserName(String account,String rand, String phone, Context context, Handler handler,int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", account);
			jsonObject.put("rand", rand);
			jsonObject.put("mobile", phone);
			// Shares service code 222202 with getMobileSecurityCode, adding userName and a fixed
			// msgType of "6".
			jsonObject.put("msgType", "6");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("222202",jsonObject.toString());
	}
	/**
	 * 获取用户账户余额
	 * @param context
	 * @param handler
	 * @param what
	 * @param type
	 */
	public void getUserAccountBalance(Context context, Handler handler, int what,int type) {
		// The only call here that passes a caller value, type, as ThreadPoolTemp's fourth
		// argument; the body is empty.
		new ThreadPoolTemp(context, handler, what, type).sendMessage("660008", "");
	}

	/**
	 * 获取验证码
	 *
	 * @param mContext
	 * @param mHander
	 * @param what
	 */
	public void getPictureVerificationCode(final Context mContext, final Handler mHander,final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String token ;
					// A stored token is reused; a new one is fetched only when it is empty.
					token = PrefUtilsData.getToken();
					if (StringUtils.isEmpty(token)){
						String oneTokenJson = HTTPUtils.getOneTokenData();
						if (StringUtils.isEmpty(oneTokenJson)) {
							// A failed fetch sends an empty message with what and clears the
							// token; token stays empty, so the image step below is skipped and the
							// caller gets exactly one message.
							mHander.sendEmptyMessage(what);
							PrefUtilsData.setToken("");
						} else {
							if (!StringUtils.isEmpty(oneTokenJson)) {
								JSONObject jsonObject = new JSONObject(oneTokenJson);
								// A reply without a token key throws JSONException, which the
								// outer catch turns into an empty message.
								token = jsonObject.getString("token");
								PrefUtilsData.setToken(token);
							} else {
								mHander.sendEmptyMessage(what);
								PrefUtilsData.setToken("");
							}
						}
					}

					if (!StringUtils.isEmpty(token)){
						// The image request carries the token and service code 111105. On success
						// obj holds the Bitmap, and every failure path sends an empty message
						// whose obj is null, so callers tell the cases apart by obj.
						Bitmap bitmap = HTTPUtils.getPictureData(token,"111105");
						if (null != bitmap){
							Message msg = mHander.obtainMessage();
							msg.obj = bitmap;
							msg.what = what;
							mHander.sendMessage(msg);
						}else{
							// A null image clears the stored token, so the next request
							// fetches a new one.
							mHander.sendEmptyMessage(what);
							PrefUtilsData.setToken("");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHander.sendEmptyMessage(what);
				}
			}
		}).start();
	}

	/**
	 * Applies the same token logic as getPictureVerificationCode but sends no reply; the result is
	 * visible only through PrefUtilsData.getToken after the thread finishes, and nothing signals
	 * when that happens.
	 */
	public void getOneTokenData(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String  token = PrefUtilsData.getToken();
					if (StringUtils.isEmpty(token)){
						String oneTokenJson = HTTPUtils.getOneTokenData();
						if (StringUtils.isEmpty(oneTokenJson)) {
							PrefUtilsData.setToken("");
						} else {
							if (!StringUtils.isEmpty(oneTokenJson)) {
								JSONObject jsonObject = new JSONObject(oneTokenJson);
								token = jsonObject.getString("token");
								PrefUtilsData.setToken(token);
							} else
								PrefUtilsData.setToken("");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 上传设备信息
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void uploadSportAquipment(Context context, Handler handler, int what) {
		// Fixed device descriptors are sent with Build.MODEL; the stored user id fills both
		// ins_code and client_id, and the stored mobile fills ins_sim.
		JSONObject object = new JSONObject();
		try {
			object.put("en_english_name", "CHC");
			object.put("ins_type", "CAPP");
			object.put("device_name", "智能手机");
			object.put("device_descript", "");
			object.put("device_gate", "");
			object.put("ins_code", PrefUtilsData.getUserId());
			object.put("ins_sim", PrefUtilsData.getMobile());
			object.put("ins_state", "2");
			object.put("ins_model", Build.MODEL);
			object.put("ins_name", "中国健康云App");
			object.put("client_id", PrefUtilsData.getUserId());
			// The send sits inside the try, so a failure while building the body sends no request,
			// unlike most methods here, which send whatever was built.
			new ThreadPoolTemp(context, handler, what, 0).sendMessage("160002", object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getHealthScoreData(String healData, Context context, Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", PrefUtilsData.getUserId());
			object.put("searchType", "1");
			// healData is included only when non-empty; userId always comes from PrefUtilsData.
			if(!StringUtils.isEmpty(healData))
			object.put("healData", healData);
			new ThreadPoolTemp(context, handler, what, 0).sendMessage("111620", object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void bindingDevice(String pushInfoId, Context context,Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			// clientId comes from the clientid PrefUtils key, "" if never stored, while pushInfoId
			// is sent as userId.
			object.put("clientId", PrefUtils.getString(context,"clientid",""));
			object.put("userId", pushInfoId);
			object.put("appType","CUSTOM");
			object.put("deviceType","android");
			object.put("deviceToken", "");
			new ThreadPoolTemp(context, handler, what, 0).sendMessage("160004", object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getZxingSure(String method, String key, Context context, Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			// The caller chooses the service code through method, and the stored token is also
			// placed in the body.
			object.put("key", key);
			object.put("token",PrefUtilsData.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage(method, object.toString());
	}
	public void thirdLogin(final Context mContext, final Handler mHandler,final int what) {
		// thirdSource and thirdId are read on the calling thread before the worker starts, so
		// later changes do not affect this request.
		final String thirdSource = PrefUtils.getString(mContext,"thirdSource", "");
		final String thirdId = PrefUtilsData.getThirdId();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String tokenJson = HTTPUtils.getThridServiceData(thirdId, thirdSource,"YOUR_THIRD_LOGIN_KEY");
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage();
						msg.what = what;
						msg.obj = tokenJson;
						mHandler.sendMessage(msg);
					} else {
						if (tokenJson != null) {
							JSONObject json = new JSONObject(tokenJson);
							if (json.has("state")) {
								if (json.getString("state").equals("suc")) {
									PrefUtilsData.setIsLogin(true);
									String token = json.getString("token");
									PrefUtilsData.setToken(token);
									// Records the fetch time under getThirdTokenTime, separate
									// from the getTokenTime key that loginGetToken writes.
									PrefUtils.putString(mContext, "getThirdTokenTime", System.currentTimeMillis() + "");
									Looper.prepare();
									getUserBaseInfo(mContext,userHandler, 15);
									getUserHealthDouList(1, 1, mContext,userHandler, 16);
								} else {
									AppUtils.exitApp(mContext);
								}
							}
						}
					}
				} catch (Exception e) {
					// As in loginGetToken, a failure reaches a waiting caller as a message with
					// its what code and a null obj.
					e.printStackTrace();
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage();
						msg.what = what;
						msg.obj = null;
						mHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	public void thirdBind(Context context, String token,String userId, Handler handler, int what) {
		JSONObject object = new JSONObject();
		String unionId=PrefUtils.getString(context, "unionid", "");
		try {
			object.put("userId", PrefUtilsData.getUserId());
			// The parameter named userId is sent as thirdSource and token as thirdId; unionId from
			// the unionid preference is added only when that source equals az_1.
			object.put("thirdSource", userId);
			object.put("isMain", "1");
			object.put("thirdId", token);
			if(userId.equals("az_1"))
				object.put("unionId", unionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("160001",object.toString());
	}

	public void isThirdBind(Context context, String token, Handler handler,int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", PrefUtilsData.getUserId());
			// token is sent as thirdSource; unbundle builds the identical body under 160021.
			object.put("thirdSource", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("160020",object.toString());
	}

	public void unbundle(Context context, String token, Handler handler,int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", PrefUtilsData.getUserId());
			object.put("thirdSource", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("160021",object.toString());
	}

	public void isThirdBindForPhone(Context context, String mobile, Handler handler,int what) {
		JSONObject object = new JSONObject();
		// thirdSource comes from the stored preference, "" if absent, not from an argument.
		String thirdSource = PrefUtils.getString(context,"thirdSource", "");
		try {
			object.put("mobile", mobile);
			object.put("thirdSource", thirdSource);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("160022",object.toString());
	}

	/**
	 * 覆盖绑定
	 * @param context
	 * @param userId
	 * @param mobileCode
	 * @param handler
	 * @param what
	 */
	public void isCoverBind(Context context, String userId,String mobileCode, Handler handler, int what) {
		JSONObject object = new JSONObject();
		String thirdSource = PrefUtils.getString(context,"thirdSource", "");
		String thirdId = PrefUtilsData.getThirdId();
		String unionId=PrefUtils.getString(context, "unionid", "");
		try {
			object.put("userId", PrefUtilsData.getUserId());
			// The userId argument is sent as mobile; thirdId and thirdSource come from stored
			// values, and unionId is added only for az_1, as in thirdBind.
			object.put("mobile", userId);
			object.put("thirdId", thirdId);
			object.put("isMain", "1");
			object.put("mobileCode", mobileCode);
			object.put("thirdSource", thirdSource);
			if(thirdSource.equals("az_1"))
				object.put("unionId", unionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("160023",object.toString());
	}
	public void advertisement(Context context, Handler handler, int what) {
		// Empty body; the request is identified only by its service code.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("771006","");
	}

	/**
	 * 获取我的现金余额
	 *
	 * @param userId
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void getMyBalance(String userId, Context context, Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("771010", object.toString());
	}

	public void getMyBean(int current, int rowCount, Context context, Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			// Sends page and rows as numbers under 111117, the code that getUserHealthDouList uses
			// with string values.
			object.put("page", current);
			object.put("rows", rowCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111117",object.toString());
	}

	/**
	 * 提现我的现金
	 *
	 * @param userId
	 * @param inputMoney
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void withdrawMyCash(String userId, String inputMoney, Context context, Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("totalMoney", inputMoney);
			// thirdSource is fixed to az_1 in both this method and withdrawMymoney, which share
			// service code 771015.
			object.put("thirdSource", "az_1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("771015", object.toString());
	}

	public void withdrawMymoney(String userId, String inputMoney,String payMethod,String accountInput, String realName, String topBanks, Context context,Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("totalMoney", inputMoney);
			object.put("routePay", payMethod);
			object.put("account", accountInput);
			object.put("toRealName", realName);
			// The remark joins a fixed prefix, today's date formatted by TimeUtils.getYYYMMddShow
			// and the stored user code, with no separator before the code.
			object.put("remark", "领红包-" + TimeUtils.getYYYMMddShow(new Date())+PrefUtilsData.getUserCode());
			object.put("thirdSource", "az_1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("771015", object.toString());
	}

	public void getAuthentication(Context context, Handler handler, int what) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", PrefUtilsData.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111140", object.toString());
	}


	/**
	 * 获取外网ip
	 * @param context
	 * @param handler
	 * @param what
	 */
	public void getNetIp(Context context, Handler handler, int what) {
		// The stored extranet IP is cleared before the request, so readers see "" until a new
		// value is stored; this request goes by URL through sendMessageUrl rather than by service
		// code.
		PrefUtilsNoData.setExtranetiIp("");
		new ThreadPoolTemp(context, handler, what, 0).sendMessageUrl(Host.BASE_URL + "/getip.aspx");
	}

}
