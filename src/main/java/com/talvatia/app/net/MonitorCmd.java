/*
 * Builds JSON request bodies for health-monitoring server calls and hands each one to a new
 * ThreadPoolTemp, which sends it under a fixed command code and reports back through the caller's
 * Handler and what codes. Most methods just copy their arguments into a JSONObject. The sport-step
 * uploads do more: they read per-date and per-hour step records from SportDAO and goal values from
 * preferences, fill a Cl_SportDataBean, and serialize it with Gson under "sportData". The single
 * enum instance holds the context field and mHandler, which the bulk uploads share. A
 * JSONException is printed and nothing is sent for that request.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.talvatia.app.bean.monitor.Cl_SportDataBean;
import com.talvatia.app.db.SportDAO;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.log.MLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MonitorCmd 健康监测 网络协议类集合
 */
public enum MonitorCmd {

    /**
     * The only instance; callers reach every method through MonitorCmd.INSTANCE, so the context
     * and mHandler fields below are shared by all callers.
     */
    INSTANCE;

    /**
     * Callback passed to each per-day request in the two bulk sport uploads, where msg.what
     * carries that day's date as digits. The no-argument Handler constructor binds it to the
     * Looper of whichever thread first initializes the enum.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages without an obj are ignored, so only replies that carry a payload get the
            // date conversion.
            if (msg.obj != null) {
                try {
                    // msg.what arrives as an eight-digit yyyyMMdd integer, built by removing the
                    // hyphens from a yyyy-MM-dd date. It is turned back into text, parsed into a
                    // Date, and reformatted with hyphens. Parse failures are only printed.
                    String timeStr = msg.what + "";
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Date date = sdf.parse(timeStr);
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    timeStr = sdf.format(date);
                    msg.obj.toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Overwritten by each call to the bulk sport upload methods, so it holds the context from the
     * most recent call.
     */
    private Context context = null;

