/*
 * Static helpers shared across the app, with no state of their own. The validators check strings
 * with regular expressions and return false for null. The time helpers work in seconds with the
 * China locale. The image helpers decode and downsample images and write JPEG or PNG files into a
 * pictures folder under the cache directory. appIntent maps an app number to a target screen by
 * class name, and gotoAcitivity starts that screen. Preferences are read and written through
 * PrefUtils and PrefUtilsData, which also hold the login state that exitApp clears.
 */
package com.talvatia.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.basic.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * App通用工具：校验、跳转、图片、尺寸、登录状态
 */
public class AppUtils {

    /** 健康监测项目（appId 10..26、40）对应的 dicCode，顺序同 AppConstants.monitorArr */
    private static final String[] MONITOR_CODES = {"10003", "10004", "10010", "10013", "10244", "10002",
            "10018,10023", "10144,10145,10142", "10147", "10148", "10149", "10151", "10769", "10767",
            "10766", "10770", "11141", "11143"};
    /**
     * Inside appIntent these two appIds leave the generic monitor page: 25 opens the sport page
     * and 11 opens the weight tool.
     */
    private static final int SPORT_ID = 25;
    private static final int BMI_ID = 11;
    /** 健康工具（appId 27..37，顺序同 AppConstants.healthtoolArr）在 Cl_HealthToolsActivity 中的 select 下标 */
    private static final int[] TOOL_SELECT = {2, 3, 0, 11, 6, 10, 7, 5, 4, 12, 9};
    /** 医疗资源（appId 38）打开医疗资源查询页 */
    private static final int MEDICAL_RESOURCES_ID = 38;

    // ---------------- 校验 ----------------

