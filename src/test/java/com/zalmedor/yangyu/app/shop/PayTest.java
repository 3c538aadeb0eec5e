/*
 * Tests of paying an order in PayCenterActivity with Alipay and with WeChat Pay. The pay center is
 * reached either from the order web page's JavaScript payOrder call or by opening it directly.
 * Each pay path is followed to the result fragment, and the test checks the text shown, the
 * pay-order request and the order's status. PaidAlipay replaces PayTask.pay only in the test whose
 * @Config names it, so that test gets a paid answer while the others do not.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.ui.store.pay.PayCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends ShopTest {

    /** Alipay as it answers a paid order: only this test's @Config names it; the stand-in itself answers unpaid. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            // The order info is ignored, and every call returns the same answer.
            return "resultStatus={9000};memo={支付成功};result={}";
        }
    }

    /** An unpaid order of user 1 for 79.80, of the stand-in's own record class (the paid test has a sandbox of its own). */
    static void unpaidOrder() throws Exception {
        // The order row is built with the no-argument constructor of the users table's record
        // class, so it has the same type as the other rows. Its status 0 is the value expected to
        // stay unchanged after a failed payment.
        Map<String, Object> order = data("users").get(0).getClass().getConstructor().newInstance();
        order.put("id", 1);
        order.put("user_id", 1);
        order.put("order_sn", "SO1600000000000001");
        order.put("amount", "79.80");
        order.put("status", 0);
        data("orders").add(order);
    }

    static Activity payCenter() throws Exception {
        loginAs(1);
        unpaidOrder();
        // Opens the pay center directly for order 1 with the amount "79.80".
        return open(PayCenterActivity.class, PayCenterActivity.getBundle(1, "79.80"));
    }

    static View result(Activity pay) {
        return fragment(pay, "PayResultFragment").getView();
    }

    @Test
    public void theMyTabsOrderPagesPayThroughAlipayWhichAnswersUnpaid() throws Exception {
        loginAs(1);
        unpaidOrder();
        Activity home = AppHost.launch();
        view(home, "school_ll").performClick();
        view(home, "my_order").performClick();
        // my_order starts the web screen for the order list. Its intent is taken here, so the next
        // follow sees only the wallet's start.
        assertEquals("https://mall.example/wap#/MyOrder", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        settle(); // xUtils takes no second click within 300 ms
        view(home, "my_wallet").performClick();
        Activity web = AppHost.follow(home);
        assertTrue(web instanceof CustomWebViewActivity);
        WebView page = view(web, "web");
        assertEquals("https://mall.example/wap#/MyOrder?status=1", shadowOf(page).getLastLoadedUrl());
        // The page's pay button.
        Object js = shadowOf(page).getJavascriptInterface("android");
        shadowOf(web).getNextStartedActivity(); // the page's permission request
        // Calls payOrder through reflection with order id "1", as the page's script would through
        // the "android" interface. The activity starts asynchronously, so it is awaited.
        js.getClass().getMethod("payOrder", String.class).invoke(js, "1");
        assertTrue(waitFor(() -> shadowOf(web).peekNextStartedActivity() != null));
        Activity pay = AppHost.follow(web);
        assertTrue(pay instanceof PayCenterActivity);
        shows(pay, "79.80", "确认支付 ¥79.80");
        view(pay, "confirm_pay_btn").performClick();
        View result = result(pay);
        shows(result, "支付失败", "重新支付");
        // Alipay is the default method and is sent as pay_method=2. An unpaid answer leaves the
        // order status at 0.
        assertTrue(lastRequest("pay-order").contains("pay_method=2"));
        assertEquals(0, data("orders").get(0).get("status"));
        click(result, "重新支付");
        // 重新支付 removes the result fragment and returns to the pay choices.
        assertTrue(waitFor(() -> ((android.support.v4.app.FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("PayResultFragment") == null));
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void aPaidAlipayAnswerShowsTheAmountAndLeadsToTheOrders() throws Exception {
        Activity pay = payCenter();
        view(pay, "confirm_pay_btn").performClick();
        View result = result(pay);
        shows(result, "支付成功", "¥79.80", "查看订单");
        click(result, "查看订单");
        // 查看订单 opens the order list filtered by status=2 and finishes the pay screen.
        assertEquals("https://shop.example/wap#/MyOrder?status=2", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatPayNeedsWeChatAndItsAnswerShowsTheResult() throws Exception {
        Activity pay = payCenter();
        view(pay, "wechat_rb").performClick();
        view(pay, "confirm_pay_btn").performClick();
        // Even without WeChat installed, the pay-order request is sent with pay_method=1, and then
        // a toast asks the user to install WeChat.
        assertTrue(waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(lastRequest("pay-order").contains("pay_method=1"));

        // What WeChat sends back after a cancelled payment.
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // A cancelled PayResp is packed into a bundle and sent to the app's
        // wxapi.WXPayEntryActivity. The intent that this starts is then run with AppHost.start.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(app, args);
        Activity entry = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The entry activity finishes itself, and the pay screen shows the failure and its toast.
        assertTrue(entry.isFinishing());
        shows(result(pay), "支付失败");
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
    }
}
