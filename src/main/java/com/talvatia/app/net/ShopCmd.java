/*
 * Sends delivery-address requests to list, add or edit, set the default and delete, each through a
 * new ThreadPoolTemp with its own command code. As in ServeCmd, the enum INSTANCE has no state,
 * and a put failure is only printed.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;

import com.talvatia.app.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public enum ShopCmd {
  INSTANCE;
  
  /*****************收货地址管理**************/
  public void getShopIDManage(Context context,Handler handler, int what){
		// The body is an empty string rather than a JSON object.
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("112000","");
	}
  
  /*****************添加/编辑收货地址**************/
  public void getShopNewID(String id,int state,String name,String tel,String province,String city,String area,String town,String address,String phone,String email,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			// A null or empty id leaves the id key out; otherwise the id is sent as a string.
			if(!StringUtils.isEmpty(id)){
			jsonObject.put("id", ""+id);
			}
			// state is an int turned into text, so 1 becomes "1".
			jsonObject.put("state", ""+state);
			jsonObject.put("name", name);
			jsonObject.put("tel", tel);
			jsonObject.put("province", province);
			jsonObject.put("city",city);
			jsonObject.put("area",area);
			jsonObject.put("town", town);
			jsonObject.put("address", address);
			jsonObject.put("phone",phone);
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("112012",
				jsonObject.toString());
	}
  
  /*****************设置收货地址的默认值**************/
  public void getShopIDState(String deliveryId,Context context,Handler handler, int what){
		JSONObject jsonObject = new JSONObject();
		try {
			// String concatenation turns a null deliveryId into the text "null", so the key is
			// always present.
			jsonObject.put("deliveryId", ""+deliveryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadPoolTemp(context, handler, what, 0).sendMessage("112013",
				jsonObject.toString());
	}
  
  /*****************刪除收货地址**************/
  public void getShopDelID(String deliveryId,Context context,Handler handler, int what,int mPosition){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deliveryId", ""+deliveryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the other calls here, the fourth ThreadPoolTemp argument is the caller's
		// mPosition instead of 0, passed through unchanged.
		new ThreadPoolTemp(context, handler, what,mPosition).sendMessage("112014",
				jsonObject.toString());
	}
  
}
