package com.alipay.sdk.app;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayTaskTest {
    @Test
    public void answersUnpaidUnlessATestSaysOtherwise() {
        assertFalse(new PayTask(null).pay("order", true).contains("resultStatus={9000}"));
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
        try {
            assertTrue(new PayTask(null).pay("order", true).contains("resultStatus={9000}"));
        } finally {
            PayTask.setAnswerForTest("resultStatus={6001};memo={Alipay is not available};result={}");
        }
    }
}
