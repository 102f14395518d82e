/*
 * Builds requests for friend lists, friend search and removal, remarks, private letters,
 * conversation removal, team records and nearby users. Each method fills a fresh JSONObject and
 * passes its text, with a six-digit command code, to a new ThreadPoolTemp together with the
 * caller's Context, Handler and what. The delete and letter calls also pass the caller's mPosition
 * as the fourth ThreadPoolTemp argument, where the rest pass 0. The enum INSTANCE keeps no fields,
 * so calls are independent. A JSONException is only printed, and the request goes out anyway.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;

import com.talvatia.app.bean.square.Whn_HealthGroupListBean;
import com.talvatia.app.utils.StringUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public enum SquareCmd {
	INSTANCE;

	/**
	 * page and rows are put as JSON numbers here, whereas getMyFriendList sends them as strings to
	 * the same command 211205. The health year and month come from the caller.
	 */
	public void getFriendList(int rows, int page, String healthYear, String healthMonth, Context context, Handler handler, int what) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("status", "all");
			jsonObject.put("page", page);//分页
			jsonObject.put("rows", rows);//分頁
			jsonObject.put("healthYear", healthYear);
			jsonObject.put("healthMonth", healthMonth);
			jsonObject.put("isApp","app");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211205", jsonObject.toString());

	}

	public void getMyFriendList(String page, String rows, Context context, Handler handler, int what) {
		// The health year and month are taken from the device's current calendar date instead of
		// from arguments.
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January (0) becomes 1. The value has no leading zero,
		// so March is sent as "3".
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("status", "all");
			jsonObject.put("page", page);//分页
			jsonObject.put("rows", rows);//分頁
			jsonObject.put("isApp","app");
			jsonObject.put("healthYear",year+"");
			jsonObject.put("healthMonth",month+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211205", jsonObject.toString());
	}

	public void searchFriend(String rows, String searchValue, Context context, Handler handler, int what) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("searchValue", searchValue);
			// A search always asks for the first page; only rows is chosen by the caller.
			jsonObject.put("page", "1");//分页
			jsonObject.put("rows", rows);//分頁
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211207", jsonObject.toString());

	}

	public void settingRemark(String userId, String frUserId, String aliasName, Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			// All three values are put as given, with no empty check, so a null one drops its key.
			jsonObject.put("userId", userId);
			jsonObject.put("frUserId", frUserId);
			jsonObject.put("aliasName", aliasName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211260", jsonObject.toString());
	}


	public void getFriendDel(String frUserId, String userId, Context context, Handler handler, int what,int mPosition) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("frUserId", frUserId);
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// mPosition is handed through unchanged as the fourth ThreadPoolTemp argument.
		new ThreadPoolTemp(context, handler, what,mPosition).sendMessage("211206", jsonObject.toString());
	}


	public void getConversationDel(String imId, String sendUser, String receiveUser, String userinfoId, Context context, Handler handler, int what,int mPosition) {
		JSONObject jsonObject = new JSONObject();
		try {
			// None of the four ids is checked for emptiness before being put.
			jsonObject.put("imId", imId);
			jsonObject.put("sendUser", sendUser);
			jsonObject.put("receiveUser", receiveUser);
			jsonObject.put("userinfoId", userinfoId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what,mPosition).sendMessage("211281", jsonObject.toString());
	}

	public void getPrivateLetter(String letter, String id, Context context, Handler handler, int what,int mPosition) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("letter", letter);
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what,mPosition).sendMessage("211280", jsonObject.toString());
	}

	public void getSquareTeamInfo(String relationId, Context context, Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("relationId", relationId);
			// judge is fixed to "0", so the caller supplies only relationId.
			jsonObject.put("judge", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211222", jsonObject.toString());
	}

	/**
	 * bean must be non-null. Its getters feed the keys, with some renamed on the way: for example,
	 * getCircleDistrict goes out as area and getProductId as insType.
	 */
	public void uploadTeamManagerDatas(Whn_HealthGroupListBean bean, String imAge, Context context,
									   Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("relationId", bean.getRelationId());
			jsonObject.put("provice", bean.getCircleProvice());
			jsonObject.put("city", bean.getCircleCity());
			jsonObject.put("area", bean.getCircleDistrict());
			jsonObject.put("joinType", bean.getJoinType());
			jsonObject.put("insType", bean.getProductId());
			jsonObject.put("circlename", bean.getCircleName());
			jsonObject.put("remark", bean.getCircleRemark());
			jsonObject.put("accessRight", bean.getAccessRights());
			// The ImAge key, with its capital I, is sent only for a non-empty value, so an empty
			// image leaves the key out instead of sending a blank.
			if(!StringUtils.isEmpty(imAge)){
				jsonObject.put("ImAge", imAge);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211221", jsonObject.toString());
	}

	public void creatCamTeam(String provice, String city, String area, String joinType, String circlename, String remark, String accessRight,String imAge,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("provice", provice);
			jsonObject.put("city", city);
			jsonObject.put("area", area);
			jsonObject.put("joinType", joinType);
			// insType is fixed to "1,2,2" here, whereas uploadTeamManagerDatas takes it from the
			// bean.
			jsonObject.put("insType", "1,2,2");
			jsonObject.put("circlename", circlename);
			jsonObject.put("remark", remark);
			jsonObject.put("accessRight", accessRight);
			if(!StringUtils.isEmpty(imAge))
				jsonObject.put("ImAge",imAge);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Creation uses command 211251, while updating an existing team record uses 211221.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211251", jsonObject.toString());
	}

	public void addFriendss(String userId, String mess, String frUserId, String aliasName, Context context, Handler handler,int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("mess", mess);
			jsonObject.put("frUserId", frUserId);
			jsonObject.put("aliasName", aliasName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211235", jsonObject.toString());
	}


	public void getFriendMail(String userId, String page, String rows, Context context, Handler handler,int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("page", page);
			jsonObject.put("rows", rows);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211242", jsonObject.toString());
	}


	public void getFriendMailSend(String ids,String privateLetter,String contentLetter,Context context, Handler handler,int what){
		JSONObject jsonObject = new JSONObject();
		try {
			// ids travels as one string; any list format inside it is left to the caller.
			jsonObject.put("ids", ids);
			jsonObject.put("privateLetter", privateLetter);
			jsonObject.put("contentLetter", contentLetter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("211240", jsonObject.toString());
	}

	public void getLeiDaFriend(String userId, String lng, String lat, Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			// The longitude key is lng here, while ServeCmd.getServeOutletes uses lon.
			jsonObject.put("lng", lng);
			jsonObject.put("lat", lat);
			// Page and rows are fixed at 1 and 1000, so the request asks for a single page of up
			// to 1000 rows.
			jsonObject.put("page", 1);
			jsonObject.put("rows", 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("771013", jsonObject.toString());
	}





}
