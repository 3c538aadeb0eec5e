/*
 * Covers sign-in from LoginActivity: phone plus SMS code, the birthday step of a first login,
 * WeChat sign-in with a one-time phone binding, the agreement links, logging out from two screens,
 * and an expired token. SMS codes are read from StandInServer's outbox, and user state is checked
 * both in the server's data and in LoginUserBean. enterCode and weChatAnswers replay the steps a
 * user or the WeChat app would take. Birthdays are entered with tapWheel, which steps wheels by a
 * row height.
 */
package com.zalmedor.yangyu.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.activity.login.BindPhoneActivity;
import com.zalmedor.yangyu.app.activity.login.BirthdayActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.my.MyFansActivity;
import com.zalmedor.yangyu.app.activity.my.MySettingsActivity;
import com.zalmedor.yangyu.app.activity.my.setting.SettingActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.view.LogoutDialog;
import com.zalmedor.yangyu.app.view.ValidateWrongDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTest {

    /** From LoginActivity: the phone gets a code, ValidateActivity takes it; the screen after it is returned. */
    private static Activity enterCode(Activity login, String phone) {
        type(login, "login_et_phone", phone);
        click(login, "login_btn_send");
        Activity validate = next(login);
        // Typing the whole code submits it; no button is pressed.
        type(validate, "validate_password_view", StandInServer.smsOutbox().get(phone));
        return validate;
    }

    @Test
    public void phoneAndCodeLogInAndTheMyTabShowsTheUser() {
        Activity home = AppHost.launch();
        // While logged out, tapping school_ll opens LoginActivity.
        click(home, "school_ll");
        Activity login = next(home);
        type(login, "login_et_phone", "13800000001");
        click(login, "login_btn_send");
        Activity validate = next(login);
        assertEquals("发送至手机13800000001", text(validate, "textView8"));
        String code = StandInServer.smsOutbox().get("13800000001");
        // The wrong code is sure to differ from the sent one: 0000, or 1111 when the real code is
        // 0000.
        type(validate, "validate_password_view", code.equals("0000") ? "1111" : "0000");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ValidateWrongDialog));
        assertFalse(LoginUserBean.getInstance().isLogin());

        type(validate, "validate_password_view", code);
        assertTrue(waitFor(validate::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(validate).getResultCode());
        assertEquals(1, LoginUserBean.getInstance().getId());
        // Returning the validate screen's OK result makes the login screen finish.
        returnResult(login, validate);
        assertTrue(login.isFinishing());
        click(home, "school_ll");
        // The name loads over the network, so the test waits for it.
        assertTrue(waitFor(() -> "李华".equals(text(home, "user_name_tv"))));
    }

    @Test
    public void firstLoginAsksForTheBirthday() {
        Activity login = open(LoginActivity.class, null);
        // An unseeded phone counts as a first login, so the next screen is BirthdayActivity.
        Activity validate = enterCode(login, "13900000022");
        Activity birthday = next(validate);
        assertTrue(birthday instanceof BirthdayActivity);
        assertTrue(validate.isFinishing());
        click(birthday, "birthday_btn");
        assertTrue(toastShows("请先选择出生日期"));

        // This is the row height tapWheel steps by: 2 × 18 dp in pixels. Under AppTest's xhdpi
        // qualifier the density is 2, so it is 72 px.
        float row = 2 * 18 * birthday.getResources().getDisplayMetrics().density;
        tapWheel(view(birthday, "wheelview1"), 2, row);
        tapWheel(view(birthday, "wheelview2"), 1, row);
        tapWheel(view(birthday, "wheelview3"), 30, row);
        // From the wheels' starting date of 1970-01-01, steps of 2, 1 and 30 give 1972-02-31, a
        // day February lacks.
        assertEquals("1972-02-31", text(birthday, "birthday_birthday"));
        click(birthday, "birthday_btn");
        assertTrue(toastShows("请选择正确的出生日期"));
        // The invalid date is refused before the server stores anything.
        assertNull(record("users", "mobile", "13900000022").get("birthday"));
        tapWheel(view(birthday, "wheelview3"), -30, row);
        tapWheel(view(birthday, "wheelview2"), 3, row);
        // Day 31 − 30 = 1 and month 2 + 3 = 5 give a valid 1972-05-01.
        assertEquals("1972-05-01", text(birthday, "birthday_birthday"));
        click(birthday, "birthday_btn");
        assertEquals(HomeActivity.class.getName(), started(birthday).getComponent().getClassName());
        assertEquals("1972-05-01", record("users", "mobile", "13900000022").get("birthday"));
        assertEquals("1972-05-01", LoginUserBean.getInstance().getDataBean().getBirthday());
        assertTrue(LoginUserBean.getInstance().isLogin());
    }

    /** What WeChat hands back to the app's WXEntryActivity after the user allowed the sign-in. */
    private static void weChatAnswers(String code) {
        // Builds the intent WXEntryActivity gets from the WeChat app. It carries the SendAuth
        // response as a bundle, plus message fields naming the sender package, the SDK version,
        // the content and a checksum.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp", pkg = RuntimeEnvironment.getApplication().getPackageName();
        AppHost.start(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm")));
    }

    @Test
    public void weChatLoginBindsAPhoneOnceThenLogsInStraightAway() {
        Activity login = open(LoginActivity.class, null);
        click(login, "login_wechat");
        weChatAnswers("wx-code-of-zhao");
        Activity bind = next(login);
        assertTrue(bind instanceof BindPhoneActivity);
        // The openid is taken from the first token the server issued for this code.
        Object openid = ((Map<?, ?>) ((List<?>) StandInServer.data().get("wx_tokens")).get(0)).get("openid");
        Map<String, Object> user = record("users", "openid", openid);
        // The new account's nickname is 微信用户 plus characters 1 to 4 of the openid. For example,
        // "o7a3b9" gives 微信用户7a3b.
        assertEquals("微信用户" + openid.toString().substring(1, 5), user.get("nick_name"));
        assertNull(user.get("mobile"));

        type(bind, "bind_phone_phone", "13900000011");
        click(bind, "bind_phone_btn_validate");
        assertTrue(waitFor(() -> StandInServer.smsOutbox().containsKey("13900000011")));
        String code = StandInServer.smsOutbox().get("13900000011");
        // The field holds no more than the code's length, so the extra 0 is dropped.
        type(bind, "bind_phone_validate", code + "0");
        assertEquals(code, text(bind, "bind_phone_validate"));
        click(bind, "bind_phone_btn_bind");
        assertTrue(toastShows("绑定手机号成功"));
        // user is the server's live record, so the binding shows up in it directly.
        assertEquals("13900000011", user.get("mobile"));
        Activity birthday = next(bind);
        assertTrue(birthday instanceof BirthdayActivity);
        assertEquals(user.get("id"), LoginUserBean.getInstance().getId());
        @SuppressWarnings("unchecked") List<Map<String, Object>> users = (List<Map<String, Object>>) StandInServer.data().get("users");
        users.remove(user); // the account is gone meanwhile, so the server refuses the date
        tapWheel(view(birthday, "wheelview2"), 3, 2 * 18 * birthday.getResources().getDisplayMetrics().density);
        click(birthday, "birthday_btn");
        // The server refuses the date, the user is asked to log in, and no screen is started.
        assertTrue(toastShows("请先登录"));
        assertNull(shadowOf(birthday).getNextStartedActivity());
        // The record is restored so the second WeChat sign-in finds the bound account.
        users.add(user);

        LoginUserBean.getInstance().reset();
        Activity again = open(LoginActivity.class, null);
        click(again, "login_wechat");
        weChatAnswers("wx-code-of-zhao");
        // With a phone already bound, the same WeChat code goes straight to HomeActivity, skipping
        // the bind and birthday screens.
        assertEquals(HomeActivity.class.getName(), started(again).getComponent().getClassName());
        assertEquals("13900000011", LoginUserBean.getInstance().getMobile());
        assertEquals(user.get("id"), LoginUserBean.getInstance().getId());
    }

    @Test
    public void agreementsOpenInTheWebView() {
        Activity login = open(LoginActivity.class, null);
        // Each pair holds a link's view id and the query expected in the article URL.
        for (String[] link : new String[][]{{"login_use_protocol", "id=4&type=4"}, {"login_privacy", "id=3&type=3"}}) {
            click(login, link[0]);
            Activity web = next(login);
            assertTrue(web instanceof CustomWebViewActivity);
            WebView page = (WebView) view(web, "web");
            assertEquals("https://sample-app.example/wap#/ArticleDetail?" + link[1], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void logOutFromTheProfileAndFromTheSettings() {
        loginAs(1);
        Activity home = AppHost.launch();
        click(home, "school_ll");
        click(home, "my_self_center");
        Activity profile = next(home);
        assertTrue(profile instanceof MySettingsActivity);
        // Logging out from the profile takes effect at once and closes the screen.
        click(profile, "logout_btn");
        assertFalse(LoginUserBean.getInstance().isLogin());
        assertTrue(profile.isFinishing());

        loginAs(2);
        Activity settings = open(SettingActivity.class, null);
        click(settings, "setting_logout");
        LogoutDialog dialog = (LogoutDialog) ShadowDialog.getLatestDialog();
        // The settings screen asks first through LogoutDialog; confirming logs out and returns
        // home with from=logout.
        dialog.findViewById(AppHost.id("dialog_clear_confirm")).performClick();
        assertFalse(LoginUserBean.getInstance().isLogin());
        Intent back = started(settings);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("logout", back.getStringExtra("from"));
    }

    @Test
    public void anExpiredLoginSendsTheUserToLogIn() {
        loginAs(1);
        Activity home = AppHost.launch();
        // The saved token is spoiled after login, so MyFansActivity's request is rejected.
        LoginUserBean.getInstance().getDataBean().setToken("expired");
        open(MyFansActivity.class, null);
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        // The rejected request opens LoginActivity with doNotGoHome set and drops the saved login.
        assertTrue(login.getIntent().getBooleanExtra("doNotGoHome", false));
        assertFalse(LoginUserBean.getInstance().isLogin());
    }
}
