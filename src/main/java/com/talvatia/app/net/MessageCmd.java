/*
 * Builds JSON request bodies from caller arguments and fixed values, then hands each to a newly
 * created ThreadPoolTemp with a six-digit command string. Each public method fills a fresh
 * JSONObject, turns it into text and calls sendMessage once. The Context, Handler and what are
 * passed through unchanged, with a constant 0 as the fourth argument. The single enum constant
 * declares no fields, so calls share no state and need no particular order.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public enum MessageCmd {
    /**
     * The only constant is the shared instance, and because the enum holds no fields, calls from
     * different screens cannot affect each other through it.
     */
    INSTANCE;

    /**
     * @param status   申请单状态 1 发布状态 2审批中 3 拒绝 4 同意,0 所有活动
     * @param joinType 参与类型 1 我发布的 2 我参与的
     * @param page     当前页
     * @param rows     当前页条数
     */
    public void getMessageList(String page, String rows, String status,
                               String joinType, Context context,
                               Handler handler, int what) {
        // Android's org.json put removes a key when its value is null, so a null page, rows,
        // status or joinType leaves that field out of the body rather than sending null.
        JSONObject object=new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            // The status argument goes out under the key "type", and joinType goes out under
            // "messageParticipateStatus", so the parameter names do not match the field names
            // sent.
            object.put("type", status);
            object.put("messageParticipateStatus",joinType);
        } catch (JSONException e) {
            // With literal keys and String values, put does not throw here. If it did, the request
            // would still be sent with whatever fields were added before the failure.
            e.printStackTrace();
        }

        // A new ThreadPoolTemp is made for every call. The body is the object's compact JSON text,
        // so page "2" and rows "10" appear as the string values "2" and "10", not as numbers.
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111201",
                object.toString());
    }

    /**
     * 查询消息内的社交
     */
    public void getMessageData(int page,String messageType,
                               Context context,
                               Handler handler, int what) {
        JSONObject object=new JSONObject();
        try {
            // The int page is turned into text by concatenation, so page 3 is sent as "3". Rows is
            // fixed at "20" and joinType at "1", so only page and messageType vary between calls.
            object.put("page", page+"");
            object.put("rows", "20");
            object.put("type", messageType);
            object.put("joinType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111203",
                object.toString());
    }
    /**
     * 获取消息列表 --新接口
     */
    public void getPersonalMessage(String page,String rows,
                               Context context,
                               Handler handler, int what) {
        JSONObject object=new JSONObject();
        try {
            // Only the two paging fields are sent, with no type or participation filter, unlike
            // getMessageList.
            object.put("page", page);
            object.put("rows", rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("211241",
                object.toString());
    }



    /**
     * 获得最新消息
     */
    public void getMessageNewNum(
            Context context,
            Handler handler, int what) {
        JSONObject object=new JSONObject();
        try {
            // The only field is the fixed messageType "custom", so every call sends an identical
            // body.
            object.put("messageType", "custom");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111202",
                object.toString());
    }
    /**
     * 上门服务订单 orderState 0 全部订单，1 待接单 2 服务中 3
     * 已完成
     */
    public void getServeMsgNum(Context context,
                               Handler handler, int what) {
        JSONObject object = new JSONObject();
        try {

            // Always requests page "1" with 50 rows, so later pages are never fetched by this
            // method.
            object.put("page", "1");
            object.put("rows", "50");
            // orderState is one comma-separated string, "0,3,4", not a JSON array, and userType is
            // fixed at "1".
            object.put("orderState", "0,3,4");
            object.put("userType", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("660086",
                object.toString());
    }

    /**
     * 获取聊天的时间
     */
    public void getChatPoint(Context context,
                               Handler handler, int what) {

        // Sends an empty string as the body rather than "{}", so no JSON object accompanies this
        // command.
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("660134",
                "");
    }
    public void deleteMessage(String ids,Context context, Handler handler, int what){
        JSONObject object = new JSONObject();
        try {

            // ids is stored as a single string value and is not split or validated here. A null
            // ids drops the key and leaves an empty object.
            object.put("ids", ids);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111204",
                object.toString());
    }
    /**
     *删除所有的状态 type
     */
    public void deleteAllMessage(String type,Context context, Handler handler, int what){
        JSONObject object = new JSONObject();
        try {

            // This method and lookedAllMessage build the same body from type and differ only in
            // their command strings. deleteMessage and lookedMessage pair up the same way with
            // ids.
            object.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("211249",
                object.toString());
    }
    public void lookedMessage(String ids,Context context, Handler handler, int what){
        JSONObject object = new JSONObject();
        try {

            object.put("ids", ids);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111206",
                object.toString());
    }
    public void lookedAllMessage(String type,Context context, Handler handler, int what){
        JSONObject object = new JSONObject();
        try {

            object.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("211246",
                object.toString());
    }

    /**
     * 是否同意成员加入
     *
     * @param userMessageId 消息Id
     * @param mark          审核状态 1 拒绝 2 同意
     */
    public void yesornoMsg(String userMessageId, String mark,
                               Context context, Handler handler, int what) {
        JSONObject object = new JSONObject();
        try {
            object.put("userMessageId", userMessageId);
            // mark is sent as given, and nothing here checks it against the values 1 and 2 listed
            // in the method comment.
            object.put("mark",mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("211228",
                object.toString());
    }
    /**
     *获取排行榜列表
     */
    public void getRankList(String page,String rows,String rankType,
                               Context context, Handler handler,
                               int what) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows",rows);
            // page, rows and rankType pass straight through as strings, and a null in any of them
            // removes that key.
            object.put("rankType",rankType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage(
                "111143", object.toString());
    }
    /**
     *获取智囊团列表
     */
    public void getHealthThinkTankList(String page,String rows,String knowTypeId,
                               Context context, Handler handler,
                               int what) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows",rows);
            // Both think-tank list requests send the same fixed dictType. This one also adds
            // knowTypeId, which is dropped if null.
            object.put("dictType","622050");
            object.put("knowTypeId",knowTypeId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage(
                "550002", object.toString());
    }
    /**
     *获取智囊团标签列表
     */
    public void getHealthThinkTankTypeList(String page,String rows,
                               Context context, Handler handler,
                               int what) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows",rows);
            object.put("dictType","622050");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage(
                "550001", object.toString());
    }
    /**
     * Copies all six arguments into keys of the same names with no defaults or checks, so any null
     * argument is simply absent from the body.
     */
    public void setMessageState(String keyMark, String userId, String eaId,
                                String sourceType, String parentId, String remark,
                                Context context, Handler handler,
                                int what) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyMark", keyMark);
            object.put("userId",userId);
            object.put("eaId",eaId);
            object.put("sourceType",sourceType);
            object.put("parentId",parentId);
            object.put("remark",remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage(
                "111207", object.toString());
    }
    public void getMessageState(String userId, String eaId,
                                  Context context, Handler handler,
                                  int what) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("eaId",eaId);
            // sourceType is fixed to the comma-joined string "system,all", so callers supply only
            // userId and eaId.
            object.put("sourceType","system,all");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage(
                "111208", object.toString());
    }

    public void getMessageType(String userMessageId , Context context, Handler handler, int what){
        JSONObject object = new JSONObject();
        try {

            // The body carries just this one identifier, and a null userMessageId results in an
            // empty object being sent.
            object.put("userMessageId", userMessageId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ThreadPoolTemp(context, handler, what, 0).sendMessage("211287",
                object.toString());
    }
}
