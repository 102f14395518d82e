/*
 * Builds JSON request bodies for health records, medication and hospital-stay records, TCM and
 * assessment records, and questionnaires, and hands each body to a new ThreadPoolTemp with a fixed
 * six-digit service code string. Almost every method works the same way: create a JSONObject, put
 * the parameters under the keys the service expects, catch any JSONException by printing its stack
 * trace, then call sendMessage(code, body). The caller's Context, Handler and what value go to
 * ThreadPoolTemp unchanged, and nothing here reads a response. The enum keeps no state, so calls
 * share nothing here apart from the values some methods read from PrefUtilsData. Medical-record
 * upload is split across three methods: basic info, pictures and attachment info.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务接口请求方法(药品具备的功服务)
 */

public enum  MedicineCmd {

     /**
      * The single enum constant through which all request methods are called; it has no fields, so
      * repeated or concurrent calls do not affect each other here.
      */
     INSTANCE;

    // 保存中医记录
    public void save(String tcmId, String tcmData, Context context, Handler handler, int what, String userId){
        // With Android's org.json, putting a null value removes the key rather than storing JSON
        // null, so a null tcmId, tcmData or userId is simply absent from the body.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("tcmId",tcmId);
            jsonobject.put("tcmData",tcmData);
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            // A JSONException is only logged; execution continues and whatever keys were already
            // put are still sent below.
            e.printStackTrace();
        }
        // The fourth ThreadPoolTemp argument is 0 here and in every method except
        // deleteMedicalRecord, which passes its wtPlace value through.
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300008", jsonobject.toString());
    }

    // 提交中医记录
    public void submit(String tcmId, String tcmData, Context context, Handler handler, int what, String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("tcmId",tcmId);
            jsonobject.put("tcmData",tcmData);
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds the same body as save; only the service code differs (300009 instead of 300008).
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300009", jsonobject.toString());
    }

    // 风险评估记录列表
    public void getHealthRiskAssessmentList(int page, int row, String createTime, String createTimeEnd, Context context, Handler handler, int what, String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            // Paging values are sent as strings, not JSON numbers, and the key is "rows" although
            // the parameter is row; for example, page 2 and row 10 become "page":"2","rows":"10".
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            // Each date bound is added only when StringUtils.isEmpty reports it as non-empty, so
            // either bound, both or neither can be sent.
            if(!StringUtils.isEmpty(createTime)){
                // The filter keys carry an object prefix, and the upper bound uses the same key
                // with ".end" appended; the other list methods below follow this pattern with
                // their own prefixes.
                jsonobject.put("wtRiskUserdataApi.createTime",createTime);
            }
            if(!StringUtils.isEmpty(createTimeEnd)){
                jsonobject.put("wtRiskUserdataApi.createTime.end",createTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111405", jsonobject.toString());
    }

    // 中医体质记录列表
    public void getHealthTCMConstitutionList(int page, int row, String createTime, String createTimeEnd, Context context, Handler handler, int what, String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            if(!StringUtils.isEmpty(createTime)){
                jsonobject.put("wtTcmResult.createTime",createTime);
            }
            if(!StringUtils.isEmpty(createTimeEnd)){
                jsonobject.put("wtTcmResult.createTime.end",createTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300028", jsonobject.toString());
    }

    // 心理评估记录列表
    public void getHealthPsychologicalAssessmentList(int page, int row, String createTime, String createTimeEnd, int typeData, Context context, Handler handler, int what, String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            // typeData is stringified like the paging values, for example 3 becomes "3".
            jsonobject.put("typeData",""+typeData);
            jsonobject.put("userId",userId);
            if(!StringUtils.isEmpty(createTime)){
                // Unlike the other list requests, the date keys here have no object prefix.
                jsonobject.put("createTime",createTime);
            }
            if(!StringUtils.isEmpty(createTimeEnd)){
                jsonobject.put("createTime.end",createTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("111503", jsonobject.toString());
    }

    /**
     * 用处：
     * 个人中心——健康计划 调取
     * @param type      处方和方子的标识，点开调取显示是利用药还是方子的差别
     * @param pressureId    编号
     */
    public void gain(String type,String pressureId,int userId,Context context, Handler handler, int what){
        // Only type and pressureId go into the body; the int userId parameter is not read.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("type",type);
            jsonobject.put("pressureId",pressureId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writes the full request body to logcat at error level under the tag "!!!" before
        // sending.
        Log.e("!!!", jsonobject.toString());
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300006", jsonobject.toString());
    }



    /**
     * 用处：
     *  个人中心——健康计划——压力——提交
     * @param pressureId    编号
     * @param typeData      类型
     * @param evaluateData  评估的数据
     */
    public void pstrisubmit(String pressureId , int typeData, String evaluateData, Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("pressureId",pressureId);
            // typeData is put as a JSON number here, not as a string as in the list requests.
            jsonobject.put("typeData",typeData);
            jsonobject.put("evaluateData",evaluateData);
            // userCode is always sent as an empty string; no parameter feeds it.
            jsonobject.put("userCode","");
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Differs from pstriSave by the extra userCode key and by service code 300007 instead of
        // 300005.
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300007", jsonobject.toString());
    }



    /**
     * 用处：
     *  个人中心——健康计划——压力——保存的数据
     * @param pressureId    编号
     * @param typeData      类型
     * @param evaluateData  评估的数据
     */
    public void pstriSave(String pressureId , int typeData, String evaluateData, Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            // Same keys as pstrisubmit except userCode, with typeData again sent as a number.
            jsonobject.put("pressureId",pressureId);
            jsonobject.put("typeData",typeData);
            jsonobject.put("evaluateData",evaluateData);
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300005", jsonobject.toString());
    }
    /**
     * 健康档案：
     * 个人中心——健康档案——查询所有
     *
     * @param page 当前页码
     * @param row 每页显示多少条数
     */
    public void getHealthRecordList(int page, int row, String inputTime, String inputTimeEnd, Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            // The record list filters on inputTime rather than createTime, using the wtHealthInfo
            // prefix and the same ".end" suffix for the upper bound.
            if(!StringUtils.isEmpty(inputTime)){
                jsonobject.put("wtHealthInfo.inputTime",inputTime);
            }
            if(!StringUtils.isEmpty(inputTimeEnd)){
                jsonobject.put("wtHealthInfo.inputTime.end",inputTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("500003", jsonobject.toString());
    }


    /**
     * 健康计划：
     * 个人中心——健康计划
     *
     * @param type     类型
     * @param pressureId    药方id
     */
    public void show(String type, String pressureId, Context context, Handler handler, int what){
        // No userId is sent; the record is picked out only by type and pressureId.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("type",type);
            jsonobject.put("pressureId",pressureId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300010", jsonobject.toString());
    }
    // 按中医记录id请求
    public void show2(String type, String tcmId, Context context, Handler handler, int what){
        // Uses the same service code 300010 as show, but puts the id under the key tcmId instead
        // of pressureId.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("type",type);
            jsonobject.put("tcmId",tcmId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300010", jsonobject.toString());
    }





    /**
     * 健康档案：
     * 健康档案——电子处方——查询处方
     *
     * @param page 当前页码
     * @param row 每页显示多少条数
     * @param startTime 开始日期
     * @param endTime 结束日期
     */
    public void getHealthRecipeList(int page, int row, String startTime, String endTime, Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            // prescState is always "1"; callers have no parameter to change it.
            jsonobject.put("prescState","1");
            // Date bounds use plain startTime and endTime keys, with no prefix or ".end" suffix.
            if(!StringUtils.isEmpty(startTime)){
                jsonobject.put("startTime",startTime);
            }
            if(!StringUtils.isEmpty(endTime)){
                jsonobject.put("endTime",endTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300011", jsonobject.toString());
    }

    /**
     * 云就诊
     * 云就诊——病历管理——电子病历——查询所有
     */
    public void getAddMedicalRecordList(int page, int row,String createTime,String createTimeEnd,String caseType,Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            if(!StringUtils.isEmpty(createTime)){
                jsonobject.put("caseMan.createTime",createTime);
            }
            if(!StringUtils.isEmpty(createTimeEnd)){
                jsonobject.put("caseMan.createTime.end",createTimeEnd);
            }
            if(!StringUtils.isEmpty(caseType)){
                // The caseType parameter is sent under the key caseManageId, and only when
                // non-empty.
                jsonobject.put("caseManageId",caseType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("530000", jsonobject.toString());
    }



    /**
     * 云就诊
     * 云就诊——病历管理——电子病历——删除
     * @param caseManageId 病历id
     */
    public void deleteMedicalRecord(String caseManageId, Context context, Handler handler, int what,int wtPlace){
        JSONObject jsonobject = new JSONObject();
        try {
            // The single id string is sent under the plural key caseManageIds; the string is
            // passed through as given.
            jsonobject.put("caseManageIds",caseManageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // wtPlace is passed as the fourth ThreadPoolTemp argument; this is the only method here
        // that passes anything other than 0 there.
        new ThreadPoolTemp(context, handler, what , wtPlace).sendMessage("530004", jsonobject.toString());
    }



    /**
     * 云就诊
     * 云就诊——上传病历基本信息
     * @param outpatientNum 门诊号
     * @param referralTime 就诊时间
     * @param caseName 病历名称
     */
    public void getuploadMedicalRecordOne(String outpatientNum, String referralTime,String caseName,String caseManageId,Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // userId is read from PrefUtilsData at call time rather than taken as a parameter, so
            // the stored user id must be set before calling.
            jsonobject.put("userId", PrefUtilsData.getUserId());
            jsonobject.put("outpatientNum",outpatientNum);
            jsonobject.put("referralTime",referralTime);
            jsonobject.put("caseName",caseName);
            // fromSource is always "2", and caseManageId is sent as given even if empty.
            jsonobject.put("fromSource","2");
            jsonobject.put("caseManageId",caseManageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("530001", jsonobject.toString());
    }



    // 上传病历图片
    public void getuploadMedicalRecordTwo(Context context,String type,String moduletypeId,List<String> pictureFiles, Handler handler, int what){
        // The picture upload builds a plain string map instead of JSON and sends it with the file
        // list through uploadPictureFiles rather than sendMessage, so no service code appears
        // here.
        Map<String, String> map = new HashMap<>();
        // userId, eaId and userCode all come from PrefUtilsData at call time; only type and
        // moduletypeId come from the caller.
        map.put("userId", PrefUtilsData.getUserId());
        map.put("eaId",PrefUtilsData.getEaId());
        map.put("userCode",PrefUtilsData.getUserCode());
        map.put("type",type);
        map.put("moduletypeId",moduletypeId);
        new ThreadPoolTemp(context, handler, what, 0).uploadPictureFiles(map, pictureFiles);
    }

    // 提交病历附件信息
    public void getuploadMedicalRecordThress(String fileIds, String dictCode, String caseManageId, String textArea,String flagInfo,Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // fileIds is taken as one string exactly as the caller supplies it; this method does
            // not split or check it.
            jsonobject.put("fileIds",fileIds);
            jsonobject.put("dictCode",dictCode);
            jsonobject.put("caseManageId",caseManageId);
            jsonobject.put("textArea",textArea);
            jsonobject.put("flagInfo",flagInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Service code 530002 follows 530001 from getuploadMedicalRecordOne in the upload
        // sequence.
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("530002", jsonobject.toString());
    }

    /**
     * 云就诊
     * 云就诊——记录管理——住院记录——查询所有
     */
    public void getHospitalNoteList(int page, int row,String createTime,String createTimeEnd,Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            if(!StringUtils.isEmpty(createTime)){
                // Date filters use the short "w." prefix, the same keys getMedicineNoteList sends
                // to a different service code.
                jsonobject.put("w.createTime",createTime);
            }
            if(!StringUtils.isEmpty(createTimeEnd)){
                jsonobject.put("w.createTime.end",createTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("520004", jsonobject.toString());
    }

    /**
     * 云就诊
     * 云就诊——记录管理——住院记录——删除
     */
    public void deleteHospitiaNote( HealthRiskAssesssment evarr, Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // evarr must not be null; getHrecordId is called on it directly, and a
            // NullPointerException is not caught by the JSONException handler.
            jsonobject.put("hrecordId",evarr.getHrecordId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("520003", jsonobject.toString());
    }


    /**
     * 云就诊
     * 云就诊——记录管理——住院记录——修改住院
     */
    public void alterHospitiaNote(HealthRiskAssesssment evarr, Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {

            // The edit request numbers every field with suffix _1, the same layout as the first
            // entry built by addBatchHospitiaNote, plus the hrecordId of the stay being changed.
            jsonobject.put("hrecordId",evarr.getHrecordId());
            jsonobject.put("reason_1",evarr.getReason());
            jsonobject.put("dischargeDate_1",evarr.getDischargeDate());
            jsonobject.put("admissionDate_1",evarr.getAdmissionDate());
            jsonobject.put("hosName_1",evarr.getHosName());
            jsonobject.put("recordNo_1",evarr.getRecordNo());
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("520002", jsonobject.toString());
    }


    /**
     * 云就诊
     * 云就诊——记录管理——住院记录——添加住院
     */
    public void addBatchHospitiaNote(List<HealthRiskAssesssment> evarr, Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            // Entries are numbered from 1; for a list of two, the body holds reason_1 and
            // reason_2, hosName_1 and hosName_2, and so on, each taken from list positions 0 and
            // 1.
            for(int i=0;i<evarr.size();i++){
                HealthRiskAssesssment entity=evarr.get(i);
                jsonobject.put("reason_"+(i+1),entity.getReason());
                jsonobject.put("dischargeDate_"+(i+1),entity.getDischargeDate());
                jsonobject.put("admissionDate_"+(i+1),entity.getAdmissionDate());
                jsonobject.put("hosName_"+(i+1),entity.getHosName());
                jsonobject.put("recordNo_"+(i+1),entity.getRecordNo());
                // divindex is overwritten on every pass, so it ends equal to the list size (2 for
                // two entries); an empty list sends no divindex and only userId.
                jsonobject.put("divindex",(i+1));
            }
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("520001", jsonobject.toString());
    }


    /**
     * 云就诊
     * 云就诊——用药跟踪——用药记录——添加用药记录
     */
    public void getAddMedicationRecord(List<HealthRiskAssesssment> evarr, Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // Unlike the hospital-stay batch, this body carries no userId; each medication's
            // fields get the suffix of its 1-based position.
            for(int i=0;i<evarr.size();i++){
                HealthRiskAssesssment entity=evarr.get(i);
                jsonobject.put("medicineName_"+(i+1),entity.getMedicineName());
                jsonobject.put("dosage_"+(i+1),entity.getDosage());
                jsonobject.put("medicineTime_"+(i+1),entity.getMedicineTime());
                jsonobject.put("usageType_"+(i+1),entity.getUsageType());//长期0，临时1
                // usageTime is included only when usageType is exactly "1"; per the comment above,
                // 0 is long-term and 1 is temporary. A null usageType throws a
                // NullPointerException that the JSONException handler does not catch, so nothing
                // is sent.
                if(entity.getUsageType().equals("1")){
                    jsonobject.put("usageTime_"+(i+1),entity.getUsageTime());
                }
                jsonobject.put("timesDay_"+(i+1),entity.getTimesDay());
                jsonobject.put("timesType_"+(i+1),entity.getTimesType());
                jsonobject.put("unit_"+(i+1),entity.getUnit());
                // As in addBatchHospitiaNote, divindex ends equal to the number of entries, for
                // example 3 after three medications.
                jsonobject.put("divindex",(i+1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("510001", jsonobject.toString());
    }


    /**
     * 云就诊
     * 云就诊——用药跟踪——用药记录——修改用药
     */
    public void alterMedicationRecord( List<HealthRiskAssesssment> evarr,String  marId, Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            for(int i=0;i<evarr.size();i++){
                HealthRiskAssesssment entity=evarr.get(i);
                // marId is put on every pass with the same value, so it is present whenever the
                // list has at least one entry; an empty list sends an empty body.
                jsonobject.put("marId",marId);
                jsonobject.put("medicineName_"+(i+1),entity.getMedicineName());
                jsonobject.put("dosage_"+(i+1),entity.getDosage());
                jsonobject.put("medicineTime_"+(i+1),entity.getMedicineTime());
                jsonobject.put("usageType_"+(i+1),entity.getUsageType());//长期0，临时1
                // The same rule as in getAddMedicationRecord: usageTime is added only for
                // usageType "1", and a null usageType aborts the call with a NullPointerException.
                if(entity.getUsageType().equals("1")){
                    jsonobject.put("usageTime_"+(i+1),entity.getUsageTime());
                }
                jsonobject.put("timesDay_"+(i+1),entity.getTimesDay());
                jsonobject.put("timesType_"+(i+1),entity.getTimesType());
                // No divindex is written for edits, unlike the add request.
                jsonobject.put("unit_"+(i+1),entity.getUnit());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("510002", jsonobject.toString());
    }


    /**
     * 云就诊
     * 云就诊——用药跟踪——用药记录——删除
     */
    public void deleteMedicationRecord( String  marId, Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {

            // The delete request carries only marId; no user id is sent.
            jsonobject.put("marId",marId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("510003", jsonobject.toString());
    }



    /**
     * 云就诊
     * 云就诊——用药跟踪——用药记录——查询所有
     */
    public void getMedicineNoteList(int page, int row,String createTime,String createTimeEnd,Context context, Handler handler, int what,String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            jsonobject.put("userId",userId);
            if(!StringUtils.isEmpty(createTime)){
                // Same key names as getHospitalNoteList; only the service code 510004 separates
                // the two lists.
                jsonobject.put("w.createTime",createTime);
            }
            if(!StringUtils.isEmpty(createTimeEnd)){
                jsonobject.put("w.createTime.end",createTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("510004", jsonobject.toString());
    }


    /**
     * 用处：
     *用户健康计划
     */
    public void getHealthPlanList(int page, int row,String taskDate,String tipTimeEnd, Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("page",""+page);
            jsonobject.put("rows",""+row);
            // No userId is sent; the start date parameter taskDate goes under tipTime.
            if(!StringUtils.isEmpty(taskDate)){
                jsonobject.put("tipTime",taskDate);
            }
            if(!StringUtils.isEmpty(tipTimeEnd)){
                // The upper-bound key is "tipTimeend", with no dot, unlike the ".end" keys used by
                // the other list requests.
                jsonobject.put("tipTimeend",tipTimeEnd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("700059", jsonobject.toString());
    }

    /**
     * 问卷调查：
     * 问卷调查——上传答案——首次提交、修改答案
     *
     * @param userDataId 问卷id
     * @param userId 用户id
     * @param submitAnswerJson 答案json
     * @param submitPosition   1：首次提交  2：修改答案
     */
    public void saveWenjuanSubmitOrUpdate(String userDataId , String userId , String submitAnswerJson , int submitPosition , Context context, Handler handler, int what){
        try {
            // The caller's answer JSON is parsed and used as the body itself, so its own keys are
            // sent along with the ones added here; any of its keys named userDataId, userId, type,
            // source or eaId are overwritten.
            JSONObject getAnswerjson = new JSONObject(submitAnswerJson);
            getAnswerjson.put("userDataId",userDataId);
            getAnswerjson.put("userId",userId);
            // submitPosition 1 adds type "clientSubmit" and source "phoneQue"; 2 adds type
            // "clientUpdate" and eaId "0"; any other value sends the answers with no type key.
            if(submitPosition == 1){
                getAnswerjson.put("type","clientSubmit");
                getAnswerjson.put("source","phoneQue");
            }else if(submitPosition == 2){
                getAnswerjson.put("type","clientUpdate");
                getAnswerjson.put("eaId",0+"");
            }
            // The send sits inside the try, so if submitAnswerJson is not valid JSON the exception
            // is printed and no request is made, unlike the other methods, which still send a
            // partial body.
            new ThreadPoolTemp(context, handler, what, 0).sendMessage("300012", getAnswerjson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 问卷调查：
     * 问卷调查——上传答案——获取可以修改的答案
     *
     * @param userId 用户id
     */
    public void getWenjuanUpdateAnswerList(String userId , Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("userId",userId);
            // The type is always "clientQuery"; only the user id varies between calls.
            jsonobject.put("type","clientQuery");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300014", jsonobject.toString());
    }


    /**
     * 问卷调查：
     * 问卷调查——上传答案——获取提交过的答案
     *
     * @param userDataId 问卷id
     * @param userId 用户id
     */
    public void getWenjuanSubmitAnswerList(String userDataId , String userId , Context context, Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // Asks for the saved answers of one questionnaire (userDataId) for one user, through
            // service 300015.
            jsonobject.put("userDataId",userDataId);
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300015", jsonobject.toString());
    }

    /**
     * 问卷调查：
     * 问卷调查——初次进入问卷调查 风险评估问卷
     * @param userId 用户ID
     */
    public void wenjuanLimitByRiskAssessment(Context context , String userId ,  Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // The body holds only the user id; the questionnaire kind is chosen only by the
            // service code 300018.
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300018", jsonobject.toString());
    }



    /**
     * 问卷调查：
     * 问卷调查——初次进入问卷调查  中医评估问卷
     * @param userId 用户ID
     */
    public void wenjuanLimitByTCMConstitution(Context context , String userId ,  Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            // Same single-key body as wenjuanLimitByRiskAssessment, sent to 300020 instead.
            jsonobject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300020", jsonobject.toString());
    }

    /**
     * 问卷调查：
     * 问卷调查——初次进入问卷调查  心理评估问卷
     * @param typeData      问卷种类
     * @param userId 用户ID
     */
    public void wenjuanLimitByPsychological(int typeData , Context context , String userId ,  Handler handler, int what){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("userId",userId);
            // typeData is sent as a string here, for example 5 becomes "5", matching
            // getHealthPsychologicalAssessmentList.
            jsonobject.put("typeData",""+typeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300021", jsonobject.toString());
    }



    /**
     * 问卷调查：
     * 问卷调查——获取年份List
     * @param wenjuanType 问卷种类
     */
    public void getWenjuanYearsList(int wenjuanType, Context context , Handler handler, int what , String userId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("userId",userId);
            // Maps the questionnaire kind to a typeName; kinds 3 and 4 both map to "pre" and add
            // typeData as the kind plus 2, so 3 sends "5" and 4 sends "6". Any value outside 1 to
            // 6 matches no case and sends only userId.
            switch (wenjuanType){
                case 1:
                    jsonobject.put("typeName","risk");
                    break;
                case 2:
                    jsonobject.put("typeName","tcm");
                    break;
                case 3:
                    jsonobject.put("typeName","pre");
                    jsonobject.put("typeData",(wenjuanType + 2)+"");
                    break;
                case 4:
                    jsonobject.put("typeName","pre");
                    jsonobject.put("typeData",(wenjuanType + 2)+"");
                    break;
                case 5:
                    jsonobject.put("typeName","arc");
                    break;
                case 6:
                    jsonobject.put("typeName","presc");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The year list uses service code 300022 for every questionnaire kind; only typeName and,
        // for kinds 3 and 4, typeData tell the kinds apart.
        new ThreadPoolTemp(context, handler, what, 0).sendMessage("300022", jsonobject.toString());
    }

}
