/*
 * Checks what the app shows right after launch against the StandInServer's seeded data: the home
 * tab's courses and banner, two further tabs, the login gate of the my tab, the profile after
 * login, and the update dialog. Tests that change seeded records do so before AppHost.launch, so
 * the requests made at launch already see the change.
 */
package com.zalmedor.yangyu.app.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.view.UpdateAppDialog;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /**
     * Every text under the window's decor view, one per line, so a single contains check can match
     * a label and its value together.
     */
    private static String shown(Activity a) {
        return String.join("\n", AppHost.texts(a.getWindow().getDecorView()));
    }

    /**
     * Clicks the tab with that id and waits until the text expected of it shows, failing with the
     * screen's text.
     */
    private static void tab(Activity home, int id, String expected) {
        home.findViewById(id).performClick();
        assertTrue(shown(home), waitFor(() -> shown(home).contains(expected)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seeded(String list, int index) {
        return ((List<Map<String, Object>>) StandInServer.data().get(list)).get(index);
    }

    @Test
    public void startShowsTheStandInsHomeFuboAndShopAndMyNeedsLogin() {
        Activity home = AppHost.launch();
        assertTrue(home instanceof HomeActivity);
        assertTrue(waitFor(() -> shown(home).contains("row: 中医养生入门 | 张明 | 免费 | 1520人加入学习")));
        String text = shown(home);
        assertTrue(text, text.contains("row: 春季养肝的五个小习惯") && text.contains("row: 每天走多少步最健康")
                && text.contains("row: 高血压的饮食调理 | 刘芳 | ¥19.90/12讲"));
        Banner banner = home.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and three pages are expected from the seeded
        // data.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        tab(home, R.id.order_ll, "一分钟学会护眼操");
        assertTrue(shown(home).contains("王芳"));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());

        tab(home, R.id.forum_ll, "新疆有机红枣");
        text = shown(home);
        // Of the two coupon texts, only the one for 99 may show.
        assertTrue(text, text.contains("滋补养生 | 健康食品 | 保健器械 | 旅游产品") && text.contains("五谷杂粮礼盒")
                && text.contains("满99元可用") && !text.contains("满50元可用"));

        home.findViewById(R.id.school_ll).performClick();
        // Without a login the my tab starts LoginActivity instead of showing a profile, and the
        // unchanged version data brings no update dialog.
        assertTrue(AppHost.follow(home) instanceof LoginActivity);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
    }

    @Test
    public void myTabShowsTheLoggedInUsersProfileAndTheStartConnectsIm() {
        loginAs(1);
        // The nick name changes after loginAs but before launch, so the name shown proves the my
        // tab reads the seeded user record.
        seeded("users", 0).put("nick_name", "李华华");
        Activity home = AppHost.launch();
        // The launch itself connects the IM client, which then reports user 1 as current.
        assertEquals("1", io.rong.imlib.StandInServer.getCurrentUserId());
        home.findViewById(R.id.school_ll).performClick();
        TextView name = home.findViewById(R.id.user_name_tv);
        assertTrue(waitFor(() -> "李华华".contentEquals(name.getText())));
    }

    @Test
    public void aNewerVersionInTheTableShowsTheUpdateDialog() {
        // With version_i set to 19 in the first app_versions record, launch shows the update
        // dialog carrying that record's update log.
        seeded("app_versions", 0).put("version_i", 19);
        seeded("app_versions", 0).put("update_log", "修复了若干问题");
        AppHost.launch();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_explain_txt)).getText().toString().contains("修复了若干问题"));
    }
}
