/*
 * Runs the account screens end to end against StandInServer: registration, resetting a forgotten
 * password, changing the login password, real-name verification and setting the pay password. Each
 * test types into views found by id name and clicks. It then checks the toast, whether the screen
 * finished, and the record the server stored. Every test starts from AppTest's fresh state, so
 * seeded users 1 and 2 still have their seeded passwords.
 */
package com.zalmedor.yangyu.app.account;

import android.app.Activity;

import com.zalmedor.yangyu.app.activity.my.ChangePwdActivity;
import com.zalmedor.yangyu.app.activity.my.RealNameActivity;
import com.zalmedor.yangyu.app.activity.my.SetPayPasswordActivity;
import com.zalmedor.yangyu.app.activity.login.ConfirmPhoneActivity;
import com.zalmedor.yangyu.app.activity.login.ReSetPwdActivity;
import com.zalmedor.yangyu.app.activity.login.RegisterActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.GoRealNameEvent;
import com.zalmedor.yangyu.app.event.GoSetPayPasswordEvent;

import org.junit.Test;

import java.util.Map;

import de.greenrobot.event.EventBus;
import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ScreenTest {

    @Test
    public void registerWithAPassword() {
        Activity register = open(RegisterActivity.class, null);
        // With the phone field empty, sending a code must be refused with a toast.
        click(register, "send_btn");
        assertTrue(toastShows("请输入手机号"));
        type(register, "phone_et", "13900000033");
        click(register, "send_btn");
        // The code is read back from the server's SMS outbox, keyed by phone number.
        assertTrue(waitFor(() -> StandInServer.smsOutbox().containsKey("13900000033")));
        type(register, "ver_code_et", StandInServer.smsOutbox().get("13900000033"));
        type(register, "password_et", "pass123");
        // The confirmation differs by one character, so commit is refused and the screen stays
        // open for the retry.
        type(register, "confirm_pwd_et", "pass124");
        click(register, "commit_btn");
        assertTrue(toastShows("两次密码不一致"));

        type(register, "confirm_pwd_et", "pass123");
        click(register, "commit_btn");
        // waitFor is needed because the register answer arrives on the main looper.
        assertTrue(waitFor(register::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("pass123", record("users", "mobile", "13900000033").get("password"));
        // Only the first line of the request is checked, so the password must travel in the body
        // and not in the query.
        assertFalse(lastRequest("register/account").split("\n")[0].contains("pass123")); // the password goes in the body
        // Registration ends with RESULT_OK but leaves the user logged out.
        assertFalse(LoginUserBean.getInstance().isLogin());
    }

    @Test
    public void resetAForgottenPassword() {
        Activity confirm = open(ConfirmPhoneActivity.class, null);
        type(confirm, "phone_et", "13800000001");
        click(confirm, "send_btn");
        assertTrue(waitFor(() -> StandInServer.smsOutbox().containsKey("13800000001")));
        type(confirm, "ver_code_et", StandInServer.smsOutbox().get("13800000001"));
        click(confirm, "right_tv");
        Activity reset = next(confirm);
        assertTrue(reset instanceof ReSetPwdActivity);
        type(reset, "pwd_et", "new456");
        type(reset, "confirm_pwd_et", "new456");
        click(reset, "right_tv");
        assertTrue(waitFor(reset::isFinishing));
        // Handing the reset result back to the confirm screen closes it too, so the user returns
        // past both screens.
        returnResult(confirm, reset);
        assertTrue(confirm.isFinishing());
        assertEquals("new456", record("users", "id", 1).get("password"));
        assertFalse(lastRequest("forget/mobi").split("\n")[0].contains("new456"));
        assertFalse(LoginUserBean.getInstance().isLogin());
    }

    @Test
    public void changeTheLoginPasswordGivingTheOldOne() {
        loginAs(1);
        Activity change = open(ChangePwdActivity.class, null);
        // With a wrong old password the server refuses, and the screen stays open.
        type(change, "old_pwd_et", "abc999");
        type(change, "pwd_et", "xyz789");
        type(change, "confirm_pwd_et", "xyz789");
        click(change, "right_tv");
        assertTrue(toastShows("原密码错误"));
        assertFalse(change.isFinishing());

        // Only the old password is retyped; the new and confirm fields still hold xyz789.
        type(change, "old_pwd_et", "abc123");
        click(change, "right_tv");
        assertTrue(toastShows("密码修改成功"));
        assertTrue(change.isFinishing());
        assertEquals("xyz789", record("users", "id", 1).get("password"));
    }

    @Test
    public void realNameWithThreePhotos() {
        loginAs(2);
        Activity home = AppHost.launch();
        // The real-name screen is reached by posting GoRealNameEvent while the home screen runs.
        EventBus.getDefault().post(new GoRealNameEvent());
        Activity realName = next(home);
        assertTrue(realName instanceof RealNameActivity);
        type(realName, "name_et", "王芳");
        type(realName, "num_et", "11010519851102002X");
        // With two of the three photos picked, commit is refused, so all three are required.
        pick(realName, "image_one_rl");
        pick(realName, "image_two_rl");
        click(realName, "commit_btn");
        assertTrue(toastShows("请选择身份证图片"));

        pick(realName, "image_three_rl");
        click(realName, "commit_btn");
        assertTrue(toastShows("申请成功"));
        Map<String, Object> user = record("users", "id", 2);
        assertEquals("11010519851102002X", user.get("cid"));
        // auth_status becomes 1 after the application. cid_person holds the URL of a photo
        // recorded in the uploads table.
        assertEquals(1, user.get("auth_status"));
        assertTrue(record("uploads", "url", user.get("cid_person")) != null);
    }

    @Test
    public void setThePayPassword() {
        loginAs(2);
        Activity home = AppHost.launch();
        // The pay password screen is reached through GoSetPayPasswordEvent posted on the home
        // screen.
        EventBus.getDefault().post(new GoSetPayPasswordEvent());
        Activity pay = next(home);
        assertTrue(pay instanceof SetPayPasswordActivity);
        type(pay, "password_et", "246810");
        type(pay, "confirm_pwd_et", "246810");
        click(pay, "commit_btn");
        assertTrue(toastShows("设置成功"));
        assertEquals("246810", record("users", "id", 2).get("pay_password"));
    }
}
