/*
 * Stand-in for the Alipay SDK's PayTask (billing can't be had here).
 * It answers every payment as not paid (resultStatus 6001, cancelled by the user).
 * Only a test's own call to answerForTest may make it give another status, such as 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String testStatus;

    public PayTask(Activity activity) {
    }

    public static void answerForTest(String resultStatus) {
        testStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = testStatus == null ? "6001" : testStatus;
        return "resultStatus={" + status + "};memo={" + (status.equals("9000") ? "" : "用户中途取消") + "};result={" + orderInfo + "}";
    }
}
