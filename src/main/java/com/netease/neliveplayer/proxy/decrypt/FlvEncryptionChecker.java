/*
 * Checks whether an on-demand FLV video, read from a local path or an http/https URL, carries an
 * encryption marker in its first script tag, and whether a given key matches that marker; it also
 * fetches a decryption key from a remote service and unscrambles it. checkEncryption chooses the
 * local or remote path by URI scheme. Both paths open a stream and pass it to checkStream, which
 * reads only the first bytes and turns what it finds into an integer result code. fetchKey is an
 * instance method: transferToken, baseKey and shiftValue must be set before it is called, and it
 * records its outcome in keyBytes, responseCode and keyTimedOut.
 */
package com.netease.neliveplayer.proxy.decrypt;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.netease.neliveplayer.proxy.crypto.ByteArrayOps;
import com.netease.neliveplayer.proxy.crypto.KeyNormalizer;
import com.netease.neliveplayer.util.log.FileLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 检查点播flv视频的加密状态
 * */
public class FlvEncryptionChecker {
    /**
     * Log tag passed to every FileLogger call in this class.
     */
    private static final String TAG = "b";
    /**
     * Sent as the only field of the fetchKey request body, and searched by getQueryParam, so it
     * must be non-null before either is called.
     */
    public String transferToken;
    public String accid;
    public String token;
    public String appKey;
    /**
     * Source of the AES key in fetchKey; if it is null, the resulting exception is caught and
     * fetchKey returns null.
     */
    public String baseKey;
    /**
     * Must parse as a long in fetchKey. Its value modulo the key length sets how far the decrypted
     * key bytes are rotated.
     */
    public String shiftValue;
    /**
     * Holds the Base64 text from the "ret" object of a successful key response.
     */
    private String transferKey;
    /**
     * Result of the most recent fetchKey call; fetchKey also returns it.
     */
    private byte[] keyBytes;
    /**
     * The "code" field of the last key response body, not the HTTP status.
     */
    public int responseCode;
    public String sourceUrl;
    /**
     * Set to true when fetchKey hits any IOException. It is never reset here.
     */
    public boolean keyTimedOut;

    /**
     * Returns the lowercase hex SHA-1 digest of the data, or null for null input. checkStream
     * compares this value with the ntsprivatedata string.
     */
    private static String sha1Hex(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(data);
            final byte[] resultByte = messageDigest.digest();
            return bytesToHex(resultByte);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String bytesToHex(final byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, and the leading one is dropped, which keeps
            // leading zeros. For example, byte 0x0a gives 266, then "10a", then "0a"; byte -1
            // gives 255+256=511, then "1ff", then "ff".
            result += Integer.toString((b[i] & 0xff) + 0x100, 16)
                    .substring(1);
        }
        return result;
    }

