/*
 * Keeps a per-session SDK log file, records it in a local upload table, and sends stored log files
 * to a stats endpoint as multipart posts. The constructor sets up file logging and writes a device
 * header that also fills logParams. It then hands rows saved by earlier sessions to a worker
 * thread for upload. persistLog stores the current log path and logParams as a new row. A row and
 * its file are removed only after a successful upload, so a failed upload stays for the next
 * constructor run.
 */
package com.netease.neliveplayer.proxy.upload2;

import android.content.Context;
import android.database.Cursor;

import com.netease.neliveplayer.proxy.upload.UploadLogRecord;
import com.netease.neliveplayer.proxy.upload.UploadLogStore;
import com.netease.neliveplayer.util.thread.WorkerThreads;
import com.netease.neliveplayer.util.log.FileLogger;
import com.netease.neliveplayer.util.storage.ExternalStorage;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.sys.DeviceInfo;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    public static String uploadUrl = "https://stats.example/sdklog/uploadsdklog";
    /**
     * Used only for the readable create_time in the header text; logParams gets the raw
     * millisecond value instead.
     */
    private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    public JSONObject logParams = new JSONObject();
    public String logFilePath;
    /**
     * Starts at -1 and is set by persistLog from the store's last insert id whenever uploading is
     * allowed.
     */
    public int pendingCount = -1;
    public boolean canUpload;
    private String logDir;
    private int logLevel;
    private Context context;
    public UploadLogStore database;

    public LogUploader(Context context, int log_level) {
        this.logLevel = log_level;
        this.logDir = ExternalStorage.getInstance().rootPath + StorageType.TYPE_LOG.getStoragePath();
        this.context = context;
        FileLogger.init(this.logDir, this.logLevel);
        this.logFilePath = FileLogger.getLogFilePath();
        try {
            this.logParams.put("url", "no_pull_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileLogger.debug("NELogUtils", buildLogHeader(context));
        // Rows are read on the calling thread before the post, which also opens the store, so the
        // worker's deleteRecord calls reuse the same instance.
        final List<UploadLogRecord> records = getDatabase().queryLogs();
        WorkerThreads.getInstance().getHandler("NELogUtils").post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each row is handled on its own: bad sdkInfo JSON or a failed upload is
                    // printed and the loop moves to the next row.
                    for (UploadLogRecord record : records) {
                        try {
                            JSONObject json = new JSONObject(record.sdkInfo);
                            File file = new File(record.sdkLog);
                            // A row whose log file is gone can never be sent, so it is dropped
                            // instead of uploaded.
                            if (file.exists()) {
                                // Runs on the worker thread because uploadLog blocks on the
                                // network call.
                                uploadLog(json, record.sdkLog, record.id);
                            } else {
                                deleteRecord(record.id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when canUpload is false; otherwise saves logParams as JSON plus this session's
     * log path as a status 0 row. create_time is read with optString, so the millisecond number
     * from buildLogHeader is stored as its decimal text, or as an empty string if the header
     * stopped before setting it.
     */
    public final void persistLog(boolean canUpload) {
        this.canUpload = canUpload;
        if (this.canUpload){
            JSONObject logInfo = this.logParams;
            String sdkLog = this.logFilePath;
            UploadLogRecord record = new UploadLogRecord();
            record.sdkInfo = logInfo.toString();
            record.sdkLog = sdkLog;
            record.status = 0;
            record.createTime = logInfo.optString("create_time");
            UploadLogStore store = getDatabase();
            if (store.database != null) {
                Cursor cursor = null;
                try {
                    cursor = store.database.rawQuery("SELECT id FROM upload_log ORDER BY id DESC", null);
                    // keep only the four newest rows before inserting the new one
                    if (cursor.getCount() > 4) {
                        cursor.moveToPosition(3);
                        int oldestKeptId = cursor.getInt(0);
                        store.database.delete("upload_log", "id < ?", new String[]{String.valueOf(oldestKeptId)});
                    }
                    store.database.execSQL("INSERT INTO upload_log(sdkInfo,sdkLog,status,createTime) VALUES(?,?,?,?)",
                            new Object[]{record.sdkInfo, record.sdkLog, Integer.valueOf(record.status), record.createTime});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // This runs even when store.database is null or the insert failed, so pendingCount may not
            // match this insert.
            this.pendingCount = getDatabase().getLastInsertId();
        }
    }

    private void deleteRecord(int id){
        UploadLogStore store = getDatabase();
        if (store.database != null) {
            store.database.delete("upload_log", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Creates and opens the store on first use; later calls return the same object without
     * reopening it.
     */
    private UploadLogStore getDatabase(){
        if (this.database == null){
            this.database = new UploadLogStore();
            this.database.open(this.context);
        }
        return database;
    }

    /**
     * Every sdkInfo value is sent as a text form field through toString, and the file at sdkLog is
     * sent as the part named sdkLog. On failure nothing is deleted, so the file and its row stay
     * for a later retry; an id of -1 skips the row delete.
     */
    public final void uploadLog(JSONObject sdkInfo, String sdkLog, final int id) {
        String url = LogUploader.uploadUrl;
        Map<String, String> formFields = new HashMap<>();
        Iterator<String> it = sdkInfo.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = sdkInfo.opt(key).toString();
            formFields.put(key,value);
        }
        Map<String, String> fileParts = new HashMap<>();
        fileParts.put("sdkLog", sdkLog);
        MultipartUploader multipartUploader = new MultipartUploader(url, formFields, fileParts);
        boolean success;
        // fileParts always holds the sdkLog entry put above, so from this method the upload is
        // always attempted and the else branch is not reached.
        if (multipartUploader.hasFormFields() || multipartUploader.fileParts.size()>0) {
            boolean hasFields = multipartUploader.fileParts.size()>0;
            success = multipartUploader.upload(hasFields, multipartUploader.hasFormFields());
        }else {
            success=false;
        }
        if(success){
            // Logging to file is stopped before the current session's uploaded file is deleted, so
            // the logger does not keep writing to it.
            if (this.logFilePath != null && this.logFilePath.equals(sdkLog)) {
                FileLogger.disableLogging();
            }
            File file = new File(sdkLog);
            if (file.exists()){
                boolean deleted = file.delete();
                FileLogger.info("NELogUtils","delete log file: "+deleted+"  "+sdkLog);
            }
            if (id!=-1){
                deleteRecord(id);
            }
        }
    }

    /**
     * Builds the text header written to the log file and, as a side effect, fills logParams with
     * type, platform, create_time, device id, network, isp and sdk_version. An exception anywhere
     * stops both early and returns whatever text was built so far.
     */
    private String buildLogHeader(Context context){
        StringBuilder stringBuffer = new StringBuilder();

        try {
            this.logParams.put("type", 1);
            this.logParams.put("platform",0);

            DeviceInfo deviceInfo = new DeviceInfo(context);
            stringBuffer.append("create_time = " + timeFormat.format(new Date(System.currentTimeMillis())) + "\n");
            logParams.put("create_time", System.currentTimeMillis());
            stringBuffer.append("vendor = " + android.os.Build.MANUFACTURER + "\n");
            this.logParams.put("manufacturer", android.os.Build.MODEL);
            stringBuffer.append("model = " + android.os.Build.MODEL + "\n");
            stringBuffer.append("cpuABI = " + android.os.Build.CPU_ABI + "\n");
            stringBuffer.append("osVersion = " + android.os.Build.VERSION.RELEASE + "\n");
            String device_id = deviceInfo.getDeviceId();
            stringBuffer.append("device_id = " + device_id + "\n");
            this.logParams.put("device_id", device_id);
            String network_type = deviceInfo.getNetworkType();
            stringBuffer.append("network = " + network_type + "\n");
            this.logParams.put("network", network_type);
            String operatorName = null;
            // With no telephony manager, or with a null or empty subscriber id, isp is the text
            // "null"; an id that matches none of the prefixes below leaves operatorName null.
            if (deviceInfo.getTelephonyManager() != null) {
                String imsi = deviceInfo.getTelephonyManager().getSubscriberId();
                if (imsi == null || imsi.equals("")) {
                    operatorName = "null";
                } else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    operatorName = "中国移动";
                } else if (imsi.startsWith("46001")) {
                    operatorName = "中国联通";
                } else if (imsi.startsWith("46003") || imsi.startsWith("46011")) {
                    operatorName = "中国电信";
                }
            } else {
                operatorName = "null";
            }
            stringBuffer.append("isp = " + operatorName + "\n");
            // Both the "null" text and a real null keep isp out of logParams, though the header
            // line still prints the value.
            if (operatorName != null && !"null".equals(operatorName)) {
                this.logParams.put("isp", operatorName);
            }
            stringBuffer.append("sdk_version = " + ("v1.3.0-and") + "\n");
            this.logParams.put("sdk_version", "v1.3.0-and");
            stringBuffer.append("\r\n");
        } catch (Exception e) {
        }
        return stringBuffer.toString();
    }

}
