// Stand-in for the Alipay SDK's PayTask, which is not served: no payment is made; pay answers
// "cancelled" (resultStatus 6001), never paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static String answer = "resultStatus={6001};memo={Alipay is not available};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments, unlike Alipay's PayTask.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }

    /** For tests only: the result string the next payments answer. */
    static void setAnswerForTest(String result) {
        answer = result;
    }
}
