/*
 * Builds request bodies for doctor, team, consultation, follow, service-order and upload calls,
 * and hands each one to a newly created ThreadPoolTemp. Every JSON method fills an org.json
 * JSONObject, then calls sendMessage with a six-digit tag string and the object's text; methods
 * with nothing to send pass an empty string instead. The two consultation picture uploads and the
 * signing upload build a string map and call uploadPictureFiles instead. Each ThreadPoolTemp
 * receives the caller's Context and Handler plus a success and an error message code; methods
 * without an errorWhat parameter pass 0. The enum keeps no fields, so calls share no state here
 * and may be made in any order.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.log.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生相关
 */
public enum DoctorCmd {
    /**
     * Sole enum constant, reached as DoctorCmd.INSTANCE and created once when the class
     * initialises. Because the enum has no fields, each method works only from its arguments, plus
     * the PrefUtilsData values that the two consultation upload methods read.
     */
    INSTANCE;

    /**
     * 获取医生列表
     * Tag:660001
     */
    public void searchDoctorList(String page, String rows, String searchValue, int provinceCode, int cityCode,
                                 String departmentParent, String departmentNode, Context context, Handler handler, int successWhat, int errorWhat) {
        // page and rows are always present. Each filter key is added only when its argument is
        // set, so an unset filter is absent from the JSON rather than sent blank.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            // Zero means no province filter. Any other value is sent as text through string
            // concatenation, so 42 becomes the JSON string "42" rather than a number.
            if (provinceCode != 0)
                data.put("provinceCode", provinceCode + "");
            if (cityCode != 0)
                data.put("cityCode", cityCode + "");
            // The search text goes under the key docType, the same key that getDoctorByTypeId
            // fills. StringUtils.isEmpty decides whether it is sent at all.
            if (!StringUtils.isEmpty(searchValue))
                data.put("docType", searchValue);
            // Both null and "" are skipped here through explicit checks, so the department keys
            // appear only when a real value was passed.
            if (departmentParent != null && !departmentParent.equals(""))
                data.put("departmentParent", departmentParent);
            if (departmentNode != null && !departmentNode.equals(""))
                data.put("departmentNode", departmentNode);
        } catch (JSONException e) {
            // Only the stack trace is printed. Execution falls through and the request is still
            // sent with whatever keys were put before the failure.
            e.printStackTrace();
        }
        // Writes the whole payload, every filter included, to logcat at error level on each call.
        Log.e("!!!医生列表", data.toString());
        // A new ThreadPoolTemp is built for every request, so each request carries its own Handler
        // and message codes and no sender object is reused between calls.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660001", data.toString());
    }

    /**
     * 获取医生列表(无参数)
     * Tag:660001
     */
    public void searchDoctorList(Context context, Handler handler, int successWhat) {
        // No body is built here. The tag is sent with an empty string rather than the text "{}"
        // that an empty JSONObject would produce, and the error code is 0.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660001", "");
    }

    /**
     * 获取医生列表
     * tag:660001
     */
    public void getDoctorByTypeId(String docType, Context context, Handler handler, int successWhat, int errorWhat) {
        // Page and row count are fixed at "1" and "10", so this method always asks for the first
        // ten results of the given docType and cannot page further.
        JSONObject data = new JSONObject();
        try {
            data.put("page", "1");
            data.put("rows", "10");
            // On Android, JSONObject.put with a null value removes the key instead of storing
            // null. A null docType therefore sends paging only.
            data.put("docType", docType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660001", data.toString());
    }

    /**
     * 获取团队列表
     * Tag:660002
     */
    public void getDoctorTeamList(String page, String rows, Context context, Handler handler, int successWhat, int errorWhat) {
        // Paging keys only, with no filters. The later overload with the same name adds region and
        // department filters on the same tag 660002.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660002", data.toString());
    }

    /**
     * TAG 660002
     */
    public void getDoctorTeam(String page, String rows, String orderType, String docId, String circleName, Context context, Handler handler, int successWhat, int errorWhat) {
        // Unlike getDoctorTeamList, every key here is written unconditionally, and checkType is
        // fixed to "2". getTeamAllDoctorList and getaGroupTeamFromExpert send the same checkType
        // value.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            data.put("orderType", orderType);
            data.put("docId", docId);
            data.put("circleName", circleName);
            data.put("checkType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660002", data.toString());
    }

    /**
     * 获取机构列表
     * Tag:111222
     */
    public void getMechanism(String page, String rows, String lon, String lat, String docId, String circleName, String orderType,
                             String orderNum,String searchValue, Context context, Handler handler, int successWhat, int errorWhat) {
        // Sends the institution query under tag 111222. adCode and level are fixed literals, and
        // ignoreLogin is set to "1"; getAllDoctorList, getHealthDoctorTeamComment and
        // getaGroupTeam set the same flag.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            data.put("lat", lon);
            data.put("lon", lat);
            data.put("searchValue", searchValue);
            data.put("orderType", orderType);
            data.put("orderNum", orderNum);
            data.put("adCode", "");
            data.put("ignoreLogin","1");
            data.put("level", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("111222", data.toString());
    }
    /**
     * TAG 660002
     */
    public void getDoctorTeam1(String page, String rows, String orderType, String docId, String circleName, Context context, Handler handler, int successWhat, int errorWhat) {
        // Uses the same tag as getDoctorTeam, but this body carries only page, orderType, docId
        // and circleName, with no rows and no checkType key.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("orderType", orderType);
            data.put("docId", docId);
            data.put("circleName", circleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660002", data.toString());
    }
    /**
     * 获取团队列表
     * Tag:660002
     */
    public void getDoctor_Team(String page, String rows, String orderType, String docId, String circleName, Context context, Handler handler, int successWhat, int errorWhat) {
        JSONObject data = new JSONObject();
        try {
            // The docId argument is sent under the key docRelationId and is the only key in this
            // body.
            data.put("docRelationId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660002", data.toString());
    }
    /**
     * 根据搜索关键字查询医生、服务团队、圈子匿名发问  Tag660042
     */
    public void searchDoctorList(String serachParms, Context context, Handler handler, int successWhat, int errorWhat) {
        // This overload of searchDoctorList goes to tag 660042, while the other two use 660001.
        // The keyword goes under the key serachParms exactly as spelled; JSON keys match only by
        // exact text, so that spelling must stay as written.
        JSONObject data = new JSONObject();
        try {
            data.put("serachParms", serachParms);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660042", data.toString());
    }

    /**
     * 查询团队
     * Tag:660002
     */
    public void getDoctorTeamList(String page, String rows, int provinceCode, int cityCode, String departmentParent, String departmentNode,
                                  Context context, Handler handler, int successWhat, int errorWhat) {
        // Same tag as the paging-only getDoctorTeamList, with optional region and department
        // filters that are added only when set.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            if (provinceCode != 0)
                data.put("provinceCode", provinceCode + "");
            if (cityCode != 0)
                data.put("cityCode", cityCode);
            // The department keys are gated by StringUtils.isEmpty here, whereas searchDoctorList
            // uses its own null and "" checks for the same keys.
            if (!StringUtils.isEmpty(departmentParent)) data.put("departmentParent", departmentParent);
            if (!StringUtils.isEmpty(departmentNode)) data.put("departmentNode", departmentNode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660002", data.toString());
    }

    /**
     * 获取团队信息
     * Tag:660002
     */
    public void getDoctorTeamInfoById(String teamId, Context context, Handler handler, int successWhat) {
        // Asks for page "1" with a single row, filtered by docRelationId. The team id arrives
        // under the same key that getDoctor_Team and getTeamAllDoctorList use.
        JSONObject data = new JSONObject();
        try {
            data.put("page", "1");
            data.put("rows", "1");
            data.put("docRelationId", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660002", data.toString());
    }

    /**
     * 获取团队医生列表
     * Tag:660020
     */
    public void getTeamAllDoctorList(String teamId, Context context, Handler handler, int successWhat) {
        // Sends the team id as docRelationId under tag 660020, together with the fixed checkType
        // "2" that getDoctorTeam also sends.
        JSONObject data = new JSONObject();
        try {
            data.put("docRelationId", teamId);
            data.put("checkType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660020", data.toString());
    }

    /**
     * 获取团队医生列表
     * Tag:660100
     */
    public void getAllDoctorList(String pages, String rows, String regDocRelationId, String regTeamAuthentication, Context context, Handler handler, int successWhat) {
        // The pages parameter fills the key page, and regTeamAuthentication fills teamType.
        // ignoreLogin is fixed to "1", as in getMechanism.
        JSONObject data = new JSONObject();
        try {
            data.put("page", pages);
            data.put("rows", rows);
            data.put("docRelationId", regDocRelationId);
            data.put("teamType",regTeamAuthentication);
            data.put("ignoreLogin","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660100", data.toString());
    }

    /**
     * 医生团队回复问诊
     * Tag:660004
     */
    public void replyAdvisoryDoctorOrTeamElse(String content, String qId,String qReceiverId,String qConditionValue, String qType,
                                              Context context, Handler handler, int successWhat) {
        // Same tag and the same five keys as replyAdvisoryDoctorOrTeam below, but the parameter
        // order differs: qId is second here and fourth there. Passing arguments in the other
        // method's order sends the values under the wrong keys without any error.
        JSONObject data = new JSONObject();
        try {
            data.put("qId", qId);//问诊ID
            data.put("qContent", content);//回复内容
            data.put("qType", qType);//问诊类型，选填，默认为1
            data.put("qReceiverId", qReceiverId);//接收者id，选填，默认为问诊的problemBelongTo
            data.put("qConditionValue",qConditionValue);//接收者类型，选填，默认为问诊的qConditionValue
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660004", data.toString());
    }

    /**
     * 回复问诊
     * Tag:660004
     * <p>
     * qConditionValue :接受者身份   2 医生  3 团队
     */
    public void replyAdvisoryDoctorOrTeam(String content, String qReceiverId, String qConditionValue, String qId, String qType, Context context, Handler handler, int successWhat) {
        // A null for any of the optional arguments drops that key, because JSONObject.put removes
        // a mapping when the value is null. The server then receives the request without that
        // field.
        JSONObject data = new JSONObject();
        try {
            data.put("qContent", content);
            data.put("qReceiverId", qReceiverId);
            data.put("qConditionValue", qConditionValue);
            data.put("qId", qId);
            data.put("qType", qType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660004", data.toString());
    }

    /**
     * 回复问诊
     * <p>
     * Tag:660004
     */
    public void replyAdvisoryTeam(String content, String teamId, String docId, String qId, String qType, Context context, Handler handler, int successWhat) {
        // Shares tag 660004 with the two reply methods above but sends a different key set:
        // content, serviceId and serviceDictCode, plus QId and QType with a capital Q. JSON keys
        // are case-sensitive, so these keys are distinct from qId and qType.
        JSONObject data = new JSONObject();
        try {
            data.put("content", content);//回复或追问内容
            data.put("serviceId", teamId);//医生或团队id传团队id
            // The parameter named docId is what fills serviceDictCode, so callers pass the service
            // type string through it.
            data.put("serviceDictCode",docId);//服务类型，医生传doctor团队传teamDoctor
            if (!StringUtils.isEmpty(qId)) {//问诊id，回复后再追问，需传此字段
                data.put("QId", qId);
            }
            // QType is written on every call, unlike QId above, which depends on qId being
            // non-empty.
            data.put("QType", qType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660004", data.toString());
    }

    /**
     * 获取县级市
     * Tag:111114
     */
    public void getCountyCityList(String nodeParent, Context context, Handler handler, int successWhat) {
        // The body is identical to the one getJdCountyCityList builds. Only the tag differs:
        // 111114 here and 111134 there.
        JSONObject data = new JSONObject();
        try {
            data.put("nodeParent", nodeParent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111114", data.toString());
    }

    /**
     * 获取县级市
     * Tag:111134
     */
    public void getJdCountyCityList(String nodeParent, Context context, Handler handler, int successWhat) {
        // Same nodeParent body as getCountyCityList, sent under tag 111134.
        JSONObject data = new JSONObject();
        try {
            data.put("nodeParent", nodeParent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111134", data.toString());
    }

    /**
     * 获取-专业一级科室
     * Tag:111122
     */
    public void getSectionsList(Context context, Handler handler, int successWhat) {
        // The top-level department list takes no filter, so an empty string is sent as the body.
        // getSectionsTwoList takes a typeCode to fetch the next level.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111122", "");
    }

    /**
     * 获取-专业二级科室
     * Tag:111123
     */
    public void getSectionsTwoList(String typeCode, Context context, Handler handler, int successWhat) {
        // typeCode is the only key. If it is null, JSONObject.put removes it and the body becomes
        // "{}".
        JSONObject data = new JSONObject();
        try {
            data.put("typeCode", typeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111123", data.toString());
    }

    /**
     * 一键提问
     * Tag:660096
     */
    public void quickAdviceDoctor(int useBalance, String content, String payMoney, Context context, Handler handler, int successWhat) {
        // useBalance is put as an int here and serialises as a JSON number.
        // userBookingServiceOrder and userBuyServiceTextOrder send their useBalance as a string.
        JSONObject data = new JSONObject();
        try {
            data.put("useBalance", useBalance); //是否使用余额
            data.put("content", content);       //一键提问内容
            data.put("payMoney", payMoney);     //支付金额
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660096", data.toString());
    }

    /**
     * 添加关注医生列表
     * Tag:111125
     */
    public void addFollowDoctorOrTeam(String docId, Context context, Handler handler, int successWhat) {
        // Builds the same attentionId body as addFollowDoctorTeam and deletDoctorTeam; only the
        // tag differs. It is 111125 here, and 111132 and 111135 in those methods.
        JSONObject data = new JSONObject();
        try {
            data.put("attentionId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111125", data.toString());
    }

    /**
     * Identical body to addFollowDoctorOrTeam, sent under tag 111132.
     */
    public void addFollowDoctorTeam(String docId, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            data.put("attentionId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111132", data.toString());
    }

    /**
     * 删除关注医生列表
     * Tag:111135
     */
    public void deletDoctorTeam(String docId, Context context, Handler handler, int successWhat) {
        // Same attentionId body as the two follow methods, sent under tag 111135.
        JSONObject data = new JSONObject();
        try {
            data.put("attentionId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111135", data.toString());
    }

    /**
     * Identifies the follow record by the key id rather than attentionId, under tag 111126, and
     * passes the caller's errorWhat through to ThreadPoolTemp.
     */
    public void unsubscribeDoctorOrTeam(String id, Context context, Handler handler, int successWhat, int errorWhat) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("111126", data.toString());
    }

    /**
     * 取消关注广场
     * Tag:211238
     */
    public void unsubscribeSquare(String relationMemberId, Context context, Handler handler, int successWhat, int errorWhat) {
        // Sends relationMemberId under tag 211238 and passes the caller's errorWhat through.
        JSONObject data = new JSONObject();
        try {
            data.put("relationMemberId", relationMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("211238", data.toString());
    }

    /**
     * 获取关注的医生列表
     * Tag:111127
     */
    public void getAttentionsList(Context context, Handler handler, int successWhat) {
        // No filter is sent; the body is an empty string and the error code is 0.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111127", "");
    }

    /**
     * 获取-关注医生,团队列表
     * Tag:111131
     */
    public void getAttentionsDoctorTeamList(String lat, String lon, Context context, Handler handler, int successWhat) {
        // Catches Exception rather than JSONException, so any failure during the two puts is
        // printed and the request is still sent.
        JSONObject data = new JSONObject();
        try {
            data.put("lat", lat);
            data.put("lon", lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111131", data.toString());
    }

    /**
     * 获取-关注广场,列表
     * Tag:211237
     */
    public void getAttentionsSquareList(Context context, Handler handler, int successWhat) {
        // Like getAttentionsList, this sends an empty-string body, here under tag 211237.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("211237", "");
    }

    /**
     * 医生信息-获取个人医生信息
     * Tag:660005
     */
    public void getHealthDoctorInfo(String docId, Context context, Handler handler, int successWhat) {
        // Sends the doctor id as docId under tag 660005, with 0 as the error code.
        JSONObject data = new JSONObject();
        try {
            data.put("docId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660005", data.toString());
    }

    /**
     * 获取个人信息
     * Tag:660101
     */
    public void getDoctorInfo(String userId, Context context, Handler handler, int successWhat) {
        // Sends the same userId body as getDoctorInfoFen; only the tag differs: 660101 here and
        // 660102 there.
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660101", data.toString());
    }
    /**
     * 获取个人信息
     * Tag:660102
     */
    public void getDoctorInfoFen(String userId, Context context, Handler handler, int successWhat) {
        // Same single-key body as getDoctorInfo, sent under tag 660102.
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660102", data.toString());
    }

    /**
     * 问诊信息-获取用户咨询问题详情
     * Tag:660132
     */
    public void getConsultInfo(String qId, Context context, Handler handler, int successWhat) {
        // Adds a fixed userType "1" under tag 660132. getConsultInfoElse sends qId alone under tag
        // 660012.
        JSONObject data = new JSONObject();
        try {
            data.put("qId", qId);
            data.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660132", data.toString());
    }

    /**
     * Sends qId alone under tag 660012, without the userType key that getConsultInfo adds.
     */
    public void getConsultInfoElse(String qId, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            data.put("qId", qId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660012", data.toString());
    }

    /**
     * 获取服务时间
     * Tag:660009
     */
    public void getHealthDoctorServerDate(String serverId, Context context, Handler handler, int successWhat) {
        // The serverId argument goes under the key objectId.
        JSONObject data = new JSONObject();
        try {
            data.put("objectId", serverId);//医生或团队的userId
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660009", data.toString());
    }

    /**
     * 获取评价列表
     * Tag:660010
     */
    public void getHealthDoctorTeamComment(String commentEx1, String calssName, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            // commentEx1 is added only when it is non-empty, so an empty id sends the request
            // without that filter.
            if (!StringUtils.isEmpty(commentEx1))
                data.put("commentEx1", commentEx1);//团队或医生id

            // calssName must not be null. equals is called on it, so a null throws
            // NullPointerException, which the JSONException catch does not handle, and it reaches
            // the caller before any request is built. Any value other than "team" leaves module
            // out.
            if (calssName.equals("team"))
                data.put("module", "group_comment");//如果是团队必须传此参数

            data.put("ignoreLogin","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660010", data.toString());
    }

    /**
     * 用户评论服务
     * Tag:660106
     */
    public void userCommentService(String docId, String commentCont, String score, String teamOrDocId, Context context, Handler handler, int successWhat) {
        // Keys follow argument position, not parameter names. The first argument goes under teamId
        // and the fourth under qId, so callers must keep that order.
        JSONObject data = new JSONObject();
        try {
            data.put("teamId", docId);              //医生或团队的id
            data.put("commentContent", commentCont);//评论内容
            data.put("commentScore", score);        //评论分值
            data.put("qId", teamOrDocId);           //咨询id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660106", data.toString());
    }

    /**
     * 用户评论服务
     * Tag:660087
     */
    public void userCommentServiceElse(String docId, String orderId, int commentScore, String commentContent, Context context, Handler handler, int successWhat) {
        // commentScore is put as an int, so it serialises as a JSON number. userCommentService
        // sends its score as a string under the same key name.
        JSONObject data = new JSONObject();
        try {
            data.put("commentContent", commentContent); //评论内容
            data.put("commentScore", commentScore);     //评论数字
            data.put("orderId", orderId);
            // The docId argument is sent under docUserId.
            data.put("docUserId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full comment payload at error level, tagged with the request tag.
        Log.e("660087", data.toString());
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660087", data.toString());
    }

    /**
     * 根据问诊问题id获取帖子或评论列表
     * Tag:660011
     */
    public void getDocotrCommentPost(String page, String rows, String qId, String score, Context context, Handler handler, int successWhat) {
        // Both filters are optional. The score argument travels under searchContent and qId under
        // rfqId, and each is added only when non-empty.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            if (!StringUtils.isEmpty(score))
                data.put("searchContent", score);//0:评论 1：精华帖 2：回复
            if (!StringUtils.isEmpty(qId))
                data.put("rfqId", qId);//问诊问题的id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660011", data.toString());
    }

    /**
     * 新用户预约医生服务
     * Tag:660071
     */
    public void newUserBookingServiceOrder(String reward, String reservationId, String serviceId, String address, String content, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            // The string concatenation turns a null reward into the text "null" instead of
            // dropping the key, because the result is never null.
            data.put("rewardMoney", reward + "");//金额
            data.put("reservationId", reservationId);//医生或团队服务的id
            // The serviceId argument fills serviceCode, and the next line puts the address
            // argument under timeScope.
            data.put("serviceCode", serviceId);//服务code
            data.put("timeScope", address);//预约时间段(1-12:00前  2-12～18  3-18-24：00后)
            data.put("content", content);//问题或服务内容
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660071", data.toString());
    }

    /**
     * 用户预约图文咨询服务(["所需参数"])
     * Tag:660013
     */
    public void userBookingServiceOrder(String reservationId, String serviceId, String address, String content, String addressInfo, String payMoneySource, String useBalance, String mobileCode, String rand, Context context, Handler handler, int successWhat) {
        // Nine keys are sent under tag 660013. Argument names differ from the keys in places:
        // address fills timeScope, addressInfo fills reAddress, and payMoneySource fills areaCode.
        JSONObject data = new JSONObject();
        try {
            data.put("reservationId", reservationId);//医生或团队服务的id
            data.put("serviceCode", serviceId);     //服务code
            data.put("timeScope", address);        //预约时间段(1-12:00前  2-12～18  3-18-24：00后)
            data.put("content", content);          //问题或服务内容
            data.put("reAddress", addressInfo);         //地址
            // The payMoneySource argument is what ends up under areaCode.
            data.put("areaCode", payMoneySource);
            data.put("useBalance", useBalance);    //是否使用余额
            data.put("mobileCode", mobileCode);    //支付校验码
            data.put("rand", rand);                //优惠码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660013", data.toString());
    }

    /**
     * 用户预约图文咨询服务 快速提问
     * Tag:660083
     */
    public void userBookingServiceOrder(String reservationId, String serviceId, String address, String content, Context context, Handler handler, int successWhat) {
        // This overload shares its name with the nine-argument version but sends only the first
        // four keys, and under a different tag, 660083.
        JSONObject data = new JSONObject();
        try {
            data.put("reservationId", reservationId);//医生或团队服务的id
            data.put("serviceCode", serviceId);     //服务code
            data.put("timeScope", address);        //预约时间段(1-12:00前  2-12～18  3-18-24：00后)
            data.put("content", content);          //问题或服务内容
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660083", data.toString());
    }

    /**
     * 用户购买服务图文咨询服务(["所需参数"])
     * Tag:660019
     */
    public void userBuyServiceTextOrder(String serviceId, String useBalance,String rand, String mobileCode, Context context, Handler handler, int successWhat) {
        // The useBalance string, the coupon code rand and the payment check code are sent next to
        // the serviceCode key, under tag 660019.
        JSONObject data = new JSONObject();
        try {
            data.put("serviceCode", serviceId);    //服务code
            data.put("useBalance", useBalance);  //是否使用余额
            data.put("rand", rand);    //优惠码
            data.put("mobileCode", mobileCode);    //支付校验码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660019", data.toString());
    }


    /**
     * 根据服务模式服务模式(图文咨询/电话咨询/话语快聊/门诊预约),返回是否已经咨询过当前的医生或者团队的该种模式
     * Tag:111113
     */
    public void userHasConsulationDoctor(String serviceId, String ctxType, Context context, Handler handler, int successWhat) {
        // The ctxType argument is what fills serviceDictCode.
        JSONObject data = new JSONObject();
        try {
            data.put("serviceId", serviceId);//服务模式id
            data.put("serviceDictCode", ctxType);//服务模式(图文咨询/电话咨询/话语快聊/门诊预约)
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111113", data.toString());
    }

    /**
     * 用户查询健康服务
     * Tag:111118
     */
    public void healthService(String page, String rows, String costState, Context context, Handler handler, int successWhat) {
        // page, rows and costState are all sent as given, with no defaults and no skipping of
        // empty values.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);      //页码
            data.put("rows", rows);      //每页显示条数
            data.put("costState", costState); //消费状态 0：进行中 2：已支付 3：已完成
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111118", data.toString());
    }

    /**
     * 开启视频房间（当用户没有视频房间的时候，用于创建视频房间）
     * Tag:660073
     */
    public void openVideo(String orderCode, Context context, Handler handler, int successWhat) {
        // Sends orderCode alone under tag 660073.
        JSONObject data = new JSONObject();
        try {
            data.put("orderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660073", data.toString());
    }

    /**
     * 删除服务订单
     * Tag:111145
     */
    public void getDelServiceOrder(String costId, Context context, Handler handler, int successWhat) {
        // Sends the order's costId alone under tag 111145.
        JSONObject data = new JSONObject();
        try {
            data.put("costId", costId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111145", data.toString());
    }

    /***
     * 更改服务订单状态
     * Tag:111112
     */
    public void changeServiceState(String costId, String selectId, String remark, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            // Keys containing dots, such as wtUserConsultCost.costId, are stored by JSONObject as
            // flat literal keys; no nested object is created. costState, by contrast, has no
            // prefix.
            data.put("wtUserConsultCost.costId", costId);
            data.put("costState", selectId); //0完成， 1： 已支付但没有完成，2未支付 3:申请退款
            // remark is added only when it is non-empty, so a status change without a refund
            // reason leaves that key out.
            if (!StringUtils.isEmpty(remark))
                data.put("wtUserConsultCost.remark", remark); //申请退款原因
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111112", data.toString());
    }

    /***
     * 用户拨打电话
     * Tag：111133
     */
    public void userDialTelephone(String orderCode, Context context, Handler handler, int successWhat) {
        // Sends orderCode alone under tag 111133.
        JSONObject data = new JSONObject();
        try {
            data.put("orderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("111133", data.toString());
    }

    /***
     * 上传图片资源(上传图文咨询的图片)
     */
    public void uploadPictureConsulation(Context context, String type, String moduleId, List<String> picture, Handler handler, int successWhat) {
        // Identity fields come from PrefUtilsData at call time, not from the arguments. Their
        // values are sent as the form map that uploadPictureFiles receives.
        String eaId = PrefUtilsData.getEaId();
        String userCode = PrefUtilsData.getUserCode();
        String userId = PrefUtilsData.getUserId();
        Map<String, String> maps = new HashMap<>();
        maps.put("eaId", eaId);//健康ID
        maps.put("userCode", userCode);//用户串号
        maps.put("userId", userId);//用户唯一标示符
        maps.put("type", type);//上传文件类型（1：图片资源；2：声音资源；3：文字资源；4：服务资源）
        maps.put("moduletypeId", moduleId);//模块id
        // Writes the user's ids and the upload type to the log at warn level under the tag "dbg"
        // on each upload.
        MLog.w("dbg","eaId="+eaId+",userCode="+userCode+",userId="+userId+",type="+type+",moduletypeId="+moduleId);

        // There is no JSON body or tag here. The map and the list of picture entries go to
        // uploadPictureFiles, with 0 as the error code.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.uploadPictureFiles(maps, picture);
    }

    /***
     * 上传图片资源(上传咨询的图片)
     */
    public void uploadActionPictureConsulation(Context context, String type, String moduleId, List<String> picture, Handler handler, int successWhat) {
        // Builds the same identity map as uploadPictureConsulation.
        String eaId = PrefUtilsData.getEaId();
        String userCode = PrefUtilsData.getUserCode();
        String userId = PrefUtilsData.getUserId();
        Map<String, String> maps = new HashMap<>();
        maps.put("eaId", eaId);//健康ID
        maps.put("userCode", userCode);//用户串号
        maps.put("userId", userId);//用户唯一标示符
        maps.put("type", type);//上传文件类型（1：图片资源；2：声音资源；3：文字资源；4：服务资源）
        maps.put("moduletypeId", moduleId);//模块id
        // This picForAction key is the only difference from the map that uploadPictureConsulation
        // builds.
        maps.put("picForAction", "1");

        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.uploadPictureFiles(maps, picture);
    }

    /**
     * 查询我的私人医生
     * Tag:660034
     */
    public void userMyDoctor(String page, String rows, String flagInfo, Context context, Handler handler, int successWhat) {
        // flagInfo is passed through unchecked; the inline note lists the values it expects.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            data.put("flagInfo", flagInfo);//9 代表私人医生, 10签约医生
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660034", data.toString());
    }

    /**
     * 解除医生关系
     * Tag:660035
     */
    public void userMyDoctorRelieve(String relationId, Context context, Handler handler, int successWhat, int errorWhat) {
        // Sends relationId alone under tag 660035.
        JSONObject data = new JSONObject();
        try {
            data.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660035", data.toString());
    }

    /**
     * 私人医生进行咨询
     * Tag:660038
     */
    public void userMyDoctorAdvisory(String content, String docId, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            data.put("content", content);
            data.put("docId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the payload, including the user's question text, at error level.
        Log.e("!!!私人医生咨询", data.toString());
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660038", data.toString());
    }

    /**
     * 申请我的私人医生
     * Tag:660036
     */
    public void userMyDoctorAccredit(String docId, Context context, Handler handler, int successWhat) {
        JSONObject data = new JSONObject();
        try {
            data.put("docId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the docId payload at error level under the tag "!!!", as the next three request
        // methods also do.
        Log.e("!!!", data.toString());
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660036", data.toString());
    }

    /**
     * 医生审核用户
     * Tag:660037
     */
    public void userDoctorAccreditHold(String docId, String type, String attention, Context context, Handler handler, int successWhat) {
        // docId, type and attention are all sent as given under tag 660037.
        JSONObject data = new JSONObject();
        try {
            data.put("docId", docId);
            data.put("type", type);
            data.put("attention", attention);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("!!!", data.toString());
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660037", data.toString());
    }

    /**
     * 根据用户ID获取云视讯服务地址
     * Tag:112062
     */
    public void userTheDoctorServerAddress(Context context, Handler handler, int successWhat) {
        // The body is empty; the user id is not added here.
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("112062", "");
    }

    /**
     * 云视讯拨号开始计时、结束计时
     * <p>
     * Tag:660074
     */
    public void userDoctorCloseVideo(String orderCode, String begin, String end, Context context, Handler handler, int successWhat) {
        // Begin and End are written with capital letters. JSON keys are case-sensitive, so this
        // spelling must be kept.
        JSONObject data = new JSONObject();
        try {
            data.put("orderCode", orderCode);
            data.put("Begin", begin);
            data.put("End", end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("!!!", data.toString());
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660074", data.toString());
    }

    /**
     * 发起平板视频请求
     * <p>
     * Tag:660078
     */
    public void sipCallPad(String userId, String receivedCode, String source, Context context, Handler handler, int successWhat) {
        // The userId argument fills receiveUserId, receivedCode fills conferenceNumber, and source
        // fills meetingSource.
        JSONObject data = new JSONObject();
        try {
            data.put("receiveUserId", userId);//接收方用户的id
            data.put("conferenceNumber", receivedCode);//会议号码
            data.put("meetingSource", source);//会议(系统)发起方信息
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("!!!", data.toString());
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.sendMessage("660078", data.toString());
    }

    /***
     * 上传签约图片
     */
    public void uploadPictureSign(Context context, String protocolId, String type, List<String> picture, Handler handler, int successWhat) {
        // Unlike the two consultation uploads, this map carries only the protocol id and module
        // type, with no identity fields read from PrefUtilsData.
        Map<String, String> maps = new HashMap<>();
        maps.put("contractTeamProtocolId", protocolId);//协议Id
        maps.put("moduleType", type);//模块类型


        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, 0);
        poolCallBack.uploadPictureFiles(maps, picture);
    }

    /**
     * 搜索团队详情界面, 获取团队列表
     * Tag:660220
     */
    public void getaGroupTeam(String page, String rows, String lon, String lat, String orderType, String orderNum, String docId,
                             String circleName,String searchValue,String teamId, Context context, Handler handler, int successWhat, int errorWhat) {
        // Several arguments go under keys with other names: docId fills adCode, circleName fills
        // level, and teamId fills docRelationId. ignoreLogin is fixed to "1".
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            data.put("orderType", orderType);
            data.put("lat",lon);
            data.put("lon", lat);
            data.put("orderNum", orderNum);
            data.put("adCode", docId);
            data.put("level", circleName);
            data.put("ignoreLogin","1");
            data.put("searchValue",searchValue);
            data.put("docRelationId",teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);
        poolCallBack.sendMessage("660220", data.toString());
    }
    /**
     * 医生列表进入
     * Tag:660220
     */
    public void getaGroupTeamFromExpert(String page, String rows, String orderType, String docId, String circleName, Context context, Handler handler, int successWhat, int errorWhat, String lon, String lat, String orderNum, String docIds) {
        // Uses the same tag 660220 as getaGroupTeam but a different key set: docId, circleName and
        // a fixed checkType "2", in place of adCode, level, searchValue and ignoreLogin.
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            data.put("rows", rows);
            data.put("orderType", orderType);
            data.put("docId", docId);
            data.put("circleName", circleName);
            data.put("checkType", "2");
            data.put("lat", lon);
            data.put("lon", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadPoolTemp poolCallBack = new ThreadPoolTemp(context, handler, successWhat, errorWhat);

        poolCallBack.sendMessage("660220", data.toString());

    }
}