    /***
     * 获取健康监测 趋势或分组图 列表
     *
     * @param context
     * @param userId
     * @param page
     * @param rows
     * @param dataType
     * @param dicCode
     * @param sumType
     * @param groupType
     * @param startTime
     * @param endTime
     */
    public void getMonitorChartList(Context context, String userId,
                                    String page, String rows, String dataType,
                                    String dicCode, String sumType, String groupType,
                                    String startTime, String endTime, Handler handler, int whatUp, int whatErr) {
        // Each optional field is added only when StringUtils.isEmpty rejects it as empty, so the
        // body leaves out the key instead of sending a blank value. clientType is the one key that
        // is always present.
        JSONObject jo = new JSONObject();
        try {
            if (!StringUtils.isEmpty(page))
                jo.put("page", page);
            if (!StringUtils.isEmpty(rows))
                jo.put("rows", rows);
            if (!StringUtils.isEmpty(dataType))
                jo.put("dataType", dataType);
            if (!StringUtils.isEmpty(userId))
                jo.put("userId", userId);
            if (!StringUtils.isEmpty(dicCode))
                jo.put("dicCode", dicCode);
            if (!StringUtils.isEmpty(sumType))
                jo.put("sumType", sumType);
            if (!StringUtils.isEmpty(groupType))
                jo.put("groupType", groupType);
            if (!StringUtils.isEmpty(startTime))
                jo.put("startTime", startTime);
            if (!StringUtils.isEmpty(endTime))
                jo.put("endTime", endTime);
            jo.put("clientType", "app");

            MLog.e("获取健康监测趋势图", jo.toString());
            // Unlike the other requests here, which pass 0, this one forwards the caller's whatErr
            // code as the error message code.
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, whatErr);
            tem.sendMessage("111622", jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 历史数据列表--条目
     *
     * @param context
     * @param page
     * @param rows
     * @param dataType
     * @param dicCode
     * @param handler
     * @param whatUp
     */
    public void getMonitorList(Context context, String page,
                               String rows, String dataType, String dicCode, Handler handler, int whatUp,String usid) {

        // Fields are put without empty checks. With org.json, putting a null value removes the
        // key, so a null argument leaves that key out instead of sending it.
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("rows", rows);
            params.put("dataType", dataType);
            params.put("dicCode", dicCode);
            params.put("usid",usid);
            // dicCode must not be null. A null here throws NullPointerException, which the
            // JSONException handler does not catch, and nothing is sent. Only this one code adds
            // the extra operType field.
            if (dicCode.equals("10770")) {
                params.put("operType", "2000");
            }
            MLog.e("历史数据列表！！", params.toString());

            // The error what code is fixed at 0, so failures are not reported under a
            // caller-chosen code.
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111612", params.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得历史日期
     *
     * @param context
     * @param page
     * @param pageSize
     * @param dataType
     * @param dicCode
     * @param handler
     * @param whatUp
     */
    public void getMonitorList(Context context, int page, int pageSize,
                               String dataType, String dicCode, Handler handler, int whatUp,String userId) {
        // Page size is multiplied by the number of comma-separated codes, so each code gets a full
        // page of rows. For example, page 1, pageSize 10 and three codes send page "1" and rows
        // "30". split drops trailing empty parts, so a trailing comma does not add to the count.
        String[] dics = dicCode.split(",");
        getMonitorList(context, page + "", (pageSize * dics.length) + "", dataType, dicCode, handler, whatUp,userId);
    }


    /**
     * 录入健康监测数据
     *
     * @param context
     * @param value    数值
     * @param type     类型：1 手动，2 导入，3 蓝牙
     * @param dicCode  字典码
     * @param messTime 测量时间，若为空则为现在
     * @param infoId   本次信息编号，若为空则为插入，否则为更新
     * @param handler
     * @param whatUp
     */
    public void uploadMonitorData(Context context, String userId, String value, String type,
                                  String dicCode, String messTime, String infoId, Handler handler, int whatUp, String value2, int codeType) {

        JSONObject params = new JSONObject();
        try {
            params.put("value", value);
            params.put("type", type);
            params.put("dicCode", dicCode);

            // messTime and infoId are sent only when non-null and non-empty. Without infoId the
            // body carries no record id.
            if (null!=messTime && !messTime.equals(""))
                params.put("messTime", messTime);
            if (null!=infoId && !infoId.equals("")) {
                params.put("infoId", infoId);
            }
            params.put("userId", userId);
            // codeType picks the key under which value2 is sent: 1 gives "hight", 2 gives "dbp", 3
            // gives "freq". Any other codeType leaves value2 out of the request.
            if (codeType == 1) {
                params.put("hight", value2);
            } else if (codeType == 2) {
                params.put("dbp", value2);
            } else if (codeType == 3) {
                params.put("freq", value2);
            }

            // source is always "3", no matter what the type argument says.
            params.put("source", "3");

            Log.e("!!!", params.toString());
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111604", params.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交餐前 或者 餐后 监测数据
     *
     * @param context
     * @param value
     * @param type
     * @param dicCode
     * @param messTime
     * @param infoId
     * @param handler
     * @param whatUp
     */

    public void uploadMealMonitorData(Context context, String userId, String value, int type,
                                      String dicCode, String messTime, String infoId, Handler handler, int whatUp) {
        JSONObject params = new JSONObject();
        try {
            params.put("value", value);
            // The int type is sent as a string, for example 2 becomes "2", to match the string
            // fields of the other requests.
            params.put("type", type + "");
            params.put("dicCode", dicCode);
            params.put("source", "3");

            // Same optional handling as in uploadMonitorData: messTime and infoId are added only
            // when non-null and non-empty.
            if (null!=messTime && !messTime.equals(""))
                params.put("messTime", messTime);
            if (null!=infoId && !infoId.equals("")) {
                params.put("infoId", infoId);
            }
            params.put("userId", userId);

            Log.e("!!!", params.toString());
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111607", params.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看餐前 或者 餐后的监测详情
     *
     * @param context
     * @param infoId
     * @param handler
     * @param whatUp
     */

    public void getMealMonitorChartList(Context context, String infoId, int charType, Handler handler, int whatUp) {
        JSONObject params = new JSONObject();
        try {
            params.put("infoId", infoId);
            // charType is sent as text. The two detail-list methods below send the fixed value "2"
            // instead.
            params.put("charType", charType + "");
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111606", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取项链详情  infoId 为父节点的infoId
     *
     * @param infoId  父节点的infoId
     * @param handler
     * @param whatUp
     */
    public void getMealUpdataInfoList(Context context, String infoId, Handler handler, int whatUp) {

        JSONObject params = new JSONObject();
        try {
            params.put("infoId", infoId);
            // charType is fixed at "2", so callers choose only the parent infoId.
            params.put("charType", "2");
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111608", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 租客指标监测次数
     *
     * @param context
     * @param userId
     * @param dicCode
     * @param handler
     * @param whatUp
     */

    public void checkMonitorCount(Context context, String userId, String dicCode, Handler handler, int whatUp) {

        JSONObject params = new JSONObject();

        try {
            params.put("userId", userId);
            params.put("dicCode", dicCode);
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111605", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 运动列表 获取标签名称
     *
     * @param context
     * @param handler
     * @param what
     */
    public void getMonitorSportWayList(Context context, Handler handler, int what) {
        // Takes no parameters, so an empty string is sent as the body instead of a JSON object.
        ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, what, 0);
        tem.sendMessage("111614", "");
    }

    /**
     * 运动列表 获取标签名称子类
     *
     * @param context
     * @param sortId
     * @param handler
     * @param what
     */
    public void getMonitorSportChildList(Context context, String sortId, Handler handler, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("sortId", sortId);

            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, what, 0);
            tem.sendMessage("111615", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 运动项目 明细项链详情
     *
     * @param context
     * @param infoId
     * @param handler
     * @param whatUp
     */
    public void getSportUpdataInfoList(Context context, String infoId, Handler handler, int whatUp) {
        JSONObject params = new JSONObject();
        try {
            params.put("infoId", infoId);
            // Same shape as getMealUpdataInfoList, with charType fixed at "2", but a different
            // command code.
            params.put("charType", "2");
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111617", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传单个运动项目
     *
     * @param context
     * @param userId
     * @param value
     * @param type
     * @param dicCode
     * @param messTime
     * @param infoId
     * @param handler
     * @param what
     */
    public void uploadSportMonitorData(Context context, String userId, String value, int type,
                                       String dicCode, String messTime, String infoId, Handler handler, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("value", value);
            params.put("type", type + "");
            params.put("dicCode", dicCode);
            params.put("source", "3");

            // messTime and infoId are optional here too, and are left out when null or empty.
            if (null!=messTime && !messTime.equals(""))
                params.put("messTime", messTime);
            if (null!=infoId && !infoId.equals("")) {
                params.put("infoId", infoId);
            }
            params.put("userId", userId);

            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, what, 0);
            tem.sendMessage("111616", params.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传一天的总步数和总热量
     *
     * @param date
     * @param context
     */
    public void uploadFailSportStepMonitorData(String date, Context context) {
        // Returns without doing anything unless the user is logged in.
        if (!PrefUtilsData.getIsLogin())
            return;
        // Per-hour step strings for the one date given. The map must contain that date; if it does
        // not, the array is null and the loop below throws NullPointerException.
        String[] eachTimeStepRecord = SportDAO.INSTANCE.getEachTimeStepRecord(context).get(date);
        JSONObject params = new JSONObject();
        // The day's totals must contain "step", "calories" and "sportDate" as numeric strings. A
        // missing or malformed value throws from the parse calls, which the JSONException handler
        // does not catch.
        Map<String, String> data = SportDAO.INSTANCE.getEachDateStepRecord(context, date);
        int targetStep = PrefUtils.getInt(context, "targetStep", 0);
        PrefUtilsData.getWeight();
        try {

            Gson gson = new Gson();
            Cl_SportDataBean bean = new Cl_SportDataBean();
            bean.setTarget_steps(targetStep + "");
            // The calorie target comes from the stored weight and is truncated to an int before
            // being turned into text.
            bean.setTarget_calorie((int) AppUtils.getTargetCalorie(PrefUtilsData.getWeight()) + "");
            bean.setIns_code(PrefUtilsData.getUserId());
            bean.setEn_english_name("CHC");
            bean.setUser_code("");
            bean.setIns_type("CAPP");
            bean.setFaststeps("0");

            bean.setSlowsteps(data.get("step"));
            bean.setMeasure_input_time(TimeUtils.formatDateYYYYMMDD8(new Date()));
            // Calories are truncated, not rounded. For example, "123.9" becomes "123".
            bean.setCalorie(((int) Float.parseFloat(data.get("calories"))) + "");
            bean.setSteps(data.get("step"));
            // sportDate goes through Integer.parseInt and back to text, which drops leading zeros,
            // so "05" becomes "5".
            bean.setMinutes(Integer.parseInt(data.get("sportDate")) + "");
            bean.setExercise("0");
            bean.setBegintime(String.format("%s 00:00:00", date));
            bean.setEndtime(String.format("%s 23:59:59", date));
            try {
                // For today, the collection time is the current moment. For a past day, it is the
                // last second of that day. If the date does not parse, collecttime stays unset and
                // the upload still goes ahead.
                if (AppUtils.IsToday(date))
                    bean.setCollecttime(TimeUtils.formatDateYYYYMMDD8(new Date()));
                else {
                    bean.setCollecttime(String.format("%s 23:59:59", date));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            bean.setMeasure_condition("61");
            // text holds slot 0 and text1 holds every later slot. Each slot becomes ",0_" plus its
            // count, or ",0_0" if empty, and slot 0 is appended last. For example, {"10","","30"}
            // gives ",0_0,0_30" + ",0_10".
            String text = "";
            String text1 = "";
            //每小时的步数，第一个时段排在最后
            for (int i = 0; i < eachTimeStepRecord.length; i++) {
                    if (i == 0) {
                        text = StringUtils.isEmpty(eachTimeStepRecord[i]) ? ",0_0" : ",0_" + eachTimeStepRecord[i];
                    } else if (StringUtils.isEmpty(eachTimeStepRecord[i])) {
                        text1 = text1 + ",0_0";
                    } else {
                        text1 = text1 + ",0_" + eachTimeStepRecord[i];
                    }
            }
            // substring(1) removes the leading comma, giving "0_0,0_30,0_10" in the example. The
            // array must have at least one slot, because an empty string here makes substring(1)
            // throw.
            bean.setStepstep(( text1 +  text ).substring(1));
            // Stride is 100000 × distance ÷ step, truncated to an int. For example, distance "1.5"
            // and step "2000" give 150000 / 2000 = 75. It is skipped when either value is empty,
            // but a step of "0" still reaches the division.
            if (!StringUtils.isEmpty(data.get("distance")) && !StringUtils.isEmpty(data.get("step")))
                bean.setStride((int) (100000
                        * Float.parseFloat(data.get("distance"))/Integer.parseInt(data.get("step"))) + "");
            params.put("sportData", gson.toJsonTree(bean));
            MLog.e("运动数据提交日期:" + date, params.toString());
            // Passes a null handler and what codes of 0, so the caller supplies no callback for
            // this upload.
            ThreadPoolTemp tem = new ThreadPoolTemp(context, null, 0, 0);
            tem.sendMessage("111618", params.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传所有的总步数和总热量
     *
     * @param context
     */
    public void uploadSportStepMonitorData(Context context) {
        // Stores the context in the shared field before the login check, so the field is updated
        // even when nothing is uploaded.
        this.context = context;
        if(!PrefUtilsData.getIsLogin())
            return;
        // Each date key in the per-hour record map produces one separate request. The map's own
        // iteration order decides the order of the requests.
        Map<String, String[]> map = SportDAO.INSTANCE.getEachTimeStepRecord(context);
        Iterator<String> iterable = map.keySet().iterator();
        while (iterable.hasNext()) {
            String date = iterable.next();
            String[] eachTimeStepRecord = map.get(date);
            JSONObject params = new JSONObject();
            Map<String, String> data = SportDAO.INSTANCE.getEachDateStepRecord(context, date);
            // targetStep and the weight-based calorie target are re-read for every date, so all
            // days use the current goal, not the goal in force on that day.
            int targetStep = PrefUtils.getInt(context, "targetStep", 0);
            try {
                Gson gson = new Gson();
                Cl_SportDataBean bean = new Cl_SportDataBean();
                bean.setTarget_calorie((int) AppUtils.getTargetCalorie(PrefUtilsData.getWeight()) + "");
                bean.setTarget_steps(targetStep + "");

                bean.setIns_code(PrefUtilsData.getUserId());
                bean.setEn_english_name("CHC");
                bean.setMeasure_condition("61");
                bean.setUser_code("");
                bean.setIns_type("CAPP");
                bean.setFaststeps("0");

                bean.setSlowsteps(data.get("step"));
                bean.setExercise("0");
                bean.setMeasure_input_time(TimeUtils.formatDateYYYYMMDD8(new Date()));
                // Days whose calories truncate to 0 are skipped, and nothing is sent for them. For
                // example, "0.9" becomes 0 and that date is skipped, even though the bean fields
                // above were already filled.
                int cal = (int) Float.parseFloat(data.get("calories"));
                if (cal == 0)
                    continue;
                bean.setCalorie(String.valueOf(cal));
                bean.setSteps(data.get("step"));
                bean.setMinutes(Integer.parseInt(data.get("sportDate")) + "");
                bean.setBegintime(String.format("%s 00:00:00", date));
                bean.setEndtime(String.format("%s 23:59:59", date));
                try {
                    if (AppUtils.IsToday(date))
                        bean.setCollecttime(TimeUtils.formatDateYYYYMMDD8(new Date()));
                    else
                        bean.setCollecttime(String.format("%s 23:59:59", date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Builds stepstep the same way as uploadFailSportStepMonitorData: slot 0 is moved
                // to the end, and empty slots become "0_0".
                String text = "";
                String text1 = "";
                //每小时的步数，第一个时段排在最后
                for (int i = 0; i < eachTimeStepRecord.length; i++) {
                    if (i == 0) {
                        text = StringUtils.isEmpty(eachTimeStepRecord[i]) ? ",0_0" : ",0_" + eachTimeStepRecord[i];
                    } else if (StringUtils.isEmpty(eachTimeStepRecord[i])) {
                        text1 = text1 + ",0_0";
                    } else {
                        text1 = text1 + ",0_" + eachTimeStepRecord[i];
                    }
                }
                bean.setStepstep((text1 + text).substring(1));
                if (!StringUtils.isEmpty(data.get("distance")) && !StringUtils.isEmpty(data.get("step")))
                    bean.setStride((int) (100000
                            * Float.parseFloat(data.get("distance")) / Integer.parseInt(data.get("step"))) + "");

                params.put("sportData", gson.toJsonTree(bean));
                MLog.e("新运动数据提交日期:" + date, params.toString());
                // The what code is the date with its hyphens removed and parsed as an int, which
                // mHandler turns back into a date. The date key must be in yyyy-MM-dd form, or
                // parseInt throws.
                ThreadPoolTemp tem = new ThreadPoolTemp(context, mHandler, Integer.parseInt(date.replace("-", "")), 0);
                tem.sendMessage("111618", params.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Does the same per-date work as uploadSportStepMonitorData, but takes its date keys and
     * per-hour arrays from SportDAO.getEachTimeStepRecordOne. It has the same login check,
     * zero-calorie skip, stepstep layout and date-coded callback through mHandler.
     */
    public void uploadSportStepMonitorDataOne(Context context) {
        this.context = context;
        if(!PrefUtilsData.getIsLogin())
            return;
        Map<String, String[]> map = SportDAO.INSTANCE.getEachTimeStepRecordOne(context);
        Iterator<String> iterable = map.keySet().iterator();
        while (iterable.hasNext()) {
            String date = iterable.next();
            String[] eachTimeStepRecord = map.get(date);
            JSONObject params = new JSONObject();
            Map<String, String> data = SportDAO.INSTANCE.getEachDateStepRecord(context, date);
            int targetStep = PrefUtils.getInt(context, "targetStep", 0);
            PrefUtilsData.getWeight();
            try {
                Gson gson = new Gson();
                Cl_SportDataBean bean = new Cl_SportDataBean();
                bean.setTarget_calorie((int) AppUtils.getTargetCalorie(PrefUtilsData.getWeight()) + "");
                bean.setTarget_steps(targetStep + "");

                bean.setIns_code(PrefUtilsData.getUserId());
                bean.setEn_english_name("CHC");
                bean.setMeasure_condition("61");
                bean.setUser_code("");
                bean.setIns_type("CAPP");
                bean.setFaststeps("0");

                bean.setSlowsteps(data.get("step"));
                bean.setExercise("0");
                bean.setMeasure_input_time(TimeUtils.formatDateYYYYMMDD8(new Date()));
                // As in the bulk upload, a day whose calories truncate to 0 produces no request.
                int cal = (int) Float.parseFloat(data.get("calories"));
                if (cal == 0)
                    continue;
                bean.setCalorie(String.valueOf(cal));
                bean.setSteps(data.get("step"));
                bean.setMinutes(Integer.parseInt(data.get("sportDate")) + "");
                bean.setBegintime(String.format("%s 00:00:00", date));
                bean.setEndtime(String.format("%s 23:59:59", date));
                try {
                    if (AppUtils.IsToday(date))
                        bean.setCollecttime(TimeUtils.formatDateYYYYMMDD8(new Date()));
                    else
                        bean.setCollecttime(String.format("%s 23:59:59", date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String text = "";
                String text1 = "";
                //每小时的步数，第一个时段排在最后
                for (int i = 0; i < eachTimeStepRecord.length; i++) {
                    if (i == 0) {
                        text = StringUtils.isEmpty(eachTimeStepRecord[i]) ? ",0_0" : ",0_" + eachTimeStepRecord[i];
                    } else if (StringUtils.isEmpty(eachTimeStepRecord[i])) {
                        text1 = text1 + ",0_0";
                    } else {
                        text1 = text1 + ",0_" + eachTimeStepRecord[i];
                    }
                }
                bean.setStepstep((text1 + text).substring(1));
                if (!StringUtils.isEmpty(data.get("distance")) && !StringUtils.isEmpty(data.get("step")))
                    bean.setStride((int) (100000
                            * Float.parseFloat(data.get("distance")) / Integer.parseInt(data.get("step"))) + "");

                params.put("sportData", gson.toJsonTree(bean));
                MLog.e("新运动数据提交日期:" + date, params.toString());
                // Uses the same date-as-what convention, so replies from both bulk uploads reach
                // mHandler in the same form.
                ThreadPoolTemp tem = new ThreadPoolTemp(context, mHandler, Integer.parseInt(date.replace("-", "")), 0);
                tem.sendMessage("111618", params.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * 上传心电数据
     *
     * @param context
     * @param valueNumber
     * @param heartData
     * @param handler
     * @param whatUp
     */
    public void getMonitorSportPostInsData(Context context, String valueNumber, String heartData, Handler handler, int whatUp) {
        // Unlike the sport uploads, the fields are put directly into a flat JSONObject instead of
        // going through a Gson bean.
        JSONObject params = new JSONObject();
        try {
            params.put("en_english_name", "CHC");
            // deviceId is filled with the logged-in user's id, not a hardware identifier.
            params.put("deviceId", PrefUtilsData.getUserId());
            params.put("ins_type", "CAPP");
            params.put("user_code", "");
            // The measurement time and the input time are both set to the current moment, each
            // formatted by its own call.
            params.put("measure_time", TimeUtils.formatDateYYYYMMDD8(new Date()));
            params.put("measure_input_time", TimeUtils.formatDateYYYYMMDD8(new Date()));
            params.put("value_number", valueNumber);
            params.put("heart_data", heartData);
            params.put("measure_condition", "62");
            params.put("memo", "");
            params.put("createUser", "0");
            params.put("analysis", "");
            // Only valueNumber and heartData come from the caller; every other field is a fixed
            // value or the current time.
            params.put("dic_code", "10244");

            MLog.e("上传心电数据提交:", params.toString());
            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            // Sent with sendMessageRun instead of the sendMessage used by every other request in
            // this class.
            tem.sendMessageRun("230012", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取心电运动的健康管理
     *
     * @param context
     * @param sportId
     * @param handler
     * @param whatUp
     */
    public void getMonitorSportHealthlook(Context context, String sportId, Handler handler, int whatUp) {
        JSONObject params = new JSONObject();
        try {
            // The only field is the caller's sportId, passed through unchanged.
            params.put("sportId", sportId);

            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111621", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成 健康管理
     *
     * @param context
     * @param hrId
     * @param handler
     * @param whatUp
     */
    public void getMonitorSportHealthGenerate(Context context, String hrId, Handler handler, int whatUp) {
        JSONObject params = new JSONObject();
        try {
            // The only field is the caller's hrId, passed through unchanged. As elsewhere, the
            // error what code is fixed at 0.
            params.put("hrId", hrId);

            ThreadPoolTemp tem = new ThreadPoolTemp(context, handler, whatUp, 0);
            tem.sendMessage("111619", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
