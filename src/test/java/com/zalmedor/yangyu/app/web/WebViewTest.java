/*
 * Tests CustomWebViewActivity under Robolectric. Each test opens the activity with a url extra,
 * takes the object it registered as the "android" JavaScript interface and calls that object's
 * methods directly. The test then checks which activity was started, which url was loaded back
 * into the WebView, and any toast, dialog or share that followed. Replies the bridge sends to the
 * page show up as javascript: urls in the last loaded url.
 */
package com.zalmedor.yangyu.app.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.AnchorActivity;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.my.SetPayPasswordActivity;
import com.zalmedor.yangyu.app.activity.play.LiveActivity;
import com.zalmedor.yangyu.app.bean.RoomBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalmedor.yangyu.app.search.Screens.installWeChat;
import static com.zalmedor.yangyu.app.search.Screens.popup;
import static com.zalmedor.yangyu.app.search.Screens.shareTo;
import static com.zalmedor.yangyu.app.search.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page: it loads its url, and its page calls the "android" bridge object as a script would. */
public class WebViewTest extends AppTest {

    /**
     * The "url" extra is the only input the page is given.
     */
    private static CustomWebViewActivity page(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        return open(CustomWebViewActivity.class, extras);
    }

    /**
     * ShadowWebView keeps the last url passed to loadUrl, so a reply to the script shows up here
     * as a javascript: call.
     */
    private static String loaded(CustomWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static CustomWebViewActivity.AndroidtoJs bridge(CustomWebViewActivity page) {
        // Gets the bridge object by the same name the page script uses, so calling it here stands
        // in for script calls.
        return (CustomWebViewActivity.AndroidtoJs) shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("android");
    }

    @Test
    public void itLoadsTheUrlItIsGivenAndAVideoGetsACloseButton() {
        CustomWebViewActivity page = page("https://mall.example/wap#/MyOrder");
        assertEquals("https://mall.example/wap#/MyOrder", loaded(page));
        // An ordinary page keeps its close button hidden. For the .mp4 url below, clicking close
        // finishes the activity.
        assertEquals(View.GONE, page.findViewById(R.id.close).getVisibility());

        CustomWebViewActivity video = page("https://download.example/video/baduanjin.mp4");
        assertEquals("https://download.example/video/baduanjin.mp4", loaded(video));
        video.findViewById(R.id.close).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void theBridgeOpensTheScreensThePageAsksFor() {
        // The user's token is kept so it can be checked later as the sign in the login reply.
        UserInfoBean.DataBean me = loginAs(1);
        CustomWebViewActivity page = page("https://mall.example/wap#/Cart");
        CustomWebViewActivity.AndroidtoJs android = bridge(page);
        android.openWebView("https://mall.example/wap#/Travel");
        // openWebView starts a new instance of this same activity, with the url in its "url"
        // extra.
        assertEquals("https://mall.example/wap#/Travel", started(page, CustomWebViewActivity.class).getStringExtra("url"));
        android.goLogin("");
        // Login is asked for with doNotGoHome set to true.
        assertTrue(started(page, LoginActivity.class).getBooleanExtra("doNotGoHome", false));
        android.learnCourse("3");
        assertEquals("3", started(page, HealthCourseDetailActivity.class).getStringExtra("HealthCourseDetailActivity_CourseId"));
        // courseRebuy leads to the same course detail screen and extra as learnCourse.
        android.courseRebuy("2");
        assertEquals("2", started(page, HealthCourseDetailActivity.class).getStringExtra("HealthCourseDetailActivity_CourseId"));
        android.goodsDetail("4");
        assertEquals("4", started(page, ProductDetailActivity.class).getStringExtra(ProductDetailActivity.EXTRA_ID));
        android.goSetPayPassword("");
        started(page, SetPayPasswordActivity.class);
        android.goProduct("");
        started(page, HomeActivity.class);
        android.callPhone("4008001234");
        Intent dial = shadowOf(page).getNextStartedActivity();
        // The number is opened in the dialer with ACTION_DIAL, so no call is placed.
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getData());
        android.goUserHome("2");
        assertEquals("2", started(page, AnchorActivity.class).getStringExtra("id"));
        android.goLive("{\"chat_room_id\":1}");
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity().getComponent() != null)); // past the page's permission request
        // The room JSON from the page is passed on as a parcelable RoomBean.DataBean under "bean",
        // and it keeps chat_room_id 1.
        assertEquals(1, ((RoomBean.DataBean) started(page, LiveActivity.class).getParcelableExtra("bean")).getChat_room_id());

