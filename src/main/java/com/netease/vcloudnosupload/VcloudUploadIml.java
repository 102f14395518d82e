/*
 * Implements the upload client on top of the NOS Android SDK and the app's HTTP engine, with the
 * builder's transfer settings copied into a WanAccelerator configuration. uploadFile asks the init
 * endpoint for a token, bucket and object name unless the caller supplied all three. It then
 * starts a WanAccelerator transfer and blocks on a lock until a terminal SDK callback flags
 * completion, posting events to the user's callback on the main thread. uploadQuery reports parsed
 * ids asynchronously, and the executor field links a running transfer to cancelTask.
 */
package com.netease.vcloudnosupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloud.nos.android.core.AcceleratorConf;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.UploadTaskExecutor;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.netease.cloud.nos.android.utils.Util;
import com.netease.vcloudnosupload.http.HttpWrapper;
import com.netease.vcloudnosupload.http.VcloudHttpEngine;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VcloudUploadIml extends VcloudUpload{

    private WanNOSObject wanNOSObject;
    /**
     * This holds the task of the transfer in progress. It is set when putFileByHttps returns and
     * set back to null by onSuccess, onFailure and onCanceled, so cancelTask acts only in between.
     */
    private UploadTaskExecutor executor;
    private Context mContext;
    /**
     * Every user callback except onUploadInit is posted through this Handler to the main thread;
     * the query callback does not use it either.
     */
    private Handler mainThreadHandler;
    /**
     * This is the monitor used with the per-call finished flag to make uploadFile wait for the SDK
     * to end the transfer.
     */
    private Object lock;

    /**
     * This is the prefix of the address returned on success, followed by the bucket, a slash and
     * the object name.
     */
    private final String HOST_NOS = "http://nos.netease.com/";
    private final String HOSTNAME = "https://vcloud.163.com";
    private final String UPLOADINIT = "/app/vod/upload/init";
    private final String UPLOADQUERY = "/app/vod/video/query";
    private UploadBuilder builder;
    private static final String LOGTAG = "VcloudUpload";

    protected VcloudUploadIml(Context context, UploadBuilder builder){
        this.mContext = context;
        this.builder = builder;
        // init runs on the instance returned by getInstance each time a client is constructed.
        VcloudHttpEngine.getInstance().init(context);
        mainThreadHandler = new Handler(Looper.getMainLooper());
        lock = new Object();
        AcceleratorConf acceleratorConf = new AcceleratorConf();
        // An InvalidChunkSizeException is only printed, and construction goes on.
        try {
            acceleratorConf.setChunkSize(builder.chunkSize);
        } catch (InvalidChunkSizeException e) {
            e.printStackTrace();
        }
        // The three setters share one try, so an exception from the retry count skips both
        // timeouts, and one from the connection timeout skips the socket timeout.
        try {
            acceleratorConf.setChunkRetryCount(builder.chunkRetryTime);
            acceleratorConf.setConnectionTimeout(builder.connectionTimeout);
            acceleratorConf.setSoTimeout(builder.soTimeout);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        }
        // 1000*60*60*2 = 7,200,000 and 1000*60*2 = 120,000, which are two hours and two minutes if
        // read as milliseconds.
        acceleratorConf.setRefreshInterval(1000 * 60 * 60 * 2);
        acceleratorConf.setMonitorInterval(1000*60*2);
        WanAccelerator.setConf(acceleratorConf);
    }

    /**
     * Everything runs on the calling thread: the init request through postDataToServer and then
     * the wait for the transfer, so the call returns only after a terminal callback. It returns
     * the address on success, null when init fails or the result is not OK with a callback
     * message, or the result of a retry after a 403.
     */
    @Override
    public String uploadFile(final File file, String uploadContext, UploadInfo info, final UploadCallBack uploadCb) throws JSONException, InvalidParameterException {
        if(info == null){
            info = new UploadInfo();
        }
        // This is true when the token came from this call's init request; it stops the 403 branch
        // from retrying a token that is already fresh.
        boolean freshInit = false;
        // Init runs if any one of the three values is empty. Only keys present in the response
        // overwrite info, so a supplied bucket stays if ret has no bucket key.
        if(TextUtils.isEmpty(info.uploadToken)
                || TextUtils.isEmpty(info.uploadBucketName)
                || TextUtils.isEmpty(info.uploadObjectName)){
            Map<String,String> headers = new HashMap<String, String>();
            headers.put("AppKey", builder.appkey);
            headers.put("Accid", builder.accid);
            headers.put("Token", builder.token);
            headers.put("Content-Type","application/json");
            HttpWrapper.HttpResult initResult = VcloudHttpEngine.getInstance().postDataToServer(HOSTNAME + UPLOADINIT, headers, getVideoParamBody(file));
            freshInit = true;
            // A transport-level status other than 200 is reported through onFailure with an empty
            // message, and no transfer starts.
            if(initResult.code != HttpURLConnection.HTTP_OK){
                sendInitError(uploadCb, initResult.code, "");
                Log.e(LOGTAG, "upload init error, code=" + initResult.code);
                return null;
            }else {
                String resonse = (String) initResult.obj;
                if(TextUtils.isEmpty(resonse)){
                    sendInitError(uploadCb, initResult.code, "upload init error, response empty");
                    Log.e(LOGTAG, "upload init error, response empty");
                    return null;
                }
                // Malformed JSON, or a missing code, msg or ret key, throws JSONException out of
                // uploadFile rather than going to the callback.
                JSONObject jsonObject = new JSONObject(resonse);
                int code = jsonObject.getInt("code");
                // The body carries its own status, which must also equal 200; otherwise its msg is
                // sent to onFailure.
                if(code != HttpURLConnection.HTTP_OK){
                    String msg = jsonObject.getString("msg");
                    Log.e(LOGTAG, msg);
                    sendInitError(uploadCb, code, msg);
                    return null;
                }else {
                    JSONObject ret = jsonObject.getJSONObject("ret");
                    if(ret.has("xNosToken")){
                        info.uploadToken = ret.getString("xNosToken");
                    }
                    if(ret.has("bucket")){
                        info.uploadBucketName = ret.getString("bucket");
                    }
                    if(ret.has("object")){
                        info.uploadObjectName = ret.getString("object");
                    }
                }
            }
        }

        wanNOSObject = new WanNOSObject();
        wanNOSObject.setNosBucketName(info.uploadBucketName);
        wanNOSObject.setUploadToken(info.uploadToken);
        wanNOSObject.setNosObjectName(info.uploadObjectName);
        // onUploadInit is called directly on this thread, not posted, so it runs before the
        // transfer begins.
        if(uploadCb != null){
            uploadCb.onUploadInit(info);
        }
        // This is a one-element array because the anonymous callback can only capture effectively
        // final locals, yet it must set the flag.
        final boolean[] finished = {false};
        // The absolute path is passed in as well; onFailure later writes an empty value under that
        // same path with Util.setData.
        executor = WanAccelerator
                .putFileByHttps(mContext, file, file.getAbsolutePath(), uploadContext, wanNOSObject, new Callback() {
                    @Override
                    public void onSuccess(final CallRet ret) {
                        Log.d(LOGTAG,"on success: " + ret.getHttpCode() + ", msg:" + ret.getResponse() + ", context:" + ret.getUploadContext()
                        + ", param:" + ret.getFileParam() + ", callbackMsg: " + ret.getCallbackRetMsg());
                        // Marked finished before notify so that, if this runs before the caller
                        // reaches the wait, the caller sees it and does not wait.
                        executor = null;
                        finished[0] = true;
                        synchronized (lock){
                            lock.notify();
                        }
                        if(uploadCb != null)
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadCb.onSuccess(ret);
                                }
                            });
                    }

                    @Override
                    public void onFailure(final CallRet ret) {
                        int httpCode = ret.getHttpCode();
                        Log.d(LOGTAG, "onFailure code: " + httpCode + ", msg:" + ret.getResponse());
                        // For any failure code other than 403, 799 or 520, the data saved for this
                        // file's path is reset to an empty string; for those three codes it is
                        // left as it was.
                        if(httpCode != 403 && httpCode != 799 && httpCode != 520) {
                            Util.setData(mContext, file.getAbsolutePath(), "");
                        }
                        // Clearing executor makes a later cancelTask do nothing for this ended
                        // task.
                        executor = null;
                        finished[0] = true;
                        synchronized (lock){
                            lock.notify();
                        }
                        if(uploadCb != null)
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadCb.onFailure(ret);
                                }
                            });
                    }

                    @Override
                    public void onProcess(final Object o, final long cur, final long total) {
                        if(uploadCb != null)
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadCb.onProcess(o, cur, total);
                                }
                            });
                    }

                    @Override
                    public void onUploadContextCreate(final Object o, final String oldUploadContext, final String newUploadContext) {
                        Log.d(LOGTAG, "context create: " + o + ",oldUploadContext:" + oldUploadContext + ", newUploadContext: " + newUploadContext);
                        // The new context is saved under o.toString() with Util.setData before the
                        // user's callback hears of it.
                        Util.setData(mContext, o.toString(), newUploadContext);
                        if(uploadCb != null)
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadCb.onUploadContextCreate(o, oldUploadContext, newUploadContext);
                                }
                            });
                    }

                    @Override
                    public void onCanceled(final CallRet ret) {
                        Log.d(LOGTAG, "on calceled code: " + ret.getHttpCode() + ", msg:" + ret.getResponse());
                        executor = null;
                        finished[0] = true;
                        synchronized (lock){
                            lock.notify();
                        }
                        if(uploadCb != null)
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadCb.onCanceled(ret);
                                }
                            });
                    }
                });
        // The CallRet returned by get(), not the one handed to the callbacks, decides the return
        // value below.
        CallRet callRet = executor.get();
        // block until one of the callbacks has finished the task
        synchronized (lock){
            if(!finished[0])
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
        }
        // Success needs isOK and a non-empty callback message. For bucket b and object v, the
        // result is HOST_NOS + "b/v".
        if(callRet != null){
            Log.e(LOGTAG, "http get code: "+ callRet.getHttpCode()+", https get method result: " + callRet.getResponse());
            if(callRet.isOK() && !TextUtils.isEmpty(callRet.getCallbackRetMsg())) {
                return HOST_NOS + info.uploadBucketName +"/"+ info.uploadObjectName;
            }else if(callRet.getHttpCode() == 403 && !freshInit){
                // On 403 with a reused token it starts again with null context and info, which
                // forces a new init request and a fresh token.
                return uploadFile(file, null, null, uploadCb);
            }else {
                // This is reached for any other outcome, including a 403 in the retry call. That
                // call has freshInit true, so a reused token is retried at most once.
                return null;
            }
        }
        return null;
    }

    /**
     * Does nothing without a callback; otherwise it posts onFailure with a CallRet built from code
     * and msg, its other fields empty or null.
     */
    private void sendInitError(final UploadCallBack uploadCb, final int code, final String msg){
        if(uploadCb == null){
            return;
        }
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                uploadCb.onFailure(new CallRet(null, "", code, "", "", msg, null));
            }
        });
    }

    /**
     * Has no effect during the init request, before executor is assigned, or after a terminal
     * callback has cleared it.
     */
    @Override
    public void cancelTask() {
        if(executor != null){
            executor.cancel();
        }
    }

    /**
     * Builds the init body: originFileName falls back to file.getName(), and each other option is
     * added only when it is not null or not -1. For example, with only typeId 3 set and file
     * a.mp4, the body holds just originFileName a.mp4 and typeId 3.
     */
    private Map<String, Object> getVideoParamBody(File file){
        Map<String,Object> reqBody = new HashMap<>();
        if(builder.originFileName != null){
            reqBody.put("originFileName", builder.originFileName);
        }else {
            reqBody.put("originFileName", file.getName());
        }
        if(builder.uploadCallbackUrl != null){
            reqBody.put("uploadCallbackUrl", builder.uploadCallbackUrl);
        }
        if(builder.callbackUrl != null){
            reqBody.put("callbackUrl", builder.callbackUrl);
        }
        if(builder.userFileName != null){
            reqBody.put("userFileName", builder.userFileName);
        }
        if(builder.typeId != -1){
            reqBody.put("typeId", builder.typeId);
        }
        if(builder.presetId != -1){
            reqBody.put("presetId", builder.presetId);
        }
        if(builder.description != null){
            reqBody.put("description", builder.description);
        }
        if(builder.watermarkId != -1){
            reqBody.put("watermarkId", builder.watermarkId);
        }
        if(builder.userDefInfo != null){
            reqBody.put("userDefInfo", builder.userDefInfo);
        }
        return reqBody;
    }

    /**
     * Returns at once; VcloudHttpEngine.execute delivers the response, and onResponse invokes
     * callBack directly, not through the main-thread Handler.
     */
    @Override
    public void uploadQuery(final List<String> vidOrImgIds, final QueryCallBack callBack) {
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("AppKey", builder.appkey);
        headers.put("Accid", builder.accid);
        headers.put("Token", builder.token);
        headers.put("Content-Type","application/json");
        JSONArray ids = new JSONArray(vidOrImgIds);
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("objectNames", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VcloudHttpEngine.getInstance().execute(HOSTNAME + UPLOADQUERY, headers, reqBody.toString(), new VcloudHttpEngine.VcloudHttpCallback() {
            @Override
            public void onResponse(String response, int requestCode, Throwable throwable) {
                if(requestCode == HttpURLConnection.HTTP_OK && throwable == null){
                    try {
                        JSONObject resObj = new JSONObject(response);
                        int code = resObj.getInt("code");
                        if(code == HttpURLConnection.HTTP_OK) {
                            JSONObject ret = resObj.getJSONObject("ret");
                            List<Integer> idList = new ArrayList<Integer>();
                            JSONArray list = ret.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                // An entry that is not a JSONObject throws ClassCastException
                                // here, which the catch below turns into onFail.
                                JSONObject res = (JSONObject) list.opt(i);
                                if(res != null){
                                    // imgId wins when an entry has both keys, and entries with
                                    // neither key are skipped, so three entries can yield two ids.
                                    if(res.has("imgId")){
                                        int imgId = res.optInt("imgId");
                                        idList.add(imgId);
                                    }else if(res.has("vid")){
                                        int vid = res.optInt("vid");
                                        idList.add(vid);
                                    }
                                }
                            }
                            callBack.onSuc(idList);
                        }else {
                            String msg = resObj.getString("msg");
                            callBack.onFail(msg);
                        }
                    } catch (Exception e) {
                        callBack.onFail(e.toString());
                    }
                }else {
                    // Uses the throwable's text if there is one, or else the status as a string,
                    // such as "500".
                    callBack.onFail(throwable != null ? throwable.toString() : String.valueOf(requestCode));
                }
            }
        });
    }
}
