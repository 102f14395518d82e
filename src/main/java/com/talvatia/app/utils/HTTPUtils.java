/*
 * Talks to the app server over HttpURLConnection: most calls URL-encode string pairs as a form,
 * POST it to an endpoint under Host.BASE_URL and decode the reply as UTF-8 text. Every call goes
 * through request, which sends POST when given a body and GET when the body is null, and returns
 * the raw bytes of a 200 reply. Picture upload first builds a multipart body in memory, then takes
 * the same path. Calls block until a reply or a timeout, and Android rejects network access on the
 * main thread. The nested class only builds payment callback addresses.
 */
package com.talvatia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 与服务器的通讯：表单 POST (token, infoType, jsonValue)，返回响应字符串；
 * 连接失败或响应码不是 200 时返回 null
 */
public class HTTPUtils {

    /**
     * The connect limit applies to every request; read limits are 20 s for ordinary calls and 60 s
     * for uploads and path requests.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;
    private static final int UPLOAD_TIMEOUT = 60000;

    /**
     * These constants read BASE_URL once, when the class loads, so later changes to it do not
     * reach them; {0} and {1} are left for callers to fill, while the mine page expects the user
     * id appended.
     */
    public static final String SHARE_UPLOAD_URL = Host.BASE_URL + "/website/share/register.html?userId={0}";
    public static final String SHARE_SERVICE_DETAILS = Host.BASE_URL + "/website/share/serviceDetails.html?serviceDictId={0}&sType={1}";
    public static final String SHARE_MINE_DETAILS = Host.BASE_URL + "/website/share/mine.html?userId=";

    /**
     * Built on each call, so a changed Host.BASE_URL takes effect at once.
     */
    public static String getServerDataPath() {
        return Host.BASE_URL + "/webservice/wtWebApiH/GetDataService";
    }

    public static String getHTML5CompareNet() {
        return Host.BASE_URL + "/";
    }

    /** 普通数据请求 */
    public static String getServiceData(String token, String infoType, String jsonValue) {
        // The form keeps insertion order, so the fields are sent as token, infoType, jsonValue.
        return postForm(getServerDataPath(), form("token", token, "infoType", infoType, "jsonValue", jsonValue), READ_TIMEOUT);
    }

    /** jsonValue 为文件路径等较大数据的请求 */
    public static String getServicePathData(String token, String infoType, String jsonValue) {
        return postForm(Host.BASE_URL + "/webservice/wtWebApiH/GetPathService",
                form("token", token, "infoType", infoType, "jsonValue", jsonValue), UPLOAD_TIMEOUT);
    }

    /** 用户名密码登录取 token，响应 {"state":"suc","token":"..."} */
    public static String getAuthTokenData(String userName, String password, String adCode) {
        return postForm(Host.BASE_URL + "/webservice/wtWebApiH/GetAuthService",
                form("userName", userName, "password", password, "userType", "1", "adCode", adCode), READ_TIMEOUT);
    }

    /** 第三方登录取 token */
    public static String getThridServiceData(String thirdId, String thirdSource, String key) {
        return postForm(Host.BASE_URL + "/webservice/wtWebApiH/GetThirdAuthService",
                form("thirdId", thirdId, "thirdSource", thirdSource, "key", key), READ_TIMEOUT);
    }

    /** 未登录时的一次性 token，响应 {"token":"..."} */
    public static String getOneTokenData() {
        // An empty form still gives a non-null, empty body, so this is a POST.
        return postForm(Host.BASE_URL + "/webservice/wtWebApiH/GetOneTokenService", form(), READ_TIMEOUT);
    }

