/*
 * Walks through the My tab's screens as user 1: editing the profile, changing the bound phone,
 * favourites, follows, settings with cache and help, the update check and the agreement pages.
 * Views are looked up by id name through the ScreenTest helpers, and each new screen is followed
 * with next. A child screen's result is handed back with returnResult before its parent is
 * checked. Server data is read with record and StandInServer.data(), and some tests rewrite it,
 * such as the token or app_versions, to drive failure paths.
 */
package com.zalmedor.yangyu.app.my;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalmedor.yangyu.app.account.ScreenTest;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.my.AgreementActivity;
import com.zalmedor.yangyu.app.activity.my.ChangePhoneActivity2;
import com.zalmedor.yangyu.app.activity.my.EditNickNameActivity;
import com.zalmedor.yangyu.app.activity.my.setting.AboutActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ScreenTest {

    /** The app started with user 1 logged in, on the My tab. */
    private static Activity myTab() {
        loginAs(1);
        Activity home = AppHost.launch();
        // school_ll switches home to the My tab.
        click(home, "school_ll");
        return home;
    }

    @Test
    public void editTheProfile() {
        Activity home = myTab();
        click(home, "my_self_center");
        Activity settings = next(home);
        click(settings, "my_settings_nick_ll");
        Activity nick = next(settings);
        assertTrue(nick instanceof EditNickNameActivity);
        type(nick, "nick_et", "");
        click(nick, "button2");
        assertTrue(toastShows("昵称不能为空"));
        assertFalse(nick.isFinishing());
        // The refused empty nickname leaves the session's nickname unchanged.
        assertEquals("李华", LoginUserBean.getInstance().getNick_name());
        type(nick, "nick_et", "小华");
        click(nick, "button2");
        assertTrue(waitFor(nick::isFinishing));
        // returnResult passes the nickname screen's result back to settings, which is how the new
        // name reaches nick_name_et.
        returnResult(settings, nick);
        assertEquals("小华", text(settings, "nick_name_et"));

        pick(settings, "avatar_ll");
        // The avatar counts as uploaded only when user 1's upload row has a url equal to the
        // avatarUrl that settings now holds.
        assertTrue(waitFor(() -> record("uploads", "user_id", 1) != null && record("uploads", "user_id", 1).get("url").equals(avatarOf(settings))));
        click(settings, "sex_ll");
        ListView sexes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 1 of the gender list shows on screen and is saved as gender "2" below.
        sexes.performItemClick(null, 1, 1);
        assertEquals("女", text(settings, "sex_tv"));
        click(settings, "age_ll");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View year = find(picker, com.bigkoo.pickerview.lib.WheelView.class);
        // Tapping above the centre of the year wheel changes the selected year, so the birthday no
        // longer equals the stored 1990-05-20.
        tapWheel(year, -3, year.getHeight() / 7f);
        clickText(picker, "确定");
        String birthday = text(settings, "birth_tv");
        assertNotEquals("1990-05-20", birthday);

        // The token is replaced, so the save runs with a value the server answers with a login
        // prompt.
        LoginUserBean.getInstance().getDataBean().setToken("expired");
        click(settings, "right_tv");
        assertTrue(toastShows("请先登录")); // refused: nothing is kept and the screen stays
        assertFalse(settings.isFinishing());
        // Logging in again restores the token, and the same unsaved edits are then saved together.
        loginAs(1);
        click(settings, "right_tv");
        assertTrue(waitFor(settings::isFinishing));
        Map<String, Object> me = record("users", "id", 1);
        assertEquals("小华", me.get("nick_name"));
        assertEquals("2", me.get("gender"));
        assertEquals(birthday, me.get("birthday"));
        assertEquals(record("uploads", "user_id", 1).get("url"), me.get("avatar"));
        // The saved user row holds every edit, and the session's avatar matches the stored one.
        assertEquals(me.get("avatar"), LoginUserBean.getInstance().getAvatar());
    }

    /** The avatar MySettingsActivity will save: the upload's address once its answer is in. */
    private static Object avatarOf(Activity settings) {
        try {
            // The field is looked up on the exact runtime class, so a renamed field fails with
            // IllegalStateException rather than returning a wrong value.
            java.lang.reflect.Field avatar = settings.getClass().getDeclaredField("avatarUrl");
            avatar.setAccessible(true);
            return avatar.get(settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void changeTheBoundPhone() {
        Activity home = myTab();
        click(home, "my_self_center");
        Activity settings = next(home);
        click(settings, "tel_ll");
        Activity check = next(settings);
        // The check screen starts filled with the current mobile.
        assertEquals("13800000001", text(check, "change_phone_phone_et"));
        click(check, "change_phone_validate_btn");
        assertTrue(waitFor(() -> StandInServer.smsOutbox().containsKey("13800000001")));
        String code = StandInServer.smsOutbox().get("13800000001");
        // Whichever of 1111 and 0000 differs from the code sent to the old number is typed, so the
        // entry is sure to be wrong.
        type(check, "change_phone_validate_et", code.equals("0000") ? "1111" : "0000");
        click(check, "change_phone_send_btn");
        assertTrue(toastShows("验证码错误"));

        type(check, "change_phone_validate_et", code);
        click(check, "change_phone_send_btn");
        // The right code moves on to ChangePhoneActivity2 for the new number.
        Activity change = next(check);
        assertTrue(change instanceof ChangePhoneActivity2);
        type(change, "change_phone_phone_et", "13900000044");
        click(change, "change_phone_validate_btn");
        assertTrue(waitFor(() -> StandInServer.smsOutbox().containsKey("13900000044")));
        type(change, "change_phone_validate_et", StandInServer.smsOutbox().get("13900000044"));
        click(change, "change_phone_send_btn");
        assertTrue(waitFor(change::isFinishing));
        // Results go back up two screens, innermost first, so settings ends up showing the new
        // number.
        returnResult(check, change);
        returnResult(settings, check);
        assertEquals("13900000044", text(settings, "tel_tv"));
        assertEquals("13900000044", record("users", "id", 1).get("mobile"));
        click(settings, "right_tv");
        assertTrue(waitFor(settings::isFinishing));
        // After settings saves, the session holds the new mobile as well.
        assertEquals("13900000044", LoginUserBean.getInstance().getMobile());
    }

    @Test
    public void favouritesOfEachKind() {
        Activity home = myTab();
        click(home, "collect_ll");
        Activity collect = next(home);
        List<Fragment> tabs = ((FragmentActivity) collect).getSupportFragmentManager().getFragments();
        String[][] expected = {{"春季养肝的五个小习惯", "每天走多少步最健康"}, {"中医养生入门"}, {"桂林山水三日游"}, {"新疆有机红枣"}};
        // The four fragments are checked in the order the manager lists them, each for its
        // expected favourite titles, with each title polled.
        for (int i = 0; i < 4; i++) {
            View tab = tabs.get(i).getView();
            for (String title : expected[i]) assertTrue(title, waitFor(() -> shown(tab).contains(title)));
        }
        // The fourth tab holds goods, and its first row starts the product detail with id "1".
        RecyclerView goods = tabs.get(3).getView().findViewById(AppHost.id("lrv"));
        goods.getChildAt(0).performClick();
        android.content.Intent detail = started(collect);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra(ProductDetailActivity.EXTRA_ID));
    }

    @Test
    public void followsAndUnfollow() {
        Activity home = myTab();
        click(home, "my_attention_ll");
        Activity follows = next(home);
        RecyclerView list = find(follows.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(waitFor(() -> shown(list).contains("王芳")));
        list.getChildAt(0).findViewById(AppHost.id("focus_btn")).performClick();
        // Unfollowing from the first row removes the entry from the list and leaves the follows
        // data empty.
        assertTrue(waitFor(() -> !shown(list).contains("王芳")));
        assertTrue(((List<?>) StandInServer.data().get("follows")).isEmpty());
    }

    @Test
    public void settingsCacheAboutAndQuestions() throws Exception {
        Activity home = myTab();
        try (FileOutputStream out = new FileOutputStream(new File(home.getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }
        click(home, "setting_ll");
        Activity settings = next(home);
        // The 2048-byte cache file reads as 2048 / 1024 = 2, shown as 2KB.
        assertEquals("2KB", text(settings, "textView61"));
        click(settings, "textView60");
        // Confirming the clear dialog deletes the file, and the size then reads 0KB.
        ShadowDialog.getLatestDialog().findViewById(AppHost.id("dialog_clear_confirm")).performClick();
        assertEquals("0KB", text(settings, "textView61"));
        assertFalse(new File(home.getCacheDir(), "cached.bin").exists());

        click(settings, "textView58");
        Activity about = next(settings);
        assertTrue(about instanceof AboutActivity);
        assertTrue(text(about, "about_version_tv").startsWith("版本号 "));

        click(settings, "textView59");
        Activity questions = next(settings);
        RecyclerView list = find(questions.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(waitFor(() -> shown(list).contains("支付密码忘记了怎么办？")));
        // The entry titled 平台公告 must not appear in the help list, so only the question articles
        // are listed.
        assertFalse(shown(list).contains("平台公告"));
        list.getChildAt(0).performClick();
        // A row opens the web screen at an article address built from id 11 and type 2.
        assertEquals("https://app.example/wap#/ArticleDetail?id=11&type=2", started(questions).getStringExtra("url"));
    }

    @Test
    public void updateCheckByHand() {
        loginAs(1);
        Activity settings = open(com.zalmedor.yangyu.app.activity.my.setting.SettingActivity.class, null);
        click(settings, "textView64");
        assertTrue(toastShows("当前是最新版本"));
        // Replacing app_versions with a plain string makes the next check fail, and the error
        // toast shows instead of the up-to-date one.
        StandInServer.data().put("app_versions", "broken");
        click(settings, "textView64");
        assertTrue(toastShows("请求出错"));
    }

    @Test
    public void agreementsOpenInTheWebView() {
        Activity agreements = open(AgreementActivity.class, null);
        // Each pair holds an entry's view id and the alias that ends the address the web view must
        // load.
        for (String[] row : new String[][]{{"pingtai_ll", "protocol"}, {"shop_xieyi_ll", "protocol_shop"}, {"zhibo_xieyi_ll", "protocol_live"}}) {
            click(agreements, row[0]);
            Activity web = next(agreements);
            assertTrue(web instanceof CustomWebViewActivity);
            assertEquals("https://app.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=" + row[1],
                    shadowOf((WebView) view(web, "web")).getLastLoadedUrl());
        }
    }
}
