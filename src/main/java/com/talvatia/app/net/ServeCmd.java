/*
 * Builds the request bodies for service lookups, service ordering and outlet search. Each method
 * fills a fresh org.json JSONObject from its arguments and hands its string form, with a six-digit
 * command code, to a new ThreadPoolTemp along with the caller's Context, Handler and what. The
 * enum's single INSTANCE holds no fields, so calls share no state and need no particular order. A
 * JSONException from put is only printed, and the request is still sent with whatever keys were
 * added before it.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;

import com.talvatia.app.bean.serve.ConfirmAppointmentTransFormBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public enum ServeCmd {
	  INSTANCE;

	
	/**
	 * Sends serviceDictId with isDel fixed to "1". With a null id, org.json's put drops the key,
	 * so the body then carries only isDel.
	 */
	public void getServeDetailsById(String serviceDictId,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("serviceDictId", serviceDictId);
			jsonObject.put("isDel", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111181", jsonObject.toString());
	}
	public void getServeDetailsByExpertsId(String doctorId,String serviceId,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("doctorId", doctorId);
			jsonObject.put("serviceId", serviceId);
			jsonObject.put("isDel", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111182", jsonObject.toString());
	}
	public void getExpertByServeId(String serviceDictId,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("serviceDictId", serviceDictId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111183", jsonObject.toString());
	}
	
	public void getServeTimeByServeId(String serviceId,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("serviceId", serviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111184", jsonObject.toString());
	}
	
	/**
	 * bean must be non-null, because its getters are called unguarded. A null or empty optional
	 * String argument leaves its key out of the body, with customerAddress as the one exception.
	 */
	public void orderServe(String serviceId,String customerName,String customerMobile,String customerAddress,String timeScope,String content,String picFile,String datyDay,String eaForUserId,
			String platForUserId,String eaId,ConfirmAppointmentTransFormBean bean,String payType ,String isUseBean,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			// The user id comes from stored preferences rather than from the arguments.
			jsonObject.put("userId", PrefUtilsData.getUserId());
			jsonObject.put("customerName", customerName);
			jsonObject.put("customerMobile", customerMobile);
			jsonObject.put("serviceId",serviceId);
			// customerAddress is the only optional field that is always present: it goes out as an
			// empty string when missing, so every order body keeps that key.
			if (!StringUtils.isEmpty(customerAddress)) {
				jsonObject.put("customerAddress", customerAddress);
			} else
				jsonObject.put("customerAddress", "");

			if (!StringUtils.isEmpty(eaId)){
				jsonObject.put("eaId", eaId);
			}

			if (!StringUtils.isEmpty(eaForUserId))
				jsonObject.put("eaForUserId", eaForUserId);
			if (!StringUtils.isEmpty(platForUserId))
				jsonObject.put("platForUserId", platForUserId);
			if (!StringUtils.isEmpty(datyDay)){
				// the date is sent without separators
				if (datyDay.contains("-"))
					datyDay = datyDay.replace("-", "");
				// The value goes out under the key dataDay whatever the parameter is called. For
				// example, an input of "aaaa-bb-cc" arrives here as "aaaabbcc".
				jsonObject.put("dataDay", datyDay);
			}
			if (!StringUtils.isEmpty(timeScope))
				jsonObject.put("timeScope", timeScope);
			if (!StringUtils.isEmpty(content))
				jsonObject.put("content", content);
			if (!StringUtils.isEmpty(picFile))
				jsonObject.put("picFile", picFile);
			// From here on the keys are put unconditionally, so a null getter result simply leaves
			// that key out under org.json's put rules.
			jsonObject.put("latitude", bean.getLat());
			jsonObject.put("longitude", bean.getLon());
			jsonObject.put("payType", payType);
			jsonObject.put("customerCartNo", bean.getCustomerCartNo());
			jsonObject.put("customerMaritalState", bean.getCustomerMaritalState());
			jsonObject.put("serviceDictId", bean.getServiceDictId());
			jsonObject.put("serviceDoctorId", bean.getServiceDoctorId());
			jsonObject.put("registerDate", bean.getRegisterDate());
			jsonObject.put("doctorScheduleId", bean.getDoctorScheduleId());
			jsonObject.put("unitType", bean.getUnitType());
			jsonObject.put("isUseBean", isUseBean);
			jsonObject.put("isServiceFlag", bean.getIsServiceFlag());
			jsonObject.put("serviceItemIds", bean.getServiceItemIds());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("660085", jsonObject.toString());
	}	
	
	public void getServeOutletes(String lat, String lon, String userId,
			String serviceDictId, String opType, String d,Context context,
			Handler handler, int what) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lat", lat);
			jsonObject.put("lon", lon);
			jsonObject.put("opType", opType);
			jsonObject.put("serviceDictId", serviceDictId);
			jsonObject.put("userId", userId);
			// opType "2": query by the stored shop instead of the user
			if(opType.equals("2")){
				// This overwrites the userId put above, so with opType "2" the passed userId is
				// never sent.
				jsonObject.put("userId", "");
				// shopId is the stored map_eaId preference, with an empty string as the supplied
				// default.
				jsonObject.put("shopId", PrefUtils.getString(context,"map_eaId" , ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("111177",
				jsonObject.toString());		
		
	}
	
	public void getDefaultLocationAndUserInfo(Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			// The body has no ids, only the fixed addressType and state. It goes to command
			// 112000, the same code ShopCmd.getShopIDManage sends with an empty body.
			jsonObject.put("addressType", "2");
			jsonObject.put("state", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("112000", jsonObject.toString());
	}
}
