package com.zalmedor.yangyu.app.ui.store.pay;

/**
 * 支付流程控制
 */

public interface PayProcedure {
    //去支付中心
    void goPayCenter(int id, String price);

    //去支付结果页面
    void goPayResult(boolean isSuccess, String price);
}
