/*
 * Checks what the home screen's extras lead to: banner pages, the shortcut grid, a news row that
 * plays audio, and the scan icon. Each test launches home through AppHost and reads each started
 * screen with Screens.started, which takes the next started intent so later checks see only later
 * starts. Requests the app sends are read back with lastRequest. Banners are added to
 * StandInServer.data() before launch so home loads them. Scanning runs the capture screen on a
 * given bitmap and feeds its result back to home.
 */
package com.zalmedor.yangyu.app.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Checkable;

import com.alibaba.fastjson.JSONObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;
import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.im.ConversationListActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseHomeActivity;
import com.zalmedor.yangyu.app.health.my.CaptureActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsHomeActivity;
import com.zalmedor.yangyu.app.ui.store.PromoteProductActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import standin.AppHost;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static com.zalmedor.yangyu.app.search.Screens.click;
import static com.zalmedor.yangyu.app.search.Screens.find;
import static com.zalmedor.yangyu.app.search.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeExtrasTest extends AppTest {

    /**
     * Clicks the banner page shown at that pager position.
     */
    private static void clickBanner(Activity home, int position) {
        Banner banner = home.findViewById(R.id.banner);
        // Auto-play is stopped first so the pager cannot move between setting the page and
        // clicking it.
        banner.stopAutoPlay();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's first child is its ViewPager; jumping without smooth scrolling places the
        // page at once.
        pager.setCurrentItem(position, false);
        // Idling the main looper for 100 ms lets the pager lay out the new page before the click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the pager's scroll offset; only
            // that child is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    /**
     * The current page of home_vp, which is how a banner or shortcut switching home's tab is seen.
     */
    private static int tab(Activity home) {
        return ((ViewPager) home.findViewById(R.id.home_vp)).getCurrentItem();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBannerOpensWhatItsUrlNames() {
        // The two banners are added to the server data before launch, with sort 4 and 5, so home
        // loads them with the rest.
        List<Object> banners = (List<Object>) StandInServer.data().get("banners");
        banners.add(new JSONObject().fluentPut("place", "home").fluentPut("sort", 4).fluentPut("title", "名医直播")
                .fluentPut("url", "https://appserver.example/v1/api/live/in?room_id=7"));
        banners.add(new JSONObject().fluentPut("place", "home").fluentPut("sort", 5).fluentPut("title", "八段锦教学")
                .fluentPut("url", "https://download.example/video/baduanjin.mp4"));
        Activity home = AppHost.launch();
        clickBanner(home, 0);
        assertEquals("https://app.example/wap#/ArticleDetail?id=1&type=2", started(home, CustomWebViewActivity.class).getStringExtra("url"));
        // Position 2 opens a product screen with extra_id 1.
        clickBanner(home, 2);
        assertEquals("1", started(home, ProductDetailActivity.class).getStringExtra("extra_id"));
        // Position 4 holds the video banner; PlayActivity gets its url and title.
        clickBanner(home, 4);
        Intent play = started(home, PlayActivity.class);
        assertEquals("https://download.example/video/baduanjin.mp4 八段锦教学", play.getStringExtra("url") + " " + play.getStringExtra("title"));
        // Position 3 holds the live banner, which sends a logged-out user to LoginActivity.
        clickBanner(home, 3);
        started(home, LoginActivity.class);
        loginAs(1);
        // After loginAs(1) the same banner sends a GET to live/in carrying room_id=7 instead of
        // opening the login screen.
        clickBanner(home, 3);
        assertTrue(waitFor(() -> lastRequest("GET appserver.example live/in") != null));
        assertTrue(lastRequest("live/in").contains("room_id=7"));
        // Position 1 opens no screen; it switches home to tab 1.
        clickBanner(home, 1);
        assertEquals(1, tab(home));
    }

    @Test
    public void theShortcutGridOpensItsScreensAndTabs() {
        // Every click is followed by started, which consumes the start so the next assertion sees
        // only its own screen.
        Activity home = AppHost.launch();
        home.findViewById(R.id.health_news_play_all).performClick();
        started(home, HealthNewsHomeActivity.class);
        home.findViewById(R.id.health_news_play_all2).performClick();
        started(home, HealthNewsHomeActivity.class);
        home.findViewById(R.id.health_course).performClick();
        started(home, HealthCourseHomeActivity.class);
        // div_tv appears only after home has loaded, so the test waits for it before clicking.
        assertTrue(waitFor(() -> home.findViewById(R.id.div_tv) != null));
        home.findViewById(R.id.div_tv).performClick();
        started(home, HealthCourseHomeActivity.class);
        home.findViewById(R.id.home_travel).performClick();
        Intent travel = started(home, PromoteProductActivity.class);
        // The travel shortcut opens product promotion with id 11 and its title.
        assertEquals("11 旅游产品", travel.getStringExtra("extra_id") + " " + travel.getStringExtra("extra_title"));
        home.findViewById(R.id.message).performClick();
        started(home, ConversationListActivity.class);
        home.findViewById(R.id.home_shop).performClick();
        // home_shop switches to tab 2, and home_ll followed by home_fubo switches to tab 1.
        assertEquals(2, tab(home));
        home.findViewById(R.id.home_ll).performClick();
        home.findViewById(R.id.home_fubo).performClick();
        assertEquals(1, tab(home));
    }

    /**
     * Gives -1 while the controller has no playback state yet, so waitFor can poll before the
     * session reports anything.
     */
    private static int state(MediaControllerCompat player) {
        return player.getPlaybackState() == null ? -1 : player.getPlaybackState().getState();
    }

    @Test
    public void aNewsRowPlaysItsAudioAndCountsAView() {
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; this gives the news audio a duration of 240000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://download.example/voice/news2.mp3"), new ShadowMediaPlayer.MediaInfo(240000, 0));
        Activity home = AppHost.launch();
        assertTrue(waitFor(() -> find(home, "每天走多少步最健康") != null));
        click(home, "每天走多少步最健康");
        MediaControllerCompat player = MediaControllerCompat.getMediaController(home);
        // Playing is confirmed both by the session's state and by the row turning checked.
        assertTrue(waitFor(() -> state(player) == PlaybackStateCompat.STATE_PLAYING
                && ((Checkable) find(home, "每天走多少步最健康")).isChecked()));
        // Starting playback also posts a view for news_id=2.
        assertTrue(lastRequest("POST appserver.example healthnews-view").contains("news_id=2"));

        // A second tap on the same row stops playback.
        click(home, "每天走多少步最健康");
        assertTrue(waitFor(() -> state(player) == PlaybackStateCompat.STATE_STOPPED));
    }

    /** Taps the scan icon and the camera sees the picture; the scanner's result goes back to the home screen. */
    private static void scan(Activity home, Bitmap picture) {
        // The icon with id city starts the capture screen for a result.
        home.findViewById(R.id.city).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The same start is also dropped from the plain started list, so later started and peek
        // checks see only what the result leads to.
        shadowOf(home).getNextStartedActivity();
        // The frame is set before the scanner starts so the capture fragment decodes this picture.
        CaptureFragment.pendingFrame = picture;
        Activity scanner = AppHost.start(asked.intent);
        // The scanner finishes itself once it has a result; its result code and intent are then
        // delivered to home.
        assertTrue(waitFor(scanner::isFinishing));
        shadowOf(home).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningAProductCodeOpensItsProductAndAnUnknownCodeSaysSo() {
        Activity home = AppHost.launch();
        // A code holding "2" is looked up with goods-skuFindId and opens product 2.
        scan(home, CodeUtils.createImage("2", 300, 300, null));
        // The product opens only after the lookup answers, hence the wait before reading the
        // started intent.
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals("2", started(home, ProductDetailActivity.class).getStringExtra("extra_id"));
        assertTrue(lastRequest("goods-skuFindId").contains("sku=2"));

        // An unknown code shows the not-found toast, after its lookup returns.
        scan(home, CodeUtils.createImage("6901234567892", 300, 300, null));
        assertTrue(waitFor(() -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast())));
        scan(home, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        // An empty bitmap fails to decode and the toast is read at once, without waiting.
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // Neither failing scan starts a screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
