/*
 * Receives the WeChat payment result and turns it into an EventBus event for whichever screen
 * waits for it. Only pay responses are handled. Error code 0 posts WeixinPaySucessEvent, and every
 * other code, a user cancel included, posts WeixinPayFailEvent. The screen closes after each
 * response.
 */
package com.zalmedor.yangyu.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalmedor.yangyu.app.event.WeixinPayFailEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;

import de.greenrobot.event.EventBus;

/**
 * The WeChat app hands the pay result to this screen: errCode 0 posts WeixinPaySucessEvent, any
 * other code WeixinPayFailEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the app id that Wpay.doPay last stored, which is the id the payment
        // request went out under.
        api = WXAPIFactory.createWXAPI(this, Wpay.appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other command types post no event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WeixinPaySucessEvent());
            } else {
                EventBus.getDefault().post(new WeixinPayFailEvent());
            }
        }
        // The screen finishes for every response, pay or not.
        finish();
    }
}
