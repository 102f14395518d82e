/*
 * Holds one playback session's metadata in static fields and posts it as a single JSON report to a
 * fixed HTTP endpoint. configure fills every field at once, and the three setters overwrite single
 * values later. sendStatistics reads whatever the fields hold at call time and adds the per-sample
 * arrays passed in, each joined into one comma-separated string. It then POSTs the JSON body and
 * writes the outcome through FileLogger. configure should run before the first report; fields it
 * never set are still null when the JSON is built.
 */
package com.netease.neliveplayer.proxy.report;

import com.netease.neliveplayer.util.log.FileLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class StatisticsReporter {
    public static final String TAG = "a";

    /**
     * These fields are process-wide and shared by every report, so a later configure or setter
     * call changes all reports sent afterwards.
     */
    public static boolean hardware;
    public static String cdnType;
    public static String pullUrl;
    public static String createTime;

    public static String sessionId;
    public static String requestId;
    public static String sdkVersion;
    public static String deviceId;
    public static String network;
    public static String isp;

    public static void setHardware(boolean hardware) {
        StatisticsReporter.hardware = hardware;
    }

    public static void setCdnType(String cdnType) {
        StatisticsReporter.cdnType = cdnType;
    }

    public static void setPullUrl(String pullUrl) {
        StatisticsReporter.pullUrl = pullUrl;
    }

    /**
     * Replaces all ten session fields in one call.
     */
    public static void configure(String createTime, String sdkVersion, String pullUrl, String cdnType, String requestId, String isp, String deviceId, String network, String sessionId, boolean hardware) {
        StatisticsReporter.createTime = createTime;
        StatisticsReporter.sdkVersion = sdkVersion;
        StatisticsReporter.pullUrl = pullUrl;
        StatisticsReporter.cdnType = cdnType;
        // Only requestId gets a fallback: null becomes "unknown", while every other argument is
        // stored as given, null included.
        StatisticsReporter.requestId = requestId == null ? "unknown" : requestId;
        StatisticsReporter.isp = isp;
        StatisticsReporter.deviceId = deviceId;
        StatisticsReporter.network = network;
        StatisticsReporter.sessionId = sessionId;
        StatisticsReporter.hardware = hardware;
    }

    /**
     * status picks how many samples are sent. When it is false, only the first len entries of
     * every array are joined, so len must be at least 1 and no larger than any array. When it is
     * true, each array is joined over its own full length, so each must be non-empty. A bad len or
     * an empty array makes an index exception that the generic catch logs, and then nothing is
     * posted.
     */
    public static void sendStatistics(long[] printTimeArray,
                                      String realVRes,
                                      int[] realVFpsArray,
                                      int[] realPVFpsArray,
                                      int[] realVKbpsArray,
                                      int[] realAKbpsArray,
                                      int[] realBlockNumArray,
                                      int[] realFlushBufNumArray,
                                      ArrayList<String> blockTimesArray,
                                      String[] resolutionArray,
                                      int len,
                                      boolean status) {

        try {
            // Every call opens a new connection to this one fixed URL, and the query string is
            // part of the literal.
            String baseUrl = "http://stats.example/sdkstats/report/type=4?version=1";

            URL url = new URL(baseUrl);

            JSONObject roomMessage = new JSONObject();

            roomMessage.put("device_id", deviceId);
            roomMessage.put("session_id", sessionId);
            // Platform release and device model are read from the running device at send time, not
            // stored in the static fields.
            roomMessage.put("platform", "Android-" + android.os.Build.VERSION.RELEASE);
            roomMessage.put("manufacturer", android.os.Build.MODEL);

            roomMessage.put("network", network);
            roomMessage.put("isp", isp);

            roomMessage.put("sdk_version", sdkVersion);
            roomMessage.put("pull_url", pullUrl);
            roomMessage.put("cdn_type", cdnType);
            roomMessage.put("request_id", requestId);
            roomMessage.put("create_time", createTime);
            roomMessage.put("real_v_res", realVRes);

            // Add data to json object
            if (hardware) {
                // The flag goes into the JSON as the text "true" or "false", not as a JSON
                // boolean.
                roomMessage.put("hardware", "true");
            } else {
                roomMessage.put("hardware", "false");
            }

            // Each block below writes element 0 plus a separator, then the middle elements, then
            // the last element with no trailing separator. For example, len = 3 with fps values
            // 10, 20, 30 gives "10, 20, 30".
            if (!status) {
                // only the first len samples are reported
                String printStr = Long.toString(printTimeArray[0]) + ", ";
                // The loop covers only indices 1 to len-2, since the first and last elements are
                // appended outside it.
                for (int i = 1; i < len - 1; ++i) {
                    printStr += printTimeArray[i] + ", ";
                }

                printStr += Long.toString(printTimeArray[len - 1]);
                roomMessage.put("print_time", printStr);

                String vFpsStr = Integer.toString(realVFpsArray[0]) + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    vFpsStr += realVFpsArray[i] + ", ";
                }
                vFpsStr += realVFpsArray[len - 1];
                roomMessage.put("real_v_fps", vFpsStr);

                String pvFpsStr = Integer.toString(realPVFpsArray[0]) + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    pvFpsStr += realPVFpsArray[i] + ", ";
                }
                pvFpsStr += realPVFpsArray[len - 1];
                roomMessage.put("real_p_v_fps", pvFpsStr);

                String vKbpsStr = Integer.toString(realVKbpsArray[0]) + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    vKbpsStr += realVKbpsArray[i] + ", ";
                }
                vKbpsStr += realVKbpsArray[len - 1];
                roomMessage.put("real_v_kbps", vKbpsStr);

                String aKbpsStr = Integer.toString(realAKbpsArray[0]) + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    aKbpsStr += realAKbpsArray[i] + ", ";
                }
                aKbpsStr += realAKbpsArray[len - 1];
                roomMessage.put("real_a_kbps", aKbpsStr);

                String bNumStr = Integer.toString(realBlockNumArray[0]) + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    bNumStr += realBlockNumArray[i] + ", ";
                }
                bNumStr += realBlockNumArray[len - 1];
                roomMessage.put("real_block_num", bNumStr);

                String fBufNumStr = Integer.toString(realFlushBufNumArray[0]) + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    fBufNumStr += realFlushBufNumArray[i] + ", ";
                }
                fBufNumStr += realFlushBufNumArray[len - 1];
                roomMessage.put("real_flush_buf_num", fBufNumStr);

                // Resolution entries are joined as strings as they stand, and a null element
                // appears as the text "null".
                String vResStr = resolutionArray[0] + ", ";
                for (int i = 1; i < len - 1; ++i) {
                    vResStr += resolutionArray[i] + ", ";
                }
                vResStr += resolutionArray[len - 1];
                roomMessage.put("resolution", vResStr);
            } else {
                // all samples of each array are reported
                String printStr = Long.toString(printTimeArray[0]) + ", ";
                // Here each array's own length bounds its loop, so the arrays may differ in size.
                for (int i = 1; i < printTimeArray.length - 1; ++i) {
                    printStr += printTimeArray[i] + ", ";
                }
                printStr += Long.toString(printTimeArray[printTimeArray.length - 1]);
                roomMessage.put("print_time", printStr);

                String vFpsStr = Integer.toString(realVFpsArray[0]) + ", ";
                for (int i = 1; i < realVFpsArray.length - 1; ++i) {
                    vFpsStr += realVFpsArray[i] + ", ";
                }
                vFpsStr += realVFpsArray[realVFpsArray.length - 1];
                roomMessage.put("real_v_fps", vFpsStr);

                String pvFpsStr = Integer.toString(realPVFpsArray[0]) + ", ";
                for (int i = 1; i < realPVFpsArray.length - 1; ++i) {
                    pvFpsStr += realPVFpsArray[i] + ", ";
                }
                pvFpsStr += realPVFpsArray[realPVFpsArray.length - 1];
                roomMessage.put("real_p_v_fps", pvFpsStr);

                String vKbpsStr = Integer.toString(realVKbpsArray[0]) + ", ";
                for (int i = 1; i < realVKbpsArray.length - 1; ++i) {
                    vKbpsStr += realVKbpsArray[i] + ", ";
                }
                vKbpsStr += realVKbpsArray[realVKbpsArray.length - 1];
                roomMessage.put("real_v_kbps", vKbpsStr);

                String aKbpsStr = Integer.toString(realAKbpsArray[0]) + ", ";
                for (int i = 1; i < realAKbpsArray.length - 1; ++i) {
                    aKbpsStr += realAKbpsArray[i] + ", ";
                }
                aKbpsStr += realAKbpsArray[realAKbpsArray.length - 1];
                roomMessage.put("real_a_kbps", aKbpsStr);

                String bNumStr = Integer.toString(realBlockNumArray[0]) + ", ";
                for (int i = 1; i < realBlockNumArray.length - 1; ++i) {
                    bNumStr += realBlockNumArray[i] + ", ";
                }
                bNumStr += realBlockNumArray[realBlockNumArray.length - 1];
                roomMessage.put("real_block_num", bNumStr);

                String fBufNumStr = Integer.toString(realFlushBufNumArray[0]) + ", ";
                for (int i = 1; i < realFlushBufNumArray.length - 1; ++i) {
                    fBufNumStr += realFlushBufNumArray[i] + ", ";
                }
                fBufNumStr += realFlushBufNumArray[realFlushBufNumArray.length - 1];
                roomMessage.put("real_flush_buf_num", fBufNumStr);

                String vResStr = resolutionArray[0] + ", ";
                for (int i = 1; i < resolutionArray.length - 1; ++i) {
                    vResStr += resolutionArray[i] + ", ";
                }
                vResStr += resolutionArray[resolutionArray.length - 1];
                roomMessage.put("resolution", vResStr);
            }

            //block times
            String blockTimesStr = "";
            // An empty list leaves block_times as "", and a single entry is sent with no
            // separator. With two or more entries they are joined like the arrays above, so "a",
            // "b", "c" becomes "a, b, c".
            if (blockTimesArray.size() > 0) {
                String[] blockTimesStrArray = blockTimesArray.toArray(new String[0]);
                blockTimesStr = blockTimesStrArray[0];
                if (blockTimesArray.size() >= 2) {
                    blockTimesStr += ", ";
                    for (int i = 1; i < blockTimesStrArray.length - 1; ++i) {
                        blockTimesStr += blockTimesStrArray[i] + ", ";
                    }
                    blockTimesStr += blockTimesStrArray[blockTimesArray.size() - 1];
                }
            }
            roomMessage.put("block_times", blockTimesStr);

            String msgBody = roomMessage.toString();
            // org.json escapes "/" as "\/". This replace turns those back into plain slashes, for
            // example inside pull_url.
            msgBody = msgBody.replace("\\/", "/");

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Output must be enabled before getOutputStream is used to write the POST body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            OutputStream out = conn.getOutputStream();
            // String.getBytes uses the platform default charset, which is UTF-8 on Android and so
            // matches the declared content type.
            out.write(msgBody.getBytes());

            // getResponseCode completes the request and blocks until the status line arrives. Only
            // exactly 200 counts as success; any other code is logged as an error.
            int statusCode = conn.getResponseCode();
            if (statusCode == 200) {
                FileLogger.info(TAG, "send statistics log finished");
            } else {
                FileLogger.error(TAG, "test: in sendStatisticLog, response: " + statusCode);
            }
        } catch (IOException e) {
            // Covers failures while connecting, writing or reading the response.
            FileLogger.error(TAG, "test: in sendLog, recv code is error: " + e.getMessage());
        } catch (Exception e) {
            // Catches everything else, including JSON errors and the index exceptions from a bad
            // len or an empty array.
            FileLogger.error(TAG, "test: in sendLog, recv code is error2: " + e.getMessage());
        }
    }

}