    /*
    * 检查文件加密状态
    * */
    public static int checkEncryption(String url, byte[] key) {
        //直播视频不支持，返回错误
        if (url != null && url.contains(".live.126.net")) {
            // This check runs before the null checks. Any URL containing the live domain gets
            // result 4, whatever the key is.
            FileLogger.error(TAG, "直播视频不支持解密接口，请勿调用!");
            return 4;
        }

        if (key == null) {
            FileLogger.error(TAG, "key is null!");
            return 4;
        }

        if (url == null || url.isEmpty()) {
            FileLogger.error(TAG, "the input url is null!");
            return 4;
        }

        Uri uri = Uri.parse(url);
        // A string with no scheme is treated as a filesystem path. Schemes other than http/https,
        // including file, end in result 2.
        if (uri.getScheme() == null) {
            File file = new File(url);
            if (!file.exists()) {
                return 4;
            }

            return checkLocalFile(url, key);
        } else if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
            return checkRemoteUrl(url, key);
        } else {
            FileLogger.error(TAG, "the protocal " + uri.getScheme() + " unsupport");
            return 2;
        }
    }

    /**
     * Reads a local file through checkStream. Result 4 means the file cannot be opened.
     */
    private static int checkLocalFile(String url, byte[] key) {
        File file = new File(url);

        InputStream inputStream = null;
        int resultCode = 4;

        try {
            inputStream = new FileInputStream(file);
            resultCode = checkStream(inputStream, key);
        } catch (FileNotFoundException e) {
            return 4;
        } catch (Throwable e) {
            if (null != inputStream) {
                throw e;
            }
            return 4;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // A return inside finally overrides the result already computed, so a failed
                    // close always yields 6.
                    return 6;
                }
            }
        }

        return resultCode;
    }

    /**
     * Streams the URL's content into checkStream. Failure to build the URL or to connect gives 4.
     * Read errors during the check are already turned into 6 inside checkStream.
     */
    private static int checkRemoteUrl(String url, byte[] key) {
        InputStream inputStream = null;
        int resultCode = 6;
        try {
            URL httpUrl = new URL(url);
            URLConnection urlConnection = httpUrl.openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            resultCode = checkStream(inputStream, key);
        } catch (MalformedURLException e) {
            FileLogger.error(TAG, "the url cannot connected");
            return 4;
        } catch (IOException e) {
            FileLogger.error(TAG, "the url cannot connected");
            return 4;
        } catch (Throwable e) {
            if (null != inputStream) {
                throw e;
            }
            FileLogger.error(TAG, "the url cannot connected");
            return 4;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // As in checkLocalFile, a failed close replaces the computed result with 6.
                    return 6;
                }
            }
        }

        return resultCode;
    }

    /**
     * Result codes: 4 means no FLV signature, 0 means the header flag bit 0x02 is clear, 7 means
     * the script tag layout is unexpected, 8 means ntsversion is nonzero, 1 means the SHA-1 hex of
     * the key equals ntsprivatedata, 3 means it does not, and 6 means a read error.
     */
    private static int checkStream(InputStream inputStream, byte[] key) {
        try {

            // The first 9 bytes are the FLV file header: signature, a version byte, the flag byte
            // and the header size.
            byte[] read_buffer = new byte[9];
            inputStream.read(read_buffer);
            if (read_buffer[0] == 0x46 && read_buffer[1] == 0x4c && read_buffer[2] == 0x56) {
                //files without header flag 0x02 are not checked further
                if ((read_buffer[4] & 0x02) == 0x02) {
                    // Skips the 4-byte previous-tag-size field that follows the header, so the
                    // next read lands on the first tag header.
                    inputStream.skip(4);
                    byte[] bufferData = new byte[11];
                    inputStream.read(bufferData);
                    // The low 5 bits of the tag's first byte give its type, and only type 18
                    // (script data) is accepted.
                    if ((bufferData[0] & 0x1f) != 18) {
                        return 7;
                    }
                    // The tag's 24-bit big-endian data size; for example, bytes 00 01 2c give 300.
                    // Anything under 100 is rejected because exactly 100 payload bytes are parsed.
                    int dataSize = ((bufferData[1] & 0xff) << 16) | ((bufferData[2] & 0xff) << 8) | (bufferData[3] & 0xff);
                    if (dataSize < 100) {
                        return 7;
                    }
                    read_buffer = new byte[100];
                    inputStream.read(read_buffer);
                    // The payload must begin with a string marker (0x02) and a 2-byte length of 10
                    // for the tag name.
                    if (read_buffer[0] != 0x02) {
                        return 7;
                    }
                    if (((read_buffer[1] & 0xff) << 8) + (read_buffer[2] & 0xff) != 10) {
                        return 7;
                    }
                    // The 10 name bytes must match a fixed sequence, followed by 0x08 and then the
                    // 4-byte item count at offsets 14 to 17.
                    if ((read_buffer[3] == 0x6f)
                            && (read_buffer[4] == 0x6e)
                            && (read_buffer[5] == 0x4d)
                            && (read_buffer[6] == 0x65)
                            && (read_buffer[7] == 0x74)
                            && (read_buffer[8] == 0x61)
                            && (read_buffer[9] == 0x44)
                            && (read_buffer[10] == 0x61)
                            && (read_buffer[11] == 0x74)
                            && (read_buffer[12] == 0x61)
                            && (read_buffer[13] == 0x08)) {

                        //parse other params
                        int itemNumber = ((read_buffer[14] & 0xff) << 24)
                                + ((read_buffer[15] & 0xff) << 16)
                                + ((read_buffer[16] & 0xff) << 8)
                                + (read_buffer[17] & 0xff);
                        String objectDataStr = new String();
                        String ntsversion = new String();
                        String ntsprivatedata = new String();
                        // At least two items are needed, because only the first two key/value
                        // pairs are examined.
                        if (itemNumber < 2) {
                            return 7;
                        } else {
                            // index counts bytes from offset 18. Each entry is a 2-byte key
                            // length, the key, a 0x02 type byte, a 2-byte value length and the
                            // value. For example, "ntsversion"="0" ends at index 16. The following
                            // "ntsprivatedata" with a 40-character hex value starts its value at
                            // 18+35=53 and ends at 93, which is within 100.
                            int index = 0;
                            for (int i = 0; i < 2; ++i) {
                                int keyLen = ((read_buffer[18 + index] & 0xff) << 8)
                                        + (read_buffer[18 + index + 1] & 0xff);
                                index += 2;
                                byte[] tempBytes = new byte[keyLen];
                                // Any key or value that would run past the 100 buffered bytes
                                // gives 7 rather than an out-of-range copy.
                                if (18 + index + keyLen > 100) {
                                    return 7;
                                }
                                System.arraycopy(read_buffer, 18 + index, tempBytes, 0, keyLen);
                                index += keyLen;
                                objectDataStr = new String(tempBytes);
                                if (objectDataStr.equals("ntsversion")) {
                                    if (read_buffer[18 + index] == 0x02) {
                                        int valueLen = ((read_buffer[18 + index + 1] & 0xff) << 8)
                                                + (read_buffer[18 + index + 2] & 0xff);
                                        index += 3;
                                        if (18 + index + valueLen > 100) {
                                            return 7;
                                        }
                                        tempBytes = new byte[valueLen];
                                        System.arraycopy(read_buffer, 18 + index, tempBytes, 0, valueLen);
                                        index += valueLen;
                                        ntsversion = new String(tempBytes);
                                    } else {
                                        return 7;
                                    }
                                } else if (objectDataStr.equals("ntsprivatedata")) {
                                    if (read_buffer[18 + index] == 0x02) {
                                        int valueLen = ((read_buffer[18 + index + 1] & 0xff) << 8)
                                                + (read_buffer[18 + index + 2] & 0xff);
                                        index += 3;
                                        if (18 + index + valueLen > 100) {
                                            return 7;
                                        }
                                        tempBytes = new byte[valueLen];
                                        System.arraycopy(read_buffer, 18 + index, tempBytes, 0, valueLen);
                                        ntsprivatedata = new String(tempBytes);
                                        // The loop stops once ntsprivatedata is read, so its index
                                        // is not advanced further.
                                        break;
                                    } else {
                                        return 7;
                                    }
                                }
                            }
                        }

                        // The version text must be a decimal integer. Only version 0 leads to the
                        // key comparison, and any other value returns 8.
                        int ntsVersion = Integer.parseInt(ntsversion);
                        if (ntsVersion > 0) {
                            return 8;
                        } else if (ntsVersion == 0) {
                            String validationData = sha1Hex(key);
                            if (validationData.equals(ntsprivatedata)) {
                                return 1;
                            } else {
                                return 3;
                            }
                        } else {
                            return 8;
                        }

                    } else {
                        return 7;
                    }
                } else {
                    return 0;
                }
            } else {
                FileLogger.error(TAG, "只有点播flv文件才能调用该接口");
                return 4;
            }

        } catch (IOException e) {
            return 6;
        }
    }

    public final byte[] fetchKey(String accid, String token, String appKey) {
        try {
            // The request body is JSON holding transferToken. The account, token and app key go in
            // headers, and the connect timeout is 2 seconds.
            String requestUrls = "https://vcloud.163.com//app/vod/encrypt/getKey";

            URL keyUrl = new URL(requestUrls);

            HttpURLConnection connection = (HttpURLConnection) keyUrl.openConnection();
            connection.setConnectTimeout(2000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("accid", accid);
            connection.setRequestProperty("Token", token);
            connection.setRequestProperty("AppKey", appKey);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("transferToken", transferToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = jsonObject.toString();
            // JSONObject.toString escapes "/" as "\/", so the escapes are undone and the token is
            // sent with plain slashes.
            data = data.replace("\\/", "/");

            connection.getOutputStream().write(data.getBytes());

            InputStream response = connection.getInputStream();

            // The "\A" delimiter makes the Scanner return the whole response stream as one token,
            // or "" when it is empty.
            Scanner scanner = new Scanner(response).useDelimiter("\\A");
            String responseContent = scanner.hasNext() ? scanner.next() : "";
            if (responseContent == null) {
                FileLogger.error(TAG, "get key response is null");
                keyBytes = null;
            } else {
                JSONObject responseJson = new JSONObject(responseContent);
                // These codes come from the response body. Every listed error code is logged
                // before the key is chosen.
                responseCode = responseJson.optInt("code");
                FileLogger.info(TAG, "code = " + responseCode);
                if (responseCode != 200) {
                    String msg = responseJson.optString("msg");
                    FileLogger.info(TAG, "msg: " + msg);
                }

                if (responseCode == 400) {
                    FileLogger.error(TAG, "请求报文格式错误，报文构造不正确或者没有完整发送");
                    keyBytes = null;
                } else if (responseCode == 700) {
                    FileLogger.error(TAG, "服务器内部出现错误，请稍后重试或者将完整错误信息发送给客服人员帮忙解决");
                    keyBytes = null;
                } else if (responseCode == 710) {
                    FileLogger.error(TAG, "权限认证失败，请参考文档中的接口鉴权部分");
                    keyBytes = null;
                } else if (responseCode == 711) {
                    FileLogger.error(TAG, "请求参数非法");
                    transferKey = null;
                } else if (responseCode == 720) {
                    FileLogger.error(TAG, "访问失败，余额不足");
                    keyBytes = null;
                } else if (responseCode == 721) {
                    FileLogger.error(TAG, "服务未开通，请前往开通页面申请服务开通");
                    keyBytes = null;
                } else if (responseCode == 722) {
                    FileLogger.error(TAG, "服务开通审核中，请联系客服人员开通服务");
                    keyBytes = null;
                } else if (responseCode == 723) {
                    FileLogger.error(TAG, "请求的次数超过了配额限制");
                    keyBytes = null;
                } else if (responseCode == 724) {
                    FileLogger.error(TAG, "transferToken无效");
                    keyBytes = null;
                } else if (responseCode == 727) {
                    FileLogger.error(TAG, "accid参数或token参数错误");
                    keyBytes = null;
                } else if (responseCode == 200) {
                    // On success, "ret" holds another JSON object whose transferKey is the Base64
                    // ciphertext of the key.
                    String ret = responseJson.optString("ret");
                    if (ret == null) {
                        return keyBytes;
                    }
                    JSONObject retObject = new JSONObject(ret);
                    transferKey = retObject.optString("transferKey");

                    new TokenHelper();
                    new ByteArrayOps();
                    byte[] base_bytes = baseKey.getBytes();
                    long shiftValue_f = Long.parseLong(shiftValue);
                    byte[] shiftBytes = Base64.decode(transferKey, Base64.DEFAULT);

                    // The AES key is derived from baseKey's bytes by KeyNormalizer.normalizeKey16,
                    // and the same bytes are later passed to ByteArrayOps.mix.
                    byte[] keyBytes16 = KeyNormalizer.normalizeKey16(base_bytes);
                    String algorithmName = "AES/ECB/PKCS5Padding";
                    algorithmName = algorithmName.toUpperCase();
                    Cipher mCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes16, "AES");
                    boolean isEcb = algorithmName.contains("ECB");
                    if (!isEcb) {
                        throw new Exception("AES/ECB/PKCS5Padding" + " requires iv");
                    }
                    // ECB mode needs no IV, so the cipher is initialised from the key alone.
                    mCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

                    byte[] origin = mCipher.doFinal(shiftBytes);

                    // After decryption, the plaintext is combined in place with keyBytes16 before
                    // it is rotated.
                    ByteArrayOps.mix(origin, keyBytes16);
                    Log.i("NEEncrypt", "shift-srcLen = " + origin.length);

                    // shiftLen is shiftValue modulo the key length. For example, length 16 and
                    // shiftValue 20 give shiftLen 4 and backShiftLen 12. Reversing bytes 0–11,
                    // then bytes 12–15, then the whole array moves the last 4 bytes to the front.
                    if (origin.length != 0 && shiftValue_f > 0) {
                        int shiftLen = (int) (shiftValue_f % origin.length);
                        int backShiftLen = origin.length - shiftLen;
                        if (backShiftLen != 0) {
                            ByteArrayOps.reverse(origin, 0, (backShiftLen - 1));
                            ByteArrayOps.reverse(origin, backShiftLen, (origin.length - 1));
                            ByteArrayOps.reverse(origin, 0, (origin.length - 1));
                        }
                    }

                    keyBytes = origin;
                    // The response stream and connection are closed only on the success path and
                    // the unlisted-code path.
                    response.close();
                    connection.disconnect();
                } else {
                    keyBytes = null;
                    response.close();
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            // Any I/O failure, including a connect timeout or a failure to write the body, is
            // logged as a timeout and sets keyTimedOut.
            FileLogger.error(TAG, "get key timeout");
            keyTimedOut = true;
            keyBytes = null;
        } catch (Exception e) {
            // JSON, Base64, number-format and cipher failures all end with a null key.
            keyBytes = null;
        }

        return keyBytes;
    }

    /**
     * Returns the text that follows the first occurrence of itemName in transferToken, up to the
     * next '&' or the end, or null if it is absent. For example, with "a=1&b=2", "b=" gives "2"
     * and "a=" gives "1".
     */
    public final String getQueryParam(String itemName) {
        String item = null;

        int begin = transferToken.indexOf(itemName);
        if (begin != -1) {
            String str = transferToken.substring(begin);
            int last = 0;
            char ch = str.charAt(0);
            // Whether an '&' exists is checked on the whole remaining text, so only the last
            // parameter takes the rest of the string.
            if (str.indexOf('&') == -1) {
                item = str.substring(itemName.length());
            } else {
                while (ch != '&') {
                    ch = str.charAt(last++);
                }
                // The loop leaves last one past the '&'. Stepping back makes the substring end
                // just before it: for "a=1&b=2", last goes to 4, then 3, and substring(2,3) is
                // "1".
                last--;
                item = str.substring(itemName.length(), last);
            }
        }

        return item;
    }
}
