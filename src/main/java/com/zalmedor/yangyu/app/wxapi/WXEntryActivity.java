/*
 * Receives the result of a WeChat sign-in and closes itself at once. It forwards the authorization
 * code only when the response is a successful SendAuth and a login listener is registered with
 * PlatFormLoadUtils. Every other outcome, including a cancel or a refusal, just finishes the
 * screen.
 */
package com.zalmedor.yangyu.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalmedor.yangyu.app.utils.PlatFormLoadUtils;

/**
 * The WeChat app hands the SendAuth result to this screen; the code goes on to PlatFormLoadUtils,
 * which fetches the token and user info for LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false for an intent the SDK does not accept. The screen then closes
        // without calling onResp.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This stores the new intent so getIntent returns it when the running screen is reused.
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
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && PlatFormLoadUtils.getLWXLoginistener() != null) {
            PlatFormLoadUtils.getLWXLoginistener().onSuccess(((SendAuth.Resp) resp).code);
        }
        // The screen finishes for every response, whether or not anything was forwarded.
        finish();
    }
}
