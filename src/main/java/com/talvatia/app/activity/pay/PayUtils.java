/*
 * Builds the signed query strings for two kinds of payment order. Each method fills a HashMap with
 * fixed fields and caller values. It then joins chosen fields in a fixed order into a signature
 * source and signs that source through MD5.sign with the partner key. The signature is added as
 * one more field, and the map becomes key=value pairs joined by '&'. The methods differ only in
 * field names and signature format, and keep no state between calls.
 */
package com.talvatia.app.activity.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.PrefUtilsNoData;
import com.talvatia.app.utils.TimeUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 支付工具类
 */
public class PayUtils {

    /**
     * Returns the query string for a payment order. The signature is computed before SignMsg is
     * put in the map, so SignMsg is never part of its own source.
     */
    public static String createOrder(@NonNull String productName, @NonNull String orderNoPrefix,
                                     @NonNull String orderAmount, @NonNull String payChannel,
                                     @NonNull String sendTime, @NonNull String orderTime,
                                     String expireTime, String productId, String ext1, String ext2) {

        /**
         * 签名参数
         */
        HashMap<String, String> paramMap = new HashMap<>();
        //1.交易名称
        paramMap.put("Name", "B2CPayment");
        //2.版本名称
        paramMap.put("Version", "V4.1.1.1.1");
        //3.编码类型
        paramMap.put("Charset", "UTF-8");

        paramMap.put("TraceNo", "123456789");
        //5.发送时间
        paramMap.put("SendTime", sendTime);
        //6.订单号
        String orderNo = orderNoPrefix + TimeUtils.getHHmmss();
        paramMap.put("OrderNo", orderNo);
        //7.订单金额
        paramMap.put("OrderAmount", orderAmount);
        //8.下单时间
        paramMap.put("OrderTime", orderTime);
        //9.过期时间
        paramMap.put("ExpireTime", expireTime);
        paramMap.put("Currency", "CNY");
        paramMap.put("MsgSender","YOUR_MERCHANT_NO");
        paramMap.put("PayType", "PT312");
        paramMap.put("PayChannel", payChannel);

        paramMap.put("PageUrl", HTTPUtils.HTTPUtilsForPay.getPageUrlForSFT() + "?orderNo=" + orderNo);
        paramMap.put("NotifyUrl", HTTPUtils.HTTPUtilsForPay.getNotifyUrlForSFT());
        paramMap.put("ProductId", productId);
        paramMap.put("ProductName", productName);
        paramMap.put("Ext1", ext1);

        paramMap.put("Ext2", ext2);
        paramMap.put("SignType", "MD5");
        // Values are read back in one fixed order with no separator, regardless of HashMap
        // iteration order. A null value such as a missing expireTime joins as the text "null",
        // while the loop below leaves that field out.
        String signMsg = paramMap.get("Name") + paramMap.get("Version") + paramMap.get("Charset") +
                paramMap.get("TraceNo") + paramMap.get("MsgSender") + paramMap.get("SendTime") +
                paramMap.get("OrderNo") + paramMap.get("OrderAmount") + paramMap.get("OrderTime") +
                paramMap.get("ExpireTime") + paramMap.get("Currency") + paramMap.get("PayType") +
                paramMap.get("PayChannel") + paramMap.get("PageUrl") + paramMap.get("NotifyUrl") +
                paramMap.get("ProductId") + paramMap.get("ProductName") + paramMap.get("Ext1") +
                paramMap.get("Ext2") + paramMap.get("SignType");
        String partnerKey = "YOUR_PARTNER_KEY";
        paramMap.put("SignMsg", MD5.sign(signMsg, partnerKey, "UTF-8"));

        Set<String> keySetV = paramMap.keySet();
        StringBuilder params = new StringBuilder();
        // HashMap iteration order is unspecified, so the pairs may come out in any order; only the
        // signature source needs a fixed order. Null or empty values are skipped.
        for (String key : keySetV) {
            String value = paramMap.get(key);
            //判断值是否为空
            if (!TextUtils.isEmpty(value)) {
                params.append(key);
                params.append("=");
                params.append(value);
                params.append("&");
            }
        }
        // Drops the trailing '&': for pairs a=1 and b=2 the builder holds a=1&b=2& and the result
        // is a=1&b=2. Several fixed fields are never empty, so an '&' is always present.
        return params.substring(0, params.lastIndexOf("&"));
    }

