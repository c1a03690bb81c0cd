/*
 * Wraps the map that the Alipay SDK returns, keeping only two of its entries. Callers compare
 * resultStatus as a String, for example "9000".equals(getResultStatus()), which is false when the
 * status is null.
 */
package com.quatafen.shoptask.bean.pay;

import java.util.Map;

/**
 * The result of an Alipay payment, read from the map PayTask.payV2 returns. resultStatus is
 * Alipay's status code ("9000" paid, "6001" cancelled by the user); result is the raw result
 * string.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * Takes the "resultStatus" and "result" entries; a missing map or entry leaves the field null.
     */
    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null rather than throwing, so callers must be ready for a
        // null status.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
