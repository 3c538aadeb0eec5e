/* Stand-in for the Alipay payment service (PayTask): nothing is ever paid; it answers "resultStatus={6001};memo={...};result={}". */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking, off the UI thread, like the real one. The cashier is never shown, so the user "cancels". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