    /**
     * Returns the query string for a second order type, taking member data from PrefUtilsData and
     * the user IP from PrefUtilsNoData.
     */
    public static String createKjOrder(@NonNull String productName, @NonNull String orderNoPrefix,
                                     @NonNull String orderAmount,
                                     @NonNull String requestTime, String productId, String ext1, String ext2) {


        // ext1 and ext2 are inserted as given, with no quotes added; for ext1 "5" and ext2 "6"
        // this gives {"Ext1":5,"Ext2":6}.
        String exts = "{\"Ext1\":"+ ext1 + ",\"Ext2\":"+ext2+"}";

        /**
         * 签名参数
         */
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("merchantNo", "YOUR_MERCHANT_NO");
        paramMap.put("charset", "UTF-8");
        paramMap.put("requestTime", requestTime);

        paramMap.put("outMemberId", PrefUtilsData.getUserId());
        paramMap.put("outMemberRegistTime", "20150707112233");
        paramMap.put("outMemberRegistIP", "127.0.0.1");
        paramMap.put("outMemberVerifyStatus", "1");
        paramMap.put("outMemberName", PrefUtilsData.getName());
        paramMap.put("outMemberMobile", PrefUtilsData.getMobile());
        // pageUrl reads this number back from the map, so this put must come before it.
        paramMap.put("merchantOrderNo", orderNoPrefix + TimeUtils.getHHmmss());

        paramMap.put("productName", productName);
        paramMap.put("productDesc", productName);
        paramMap.put("currency", "CNY");
        paramMap.put("amount", orderAmount);
        paramMap.put("pageUrl", "https://api.shop.example/H5AD/pay/paySuccess.html?orderNo="+paramMap.get("merchantOrderNo"));

        paramMap.put("notifyUrl", HTTPUtils.HTTPUtilsForPay.getNotifyUrlForKJSFT());
        paramMap.put("userIP", PrefUtilsNoData.getExtranetiIp());

        paramMap.put("exts", exts);
        paramMap.put("signType", "MD5");

        // Every value, the last included, is followed by '|', so the source ends with '|'.
        String signMsg = paramMap.get("merchantNo") +"|"+paramMap.get("charset")+"|"
                +paramMap.get("requestTime")+"|"+paramMap.get("outMemberId")+"|"
                +paramMap.get("outMemberRegistTime")+"|"+paramMap.get("outMemberRegistIP")+"|"
                +paramMap.get("outMemberVerifyStatus")+"|"+paramMap.get("outMemberName")+"|"
                +paramMap.get("outMemberMobile")+"|"+paramMap.get("merchantOrderNo")+"|"
                +paramMap.get("productName")+"|"+paramMap.get("productDesc")+"|"
                +paramMap.get("currency")+"|"+paramMap.get("amount")+"|"
                +paramMap.get("pageUrl")+"|"+paramMap.get("notifyUrl")+"|"
                +paramMap.get("userIP")+"|"+paramMap.get("exts")+"|"
                +paramMap.get("signType")+"|";

        String partnerKey = "YOUR_PARTNER_KEY";

        // Added after signMsg is built, so it is not part of its own source.
        paramMap.put("signMsg", MD5.sign(signMsg, partnerKey, "UTF-8"));

        Set<String> keySetV = paramMap.keySet();
        StringBuilder params = new StringBuilder();
        for (String key : keySetV) {
            String value = paramMap.get(key);
            //判断值是否为空
            if (!TextUtils.isEmpty(value)) {
                params.append(key);
                params.append("=");
                params.append(value);
                params.append("&");
            }
        }
        // Same trim as in createOrder; merchantNo and charset are always set, so an '&' always
        // exists.
        return params.substring(0, params.lastIndexOf("&"));
    }

}
