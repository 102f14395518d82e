/*
 * Singleton that builds concrete requests and hands each to the inherited getHttpClient, so all of
 * them share one client, the connectivity check and main-thread delivery. The requests cover
 * payment calls, multipart image and file uploads, and token-wrapped operation posts. Only
 * requests built by the inherited post, reached publicly through postElse, are rebuilt with a
 * fresh token after the error body; the others are resent as they were. getInstance creates the
 * instance lazily and stores it in the inherited INSTANCE field.
 */
package com.talvatia.app.utils.api;

import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 运动接口
 * <p>
 */
public class RestApi extends BaseRestApi {

    /**
     * Sends only jsonValue, with no token or infoType, to the WeChat pay URL. No tag is set, so a
     * {"state":"err"} reply leads to a resend of this same request after a token refresh.
     */
    public void postWx(String jsonValue, OnRequestResult result) {
        // 添加参数
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("jsonValue", jsonValue);
        RequestBody formBody = builder.build();

        // 添加网址
        Request request = new Request.Builder().url(HTTPUtils.HTTPUtilsForPay.getWeChatPayUrl()).post(formBody).build();

        getHttpClient("wxPay", result, request);
    }

    /**
     * Same form as postWx, posted to getAliPayDataDetails under the pay base URL.
     */
    public void postAli(String jsonValue, OnRequestResult result) {
        // 添加参数
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("jsonValue", jsonValue);
        RequestBody formBody = builder.build();

        // 添加网址
        Request request = new Request.Builder().url(HTTPUtils.HTTPUtilsForPay.getPayUrl() + "/aliPay/getAliPayDataDetails").post(formBody).build();
        getHttpClient("aliPay", result, request);
    }

    /**
     * Same form again, posted to unifiedPay/getPaySign under the pay base URL.
     */
    public void postPaySign(String jsonValue, OnRequestResult result) {
        // 添加参数
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("jsonValue", jsonValue);
        RequestBody formBody = builder.build();

        // 添加网址
        Request request = new Request.Builder().url(HTTPUtils.HTTPUtilsForPay.getPayUrl() + "/unifiedPay/getPaySign").post(
            formBody).build();
        getHttpClient("paySign", result, request);
    }

    /**
     * Each entry of params becomes a text part, and each path becomes a part named picArrayFile
     * typed image/png, whatever the file's real format. With an empty path list only the text
     * parts are sent. A path that cannot be opened fails while the body is written, which reaches
     * the caller as onFail.
     */
    public void postFileElse(Map<String, String> params, ArrayList<String> filePaths, OnRequestResult result){
        // 添加网址
        String url = Host.BASE_URL + "/webapi/picAppUpload.action";
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        //增加key-value
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        for (String filePath : filePaths) {
            File file = new File(filePath);
            Log.i("wjh", "------------->" + filePath);
            builder.addFormDataPart("picArrayFile", file.getName(),
                    RequestBody.create(MediaType.parse("image/png"), file));
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        getHttpClient("wjh", result, request);
    }

    /**
     * Identical to postFileElse except that each file part is typed image/jpg.
     */
    public void postFileJPG(Map<String, String> params, ArrayList<String> filePaths, OnRequestResult result){
        // 添加网址
        String url = Host.BASE_URL + "/webapi/picAppUpload.action";
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        //增加key-value
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        for (String filePath : filePaths) {
            File file = new File(filePath);
            Log.i("wjh", "------------->" + filePath);
            builder.addFormDataPart("picArrayFile", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        getHttpClient("wjh", result, request);
    }
    /**
     * Public door to the package-private post, which adds the stored token and tags the request so
     * it can be rebuilt after a token refresh.
     */
    public void postElse(String infoType, String jsonValue, OnRequestResult result) {
        super.post(infoType, jsonValue, result);
    }

    /**
     * Uploads one file as the attachment part, typed application/octet-stream, next to infoId.
     * code serves only as the log label and as the code passed to the retry path.
     */
    public void postFile(String code, String infoId, String filePath, OnRequestResult onRequestResult) {
        // 添加参数
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        builder.addFormDataPart("infoId",infoId);

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("attachment", file.getName(), fileBody);

        RequestBody formBody = builder.build(); // 文件请求
        // 添加网址
        Request request = new Request.Builder().url(Host.BASE_URL + "/manageFrame/sport/sportTrailUpload.action").post(formBody).build(); // 文件请求
        getHttpClient(code, onRequestResult, request);
    }

    /**
     * The override only widens getToken to public, so code outside the package can call it.
     */
    @Override
    public void getToken(OnRequestResult callback) {
        super.getToken(callback);
    }


    /**
     * Private, so instances come only from getInstance.
     */
    private RestApi() {
    }

    /**
     * The method itself is synchronized on RestApi.class, so concurrent first calls cannot create
     * two instances.
     */
    public synchronized static RestApi getInstance() {
        if (INSTANCE == null) {
            synchronized (RestApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RestApi();
                }
            }
        }
        return INSTANCE;
    }
}