    /** 图片验证码 */
    public static Bitmap getPictureData(String token, String infoType) {
        byte[] data = request(getServerDataPath(), "application/x-www-form-urlencoded",
                encode(form("token", token, "infoType", infoType, "jsonValue", "{}")), READ_TIMEOUT);
        // decodeByteArray returns null when the reply is not a decodable image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** 版本信息 xml */
    public static InputStream getAppVersionStream() {
        // A null body makes this a GET; the whole file is buffered and then exposed as a stream.
        byte[] data = request(Host.BASE_URL + "/app/version.xml", null, null, READ_TIMEOUT);
        return data == null ? null : new java.io.ByteArrayInputStream(data);
    }

    public static String getNetByUrlData(String url) {
        return text(request(url, null, null, READ_TIMEOUT));
    }

    /** 跑步/心电等大数据上传，postUrl 为 infoType，不带 token */
    public static String uploadRunData(String postUrl, String jsonValue) {
        // No token field is sent; the server receives only infoType and jsonValue.
        return postForm(getServerDataPath(), form("infoType", postUrl, "jsonValue", jsonValue), UPLOAD_TIMEOUT);
    }

    /** 带参数上传图片，每个文件一个 picArrayFile */
    public static String uploadPictureFile(Map<String, String> params, List<String> paths) {
        // The timestamp varies the boundary from call to call; it must not appear inside any part.
        String boundary = "----talvatia" + System.currentTimeMillis();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Text fields come first, one part each; a null value is sent as empty.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            for (String path : paths) {
                File file = new File(path);
                // Every file uses the field name picArrayFile and is labelled image/png.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"picArrayFile\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
                // A missing file throws FileNotFoundException, caught below, so the upload returns
                // null before any connection is made.
                copy(new FileInputStream(file), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary ends with two extra dashes.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return text(request(Host.BASE_URL + "/webapi/picAppUpload.action",
                "multipart/form-data; boundary=" + boundary, bytes.toByteArray(), UPLOAD_TIMEOUT));
    }

    private static Map<String, String> form(String... keyValues) {
        // LinkedHashMap keeps fields in the order given.
        Map<String, String> map = new LinkedHashMap<>();
        // Reads pairs two at a time; a trailing key with no value is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static byte[] encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // Keys and values are percent-encoded, spaces become +, and a null value is sent
                // as an empty string.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String postForm(String url, Map<String, String> params, int readTimeout) {
        return text(request(url, "application/x-www-form-urlencoded", encode(params), readTimeout));
    }

    private static String text(byte[] data) {
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** body 为 null 时 GET，否则 POST；失败返回 null */
    private static byte[] request(String url, String contentType, byte[] body, int readTimeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The read timeout limits each wait for data, not the whole download.
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(readTimeout);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // contentType is used only for POST; GET callers pass null.
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any other status, even 201 or 204, yields null without reading a body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            copy(conn.getInputStream(), result);
            return result.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect runs on success, on a non-200 status and on exceptions alike.
            if (conn != null) conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at end of stream; the input is closed here, and the output is left open for the
        // caller.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
    }

    /** 支付相关地址 */
    public static class HTTPUtilsForPay {

        /**
         * Each address is rebuilt from Host.BASE_URL on every call.
         */
        public static String getPayUrl() {
            return Host.BASE_URL + "/pay";
        }

        public static String getWeChatPayUrl() {
            return getPayUrl() + "/wxPay/getWxPayDataDetails";
        }

        public static String getAliPayUrl() {
            return getPayUrl() + "/aliPay/notify";
        }

        public static String getALiCallBackUrl() {
            return getPayUrl() + "/aliPay/callBack";
        }

        public static String getALiEncourageCallBackUrl() {
            return getPayUrl() + "/aliPay/encourageNotify";
        }

        public static String getALiEncourageCallBack() {
            return getPayUrl() + "/aliPay/encourageCallBack";
        }

        public static String getWXCallBackUrl() {
            return getPayUrl() + "/wxPay/notify";
        }

        public static String getWXEncourageCallBackUrl() {
            return getPayUrl() + "/wxPay/encourageNotify";
        }

        public static String getPageUrlForSFT() {
            return getPayUrl() + "/sft/page";
        }

        public static String getNotifyUrlForSFT() {
            return getPayUrl() + "/sft/notify";
        }

        public static String getNotifyUrlForKJSFT() {
            return getPayUrl() + "/sft/kjNotify";
        }

        public static String getCallBackUrlForSFT() {
            return getPayUrl() + "/sft/callBack";
        }

        public static String getKjCallBackUrlForSFT() {
            return getPayUrl() + "/sft/kjCallBack";
        }
    }
}
