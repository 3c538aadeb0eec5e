/* Stand-in for the Alipay payment service (PayTask): nothing is ever paid; it answers "resultStatus={6001};memo={...};result={}". */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** For test code only: the resultStatus pay() answers instead of the default unpaid 6001 (e.g. "9000"). */
    public static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** Blocking, off the UI thread, like the real one. The cashier is never shown, so the user "cancels". */
    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus != null ? testResultStatus : "6001";
        String memo;
        switch (status) {
            case "9000": memo = "支付成功"; break;
            case "8000": memo = "支付结果确认中"; break;
            case "6001": memo = "用户中途取消"; break;
            default: memo = "支付失败";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
