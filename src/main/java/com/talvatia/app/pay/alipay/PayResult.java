/*
 * Pulls the resultStatus value out of an answer made of semicolon-separated key={value} parts. The
 * value stays null when the text is empty or holds no such part.
 */
package com.talvatia.app.pay.alipay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, "resultStatus={9000};memo={...};result={...}": its resultStatus.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String prefix = "resultStatus={";
        for (String part : rawResult.split(";")) {
            int end = part.lastIndexOf('}');
            // The value runs to the last closing brace of the part, so resultStatus={} gives an
            // empty string. A later matching part overwrites an earlier one.
            if (part.startsWith(prefix) && end >= prefix.length()) {
                resultStatus = part.substring(prefix.length(), end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