        android.requestAuth("");
        // On the site, requestAuth replies by calling loginHandler with the user's id and token.
        assertEquals("javascript:loginHandler({\"user_id\":\"1\",\"sign\":\"" + me.getToken() + "\"})", loaded(page));
        WebView web = page.findViewById(R.id.web);
        // The page's client loads this off-site url itself, so it becomes the current page and the
        // last loaded url.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/a");
        android.requestAuth("");
        assertEquals("https://elsewhere.example/a", loaded(page)); // a page off the site gets no sign
        android.toggleLoading("1");
        // toggleLoading "1" shows a dialog, and "0" dismisses that same dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        android.toggleLoading("0");
        assertFalse(loading.isShowing());
        android.openMap("amapuri://route", "39.9", "116.4", "2", "天安门");
        // With no Amap installed, opening the map only gives a toast.
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        android.closePage("");
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePagePaysThroughTheBridgeAndBadJsonIsAPaymentError() {
        loginAs(1);
        CustomWebViewActivity page = page("https://mall.example/wap#/Pay");
        CustomWebViewActivity.AndroidtoJs android = bridge(page);
        android.payWithParams("{\"payment_type\":\"alipay\",\"data\":\"app_id=2021&biz_content=%7B%22out_trade_no%22%3A%2212%22%7D\"}");
        // The Alipay payment is not completed here, so the page gets payHandler(0) later on, which
        // is why the test waits.
        assertTrue(waitFor(() -> "javascript:payHandler(0)".equals(loaded(page))));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        android.payWithParams("{\"payment_type\":\"wechat\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx2\",\"noncestr\":\"n\",\"timestamp\":\"1600000000\",\"sign\":\"s\"}}");
        // Without WeChat installed, a WeChat payment stops at a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        android.payWithParams("{payment_type");
        // Malformed JSON gives a payment-error toast instead of an exception.
        assertEquals("支付异常", ShadowToast.getTextOfLatestToast());

        android.payCourseOrder("5");
        // payCourseOrder fetches the order detail for the given id, and the test waits for that
        // request.
        assertTrue(waitFor(() -> lastRequest("GET appserver.example course/order/detail") != null));
        assertTrue(lastRequest("course/order/detail").contains("course_order_id=5"));
    }

    @Test
    public void thePageSharesItsOwnLinkToWeChatAndAsksQQ() throws Exception {
        // WeChat must count as installed before the share to WeChat can go ahead.
        installWeChat();
        loginAs(1);
        CustomWebViewActivity page = page("https://mall.example/wap#/Goods?id=1");
        bridge(page).openShareView("{\"title\":\"新疆有机红枣\",\"description\":\"一级灰枣\",\"linkUrl\":\"https://mall.example/wap#/Goods?id=1\"}");
        // The share carries the title and linkUrl taken from the JSON.
        assertEquals("新疆有机红枣 https://mall.example/wap#/Goods?id=1 0", shareTo(R.id.share_wechat_layout));
        bridge(page).openShareView("{}");
        // lastShare is cleared so the check below sees only the share this click makes.
        Tencent.lastShare = null;
        popup().getContentView().findViewById(R.id.share_qq_layout).performClick();
        // With "{}" there is no link, and the QQ share url ends with the sharing user's uid.
        assertTrue(Tencent.lastShare.getString("targetUrl").endsWith("invite_uid=1&type=0"));
        assertFalse(popup().isShowing());
    }
}
