package com.zalmedor.yangyu.app.alipay;

/**
 * The result string PayTask.pay returns, in the form "resultStatus={9000};memo={...};result={...}".
 * "9000" = paid, "8000" = waiting for confirmation, anything else = not paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
    }

    /**
     * The text between "key={" and the next "}", or null when the key is absent.
     */
    private static String valueOf(String raw, String key) {
        if (raw == null) return null;
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) return null;
        start += prefix.length();
        int end = raw.indexOf('}', start);
        return end < 0 ? raw.substring(start) : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
