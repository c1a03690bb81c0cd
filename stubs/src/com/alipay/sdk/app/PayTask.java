/*
 * Unlike Alipay's PayTask, payV2 shows no payment screen and returns at once.
 */
package com.alipay.sdk.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment task (not served by any registry here; an outside billing
 * service): no payment is made and no network is reached. payV2 answers as if the user cancelled
 * (resultStatus "6001"); only a test, through setNextResultForTest, can make the next call answer
 * another status, such as "9000" (paid).
 */
public class PayTask {
    private static final String STATUS_CANCELLED = "6001";

    private static volatile String nextResultStatusForTest;

    public PayTask(Context context) {
    }

    /** For tests only: the resultStatus the next payV2 call answers; after it, calls answer unpaid. */
    public static void setNextResultForTest(String resultStatus) {
        nextResultStatusForTest = resultStatus;
    }

    /** Answers the Alipay result map: "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatusForTest != null ? nextResultStatusForTest : STATUS_CANCELLED;
            nextResultStatusForTest = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // Empty even for 9000, where Alipay returns its signed payment answer.
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
