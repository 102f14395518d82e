package com.alipay.sdk.app;

/** Lets the app's payment tests make the Alipay stand-in answer paid, and back to unpaid. */
public class PayTaskAnswers {
    /**
     * Tests that expect a successful payment call this before paying.
     */
    public static void paid() {
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
    }

    /**
     * Call this after a paid test so that later tests get the unpaid answer again.
     */
    public static void unpaid() {
        PayTask.setAnswerForTest("resultStatus={6001};memo={Alipay is not available};result={}");
    }
}
