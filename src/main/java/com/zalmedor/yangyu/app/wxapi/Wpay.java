package com.zalmedor.yangyu.app.wxapi;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment with the parameters the server made. The WeChat app reports the result
 * to WXPayEntryActivity.
 */
public class Wpay {
    /** The app id of the last payment sent, which WXPayEntryActivity registers with. */
    static String appId;

    private Activity context;

    public Wpay(Activity context) {
        this.context = context;
    }

    public void doPay(ChargeBeanForWeixin.DataBean data) {
        appId = data.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        if (!api.sendReq(req)) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