    public static boolean checkMobile(String mobile) {
        // Eleven digits, starting with 1 followed by 3 to 9, such as 13812345678; spaces and a
        // country code fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 密码8-16位，数字+字母+特殊字符 */
    public static boolean checkPwdRule(String pwd) {
        // Each lookahead demands one digit, one letter and one other character, and \S{8,16} sets
        // the length and rules out whitespace. Abc12345! passes; Abc12345 fails because it has no
        // symbol.
        return pwd != null && pwd.matches("^(?=.*[0-9])(?=.*[A-Za-z])(?=.*[^0-9A-Za-z])\\S{8,16}$");
    }

    /** 全部是汉字（可含姓名间隔点） */
    public static boolean checkChinese(String s) {
        // An empty string fails, since + needs at least one character.
        return s != null && s.matches("^[\\u4e00-\\u9fa5·]+$");
    }

    public static boolean checkStringContainChinese(String s) {
        return s != null && s.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean checkAllNumber(String s) {
        return s != null && s.matches("^\\d+$");
    }

    public static boolean checkSpecialSymbol(String s) {
        // True when any character is outside this range of Chinese characters, ASCII letters,
        // digits and the space. An empty string returns false.
        return s != null && !s.matches("^[\\u4e00-\\u9fa5A-Za-z0-9 ]*$");
    }

    /** 15位或18位身份证（18位校验出生日期和校验码） */
    public static boolean isValidatedAllIdcard(String id) {
        if (id == null) return false;
        // Fifteen-digit numbers are accepted on format alone.
        if (id.matches("^\\d{15}$")) return true;
        if (!id.matches("^\\d{17}[0-9Xx]$")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 19990231 instead of rolling them
        // over.
        f.setLenient(false);
        try {
            f.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        // The digits are multiplied by their weights and summed; the sum modulo 11 picks the
        // expected check character from the table. A remainder of 0 expects 1 and a remainder of 2
        // expects X. A lower-case x is accepted.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 手机号中间四位显示为* */
    public static String encryptionMobile(String mobile) {
        // Input shorter than eleven characters comes back unchanged. 13812345678 becomes
        // 138****5678, and anything past the eleventh character is kept after the mask.
        if (mobile == null || mobile.length() < 11) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** 已实名显示真实姓名，其次备注名，最后昵称 */
    public static String isRealName_Remarks_Nickname(int certState, String name, String aliasName, String userName) {
        // certState 1 counts as verified, but an empty real name still falls through to the alias.
        if (certState == 1 && !TextUtils.isEmpty(name)) return name;
        if (!TextUtils.isEmpty(aliasName)) return aliasName;
        return userName;
    }

    // ---------------- 时间/数字 ----------------

    public static boolean IsToday(String day) throws ParseException {
        // Throws ParseException for text not in yyyy-MM-dd form. The comparison is by calendar day
        // in the default time zone, so the time of day is ignored.
        Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return f.format(d).equals(f.format(new Date()));
    }

    /** 秒 */
    public static long timeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** 秒，解析失败返回0 */
    public static long date2TimeStamp(String date, String format) {
        try {
            // Any failure, a bad pattern included, returns 0; the result is whole seconds,
            // truncated.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** "HH:mm" 转为半小时时段序号：14:40 -> 29 */
    public static int timeToNum(String time) {
        // Each hour is two slots and minutes from 30 add one, so 09:15 gives 18 and 14:40 gives
        // 29. A missing minutes part counts as the first half; non-numeric parts throw
        // NumberFormatException.
        String[] p = time.trim().split(":");
        int n = Integer.parseInt(p[0]) * 2;
        if (p.length > 1 && Integer.parseInt(p[1]) >= 30) n += 1;
        return n;
    }

    public static double round(double v, int scale, int roundingMode) {
        // Going through Double.toString keeps the decimal as printed. For example, 2.675 rounded
        // HALF_UP to 2 places gives 2.68, not the 2.67 that the double's exact binary value would
        // give.
        return new BigDecimal(Double.toString(v)).setScale(scale, roundingMode).doubleValue();
    }

    /** 目标卡路里：每天步行约7公里，消耗 体重(kg)×距离(km)×1.036 千卡 */
    public static float getTargetCalorie(float weight) {
        // A weight of zero or less falls back to 60 kg: 60 × 7 × 1.036 ≈ 435.1 kcal.
        return (weight > 0 ? weight : 60) * 7 * 1.036f;
    }

    /** 目标步数：7公里按步长0.7米 */
    public static int getTargetStep(float weight) {
        // Seven kilometres at 0.7 m per step is 10000 steps; the weight argument does not change
        // the result.
        return 10000;
    }

    /** 全角转半角的反向：半角字符转全角，避免TextView里中英文混排时提前换行 */
    public static String toDBC(String input) {
        if (input == null) return null;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space becomes the ideographic space U+3000. Other printable ASCII, 33 to 126,
            // shifts by 65248 into the full-width block, so 'A' (65) becomes U+FF21. Control and
            // non-ASCII characters stay as they are.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    // ---------------- 今天做过某事 ----------------

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static boolean hasDoSomethingToDay(Context context, String name) {
        // The key holds the date of the last saveToDayDoSomething call under that name; an unset
        // key never matches today's date.
        return today().equals(PrefUtils.getString(context, name, ""));
    }

    public static void saveToDayDoSomething(Context context, String name) {
        PrefUtils.putString(context, name, today());
    }

    // ---------------- 尺寸/窗口 ----------------

    public static int dp2px(Context context, float dp) {
        return DisUtil.dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return DisUtil.px2dip(context, px);
    }

    public static int getStatusHeight(Context context) {
        return DisUtil.getStatusBarHeight(context);
    }

    public static int getWindowHeight(Activity activity) {
        return DisUtil.getScreenHeight(activity);
    }

    public static void hideSoftInputWindow(Activity activity) {
        // Nothing happens when no view has focus, since the window token is taken from the focused
        // view.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // ---------------- 输入/显示 ----------------

    /** 限制输入框的小数位数 */
    public static void setTextPoint(final EditText editText, final int digits) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String t = s.toString();
                int dot = t.indexOf('.');
                // Digits beyond the limit after the first dot are cut, so with 2 digits 3.456
                // becomes 3.45. setText fires this listener again, which then finds nothing to
                // change, and the cursor moves to the end.
                if (dot >= 0 && t.length() - dot - 1 > digits) {
                    t = t.substring(0, dot + digits + 1);
                    editText.setText(t);
                    editText.setSelection(editText.getText().length());
                } else if (t.startsWith(".")) {
                    editText.setText("0" + t);
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** 金额输入：小数位数限制，且不以多个0开头 */
    public static void setPricePoint(final EditText editText, int digits) {
        setTextPoint(editText, digits);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String t = s.toString();
                // Drops a leading zero that is not followed by a dot: 05 becomes 5 and 0.5 stays.
                // Each setText re-enters, so 007 loses one zero per pass until it reads 7.
                if (t.length() > 1 && t.startsWith("0") && t.charAt(1) != '.') {
                    editText.setText(t.substring(1));
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void setServerPeopleNum(TextView textView, String num) {
        // A missing count, including the literal text "null", is shown as 0.
        if (TextUtils.isEmpty(num) || "null".equals(num)) num = "0";
        textView.setText(Html.fromHtml("<font color='#666666'>已服务 </font><strong>" + num
                + "</strong><font color='#666666'> 人</font>"));
    }

    /** 服务组件编码F001/F003/F004对应的服务方式名称，其他编码或为空时返回way */
    public static String serveWayOf(String component, String way) {
        if ("F001".equals(component)) return "图文咨询";
        if ("F003".equals(component)) return "电话服务";
        if ("F004".equals(component)) return "视频服务";
        return way;
    }

    /** 收起时最多maxLines行并在末尾接可点击的suffix，展开时显示全文 */
    public static void toggleEllipsize(final Context context, final TextView textView, final int maxLines,
                                       final String text, final String suffix, final int colorRes, boolean expand) {
        // Empty text is set as it is, with no ellipsis handling.
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
            return;
        }
        if (expand) {
            // When expanded, the text shows in full on as many lines as it needs.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setText(text);
            return;
        }
        textView.setMaxLines(maxLines);
        textView.setText(text);
        // The text is first set plainly so it gets measured. The check is posted because the
        // TextView has no layout until that measurement has happened.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so this stops when there is no layout yet, or when the
                // text fits within maxLines with no ellipsis on the last line.
                if (textView.getLayout() == null || textView.getLayout().getLineCount() <= maxLines
                        && textView.getLayout().getEllipsisCount(textView.getLayout().getLineCount() - 1) == 0) {
                    return;
                }
                // Cuts at the end of the last allowed line and leaves room for the suffix. With
                // end 40 and a two-character suffix, 36 characters are kept, followed by ... and
                // the suffix.
                int end = textView.getLayout().getLineEnd(maxLines - 1);
                int cut = Math.max(0, Math.min(end, text.length()) - suffix.length() - 2);
                SpannableStringBuilder sb = new SpannableStringBuilder(text.substring(0, cut)).append("...").append(suffix);
                // Only the suffix is clickable. It calls the TextView's own click handling and is
                // drawn in colorRes without an underline.
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        textView.performClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(colorRes));
                        ds.setUnderlineText(false);
                    }
                }, sb.length() - suffix.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sb);
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    // ---------------- 图片 ----------------

    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes == null) return null;
        // When BitmapFactory cannot decode the bytes, its null result is passed back to the
        // caller.
        return opts == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /** 按约1280像素的长边采样读取图片 */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // The loop below doubles the sample size while the halved long edge is still at least
        // 1280. A 4000-pixel edge gets size 2 and decodes at about 2000; a 2000-pixel edge stays
        // at size 1.
        int size = 1;
        while (Math.max(o.outWidth, o.outHeight) / (size * 2) >= 1280) size *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = size;
        return BitmapFactory.decodeFile(path, o);
    }

    private static File pictureDir() {
        Context c = BaseApplication.getApp();
        // Falls back to the internal cache directory when getExternalCacheDir returns null.
        File dir = new File(c.getExternalCacheDir() != null ? c.getExternalCacheDir() : c.getCacheDir(), "pictures");
        dir.mkdirs();
        return dir;
    }

    /** 保存为jpg，返回路径；失败返回"" */
    public static String savePictureBitmap(Bitmap bitmap) {
        if (bitmap == null) return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 90; the bytes are then written by the byte[] overload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        return savePictureBitmap(bos.toByteArray());
    }

    public static String savePictureBitmap(byte[] bytes) {
        if (bytes == null) return "";
        // The file is named by the current time in milliseconds.
        File f = new File(pictureDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(bytes);
            return f.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed on every path, and a failed write returns "" instead of a path.
            close(fos);
        }
    }

    /** 分享用的应用图标文件路径 */
    public static String initImagePath() {
        File f = new File(pictureDir(), "share_logo.png");
        // The icon is written once, and the same file is returned afterwards.
        if (!f.exists()) {
            Bitmap b = BitmapFactory.decodeResource(BaseApplication.getApp().getResources(), R.mipmap.ic_launcher);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                if (b != null) b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                return "";
            } finally {
                close(fos);
            }
        }
        return f.getAbsolutePath();
    }

    public static void close(Closeable c) {
        if (c == null) return;
        try {
            // Close errors are swallowed so callers' finally blocks cannot throw.
            c.close();
        } catch (Exception ignored) {
        }
    }

    // ---------------- 应用信息 ----------------

    public static boolean isDebug(Context context) {
        // Reads the debuggable flag from the installed application's info.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Both version getters return a default, "" or 0, when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo p = packageInfo(context);
        return p == null || p.versionName == null ? "" : p.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo p = packageInfo(context);
        return p == null ? 0 : p.versionCode;
    }

    /** 清单 meta-data UMENG_CHANNEL */
    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is converted with String.valueOf because a numeric meta-data entry comes
            // back as a number, not a string.
            if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getIPAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled() && wm.getConnectionInfo() != null && wm.getConnectionInfo().getIpAddress() != 0) {
            int ip = wm.getConnectionInfo().getIpAddress();
            // WifiManager stores the first octet in the lowest byte, so 0x0100A8C0 prints as
            // 192.168.0.1.
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        try {
            // Without a Wi-Fi address, returns the first non-loopback IPv4 address on any
            // interface, or "" when there is none or on error.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    // ---------------- 跳转/账户 ----------------

    public static void open(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Request code 1, as UiHelper.openForResult: the coupon choice of ConfirmAppointmentActivity reads its result under 1. */
    public static void openForResult(Context context, Class<?> cls) {
        openForResult(context, cls, 1);
    }

    public static void openForResult(Context context, Class<?> cls, int requestCode) {
        // Without an Activity no result can come back, so this falls back to a plain start.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, cls), requestCode);
        } else {
            open(context, cls);
        }
    }

    public static void gotoAcitivity(Activity activity, int appId) {
        // Uses the logged-in user's stored id, age, gender and birth date.
        gotoAcitivity(activity, appId, PrefUtilsData.getUserId(), "", PrefUtilsData.getAge(),
                String.valueOf(PrefUtilsData.getGender()), PrefUtilsData.getBirthDate());
    }

    /**
     * 按应用编号打开页面（名称见AppConstants）：0..3评估问卷列表，4健康档案，6病历记录，8健康计划，
     * 9和39健康处方，111体检档案，50预防接种，10..26和40健康监测，27..38健康工具；
     * 5用药记录、7住院病史在程序中没有页面，不跳转
     */
    public static void gotoAcitivity(Activity activity, int appId, String userId, String name,
                                     String age, Object gender, String birthDate) {
        Intent intent = appIntent(activity, appId, userId, age, gender, birthDate);
        // Unknown appIds give null, and then nothing starts.
        if (intent != null) activity.startActivity(intent);
    }

    /** 应用编号对应的页面，没有页面时为null */
    public static Intent appIntent(Context context, int appId, String userId, String age, Object gender, String birthDate) {
        String page;
        Intent intent = new Intent();
        // 0..3 pass type appId + 1, so 2 gives 3; 9 and 39 both pass type 6.
        if (appId >= 0 && appId <= 3 || appId == 9 || appId == 39) {
            page = "healthassessmentfileplan.Cl_HealthWenjuanListActivity";
            intent.putExtra("type", appId <= 3 ? appId + 1 : 6);
            intent.putExtra("gender", String.valueOf(gender));
        } else if (appId == 4) {
            page = "healthmessage.HealthArchivesActivity";
        } else if (appId == 6) {
            page = "healthmessage.HealthMedicalRecordActivity";
        } else if (appId == 8) {
            page = "healthassessmentfileplan.Wyw_HealthPlanActivity";
        } else if (appId == 111) {
            page = "healthmessage.TestArchivesActivity";
        } else if (appId == 50) {
            page = "friendchat.VaccinationsActivity";
            intent.putExtra("birthDate", birthDate);
        } else if (appId == MEDICAL_RESOURCES_ID) {
            // 38 is checked before the tool range and opens the resource page.
            page = "healthtools.Jq_MedicalResourcesActivity";
        } else if (appId >= 27 && appId < 27 + TOOL_SELECT.length) {
            page = "healthtools.Cl_HealthToolsActivity";
            // appId − 27 indexes TOOL_SELECT, so 30 gives select "11"; the value is passed as a
            // string.
            intent.putExtra("select", String.valueOf(TOOL_SELECT[appId - 27]));
        } else {
            // Everything else is treated as a monitor. 40 takes the last slot and 10..26 take slot
            // appId − 10; 5 and 7 give negative slots and return null. MONITOR_CODES must match
            // monitorArr in order and length, because both are read at the same index.
            int index = appId == 40 ? AppConstants.monitorArr.length - 1 : appId - 10;
            if (index < 0 || index >= AppConstants.monitorArr.length) return null;
            MonitorEntity entity = new MonitorEntity();
            entity.setUserId(userId);
            entity.setName(AppConstants.monitorArr[index]);
            entity.setDicCode(MONITOR_CODES[index]);
            entity.setBirthDate(birthDate);
            // Looks up the mipmap named activity_icon plus the appId; a missing icon gives 0.
            entity.setResPicId(context.getResources().getIdentifier("activity_icon" + appId, "mipmap", context.getPackageName()));
            page = appId == BMI_ID ? "healthtools.Wjh_WeightToolsActivity"
                    : "healthmonitor." + (appId == SPORT_ID ? "Zjf_SportActivity" : "Zjf_OtherMonitorActivity");
            intent.putExtra("monitorEntity", entity);
            intent.putExtra("age", age);
            intent.putExtra("birthDate", birthDate);
        }
        // Every target receives userId.
        intent.putExtra("userId", userId);
        // Targets are named by string, so a renamed activity fails only when it is started.
        return intent.setClassName(context, "com.talvatia.app.activity." + page);
    }

    /** 评估前需要有性别和出生日期，没有则先去完善资料 */
    public static void checkUserIdentityInformation(final Activity activity, Runnable runnable) {
        int gender = PrefUtilsData.getGender();
        // Only gender 1 or 2 with a non-empty birth date runs the action. Otherwise a dialog
        // offers the profile page and the action is dropped, so the user has to start it again.
        if ((gender == 1 || gender == 2) && !TextUtils.isEmpty(PrefUtilsData.getBirthDate())) {
            runnable.run();
            return;
        }
        new AlertDialog.Builder(activity).setMessage("请先完善性别和出生日期")
                .setNegativeButton("取消", null)
                .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent().setClassName(activity,
                                "com.talvatia.app.activity.slidingmenu.Wj_UpdateUserInfoActivity"));
                    }
                }).show();
    }

    /** 退出登录：清除登录状态和令牌 */
    public static void exitApp(Context context) {
        // Clears both login flags, the token and the user id; nothing else is cleared here.
        PrefUtilsData.setIsLogin(false);
        PrefUtilsData.setIsHXLogin(false);
        PrefUtilsData.setToken("");
        PrefUtilsData.setUserId("");
    }
}
