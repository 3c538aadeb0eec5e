/*
 * Runs an Alipay payment off the main thread and reports its outcome. doPay starts a thread that
 * calls PayTask.pay and blocks until the SDK returns a result string. That string is sent as a
 * message to mHandler, and handleMessage passes it to onResult on the handler's thread, which
 * shows a toast and may post a success or failure event on the EventBus.
 */
package com.zalmedor.yangyu.app.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalmedor.yangyu.app.event.AliPayFailEvent;
import com.zalmedor.yangyu.app.event.AliPaySuccessEvent;

import de.greenrobot.event.EventBus;

public class APay {

    Activity context;

    public APay(Activity context){
        this.context=context;
    }


    /**
     * This tag must be on a message before handleMessage treats it as a pay result.
     */
    private static int SDK_PAY_FLAG=3560;


    /**
     * The handler is created with no Looper argument, so it binds to the thread that constructs
     * APay. That thread must have a Looper, and results are handled on it.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG && msg.obj != null && msg.obj instanceof String) {
                onResult((String)msg.obj);
            }
        }
    };

    private void onResult(String resultInfo){

        PayResult payResult = new PayResult(resultInfo);
        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            //通知界面
            toast("支付成功");
            EventBus.getDefault().post(new AliPaySuccessEvent());

        } else if (TextUtils.equals(resultStatus, "8000")) {
            // No event is posted for this status, so event subscribers hear of neither success nor
            // failure.
            toast("支付结果确认中");
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）

        }else {
            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
            EventBus.getDefault().post(new AliPayFailEvent());
            toast("支付未完成");
        }
    }

    private void finish(){
        context.finish();
    }

    /**
     * 支付宝支付业务示例
     */
    public void doPay(final String payInfo) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(payInfo,true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void toast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
