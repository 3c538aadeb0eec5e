/*
 * Tests the search flow: the history screen with its hot words and suggestions, and the grouped
 * result screen whose rows and more links open their screens. The search history is kept in
 * SPUtils under SearchHistoryActivity.SpKeySearch and is read back after each search. Requests are
 * checked with lastRequest and word counts in StandInServer.data(). Setting the search field's
 * text is enough to start suggestions, and the search editor action runs the search itself.
 */
package com.zalmedor.yangyu.app.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.nate.customlibrary.utils.SPUtils;
import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.activity.fubo.MyFuboActivity;
import com.zalmedor.yangyu.app.activity.search.SearchHistoryActivity;
import com.zalmedor.yangyu.app.activity.search.SearchResultActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseHomeActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsHomeActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static com.zalmedor.yangyu.app.search.Screens.click;
import static com.zalmedor.yangyu.app.search.Screens.shown;
import static com.zalmedor.yangyu.app.search.Screens.started;
import static com.zalmedor.yangyu.app.search.Screens.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {
    /**
     * The application context, used for the history preferences and the package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens the result screen with that keyword after binding the media browser services.
     */
    private static SearchResultActivity results(String keyword) {
        Bundle extras = new Bundle();
        extras.putString(SearchResultActivity.ExtraKeyStr, keyword);
        AppHost.bindMediaBrowserServices(RuntimeEnvironment.getApplication().getPackageManager());
        return open(SearchResultActivity.class, extras);
    }

    /**
     * Setting the text directly fires the field's text listeners, which is what loads the
     * suggestion rows the tests wait for.
     */
    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.search)).setText(text);
    }

    @Test
    public void historyHotWordsAndSuggestionsOpenTheResults() {
        // The history is seeded before launch so the history screen shows it above the hot words.
        SPUtils.put(app, SearchHistoryActivity.SpKeySearch, Collections.singleton("八段锦"));
        Activity home = AppHost.launch();
        home.findViewById(R.id.search).performClick();
        Activity history = AppHost.follow(home);
        waitShown(history, "八段锦\n热门搜索\n养生\n高血压\n红枣\n太极拳");

        // ic_del clears both the shown history and the stored set.
        history.findViewById(R.id.ic_del).performClick();
        assertFalse(shown(history).contains("八段锦"));
        assertTrue(SPUtils.getSet(app, SearchHistoryActivity.SpKeySearch).isEmpty());

        // Suggestions replace the hot words while the field holds text.
        type(history, "血压");
        waitShown(history, "row: 高血压\nrow: 高血压的饮食调理\nrow: 电子血压计");
        assertFalse(shown(history).contains("养生"));
        click(history, "电子血压计");
        Intent next = started(history, SearchResultActivity.class);
        assertEquals("电子血压计", next.getStringExtra(SearchResultActivity.ExtraKeyStr));
        // Picking a suggestion finishes the history screen and leaves only that word in the stored
        // history.
        assertTrue(history.isFinishing());
        assertEquals(Collections.singleton("电子血压计"), SPUtils.getSet(app, SearchHistoryActivity.SpKeySearch));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resultsAreGroupedAndEachRowOpensItsScreen() {
        loginAs(1);
        SearchResultActivity a = results("养");
        // Results come grouped, each group a header row with its more link followed by its rows.
        waitShown(a, "row: 健康课 | 更多健康课\nrow: 中医养生入门 | 张明 | 免费 | 1520人加入学习\n"
                + "row: 健康资讯 | 更多健康资讯\nrow: 春季养肝的五个小习惯");
        click(a, "中医养生入门");
        // A course row opens its detail screen with the course id as a string.
        assertEquals("1", started(a, HealthCourseDetailActivity.class).getStringExtra("HealthCourseDetailActivity_CourseId"));
        click(a, "更多健康课");
        started(a, HealthCourseHomeActivity.class);
        click(a, "更多健康资讯");
        started(a, HealthNewsHomeActivity.class);
        click(a, "春季养肝的五个小习惯");
        // A news row opens no screen here; it posts a view for news_id=1.
        assertTrue(waitFor(() -> lastRequest("POST appserver.example healthnews-view") != null));
        assertTrue(lastRequest("healthnews-view").contains("news_id=1"));

        // Typing shows suggestions; one of them is searched and kept in the history, and the stand-in counts it.
        type(a, "血压");
        waitShown(a, "row: 高血压\nrow: 高血压的饮食调理\nrow: 电子血压计");
        assertFalse(shown(a).contains("春季"));
        click(a, "电子血压计");
        waitShown(a, "row: 商品 | 更多商品\nrow: 电子血压计 | ¥ | 199.00");
        assertTrue(SPUtils.getSet(app, SearchHistoryActivity.SpKeySearch).contains("电子血压计"));
        // The search of the picked suggestion must leave that word in the server's search_words
        // with hits equal to 1.
        boolean counted = false;
        for (Map<String, Object> w : (List<Map<String, Object>>) StandInServer.data().get("search_words")) {
            counted |= "电子血压计".equals(w.get("word")) && ((Number) w.get("hits")).intValue() == 1;
        }
        assertTrue(counted);
        click(a, "电子血压计");
        // Bundle has no equals, so the extras are compared through their toString.
        assertEquals(ProductDetailActivity.getBundle("3").toString(), started(a, ProductDetailActivity.class).getExtras().toString());
        click(a, "更多商品");
        // The more-products link returns to HomeActivity with from set to toGoods.
        assertEquals("toGoods", started(a, HomeActivity.class).getStringExtra("from"));

        // The search key: a video, whose heart the user liked before.
        type(a, "护眼");
        waitShown(a, "row: 一分钟学会护眼操");
        ((EditText) a.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action on 护眼 replaces the suggestions with the fubo group.
        waitShown(a, "row: 福播 | 更多福播\nrow: row: 30");
        a.findViewById(R.id.collect).performClick();
        // The tap on collect posts fvideo-dislike with fv_id=3.
        assertTrue(waitFor(() -> lastRequest("POST appserver.example fvideo-dislike") != null));
        assertTrue(lastRequest("fvideo-dislike").contains("fv_id=3"));
        a.findViewById(R.id.img).performClick();
        // The video image opens MyFuboActivity with id 3.
        assertEquals(3, started(a, MyFuboActivity.class).getIntExtra("id", 0));
        click(a, "更多福播");
        assertEquals("toFubo", started(a, HomeActivity.class).getStringExtra("from"));
    }

    @Test
    public void anEmptySearchWordFindsNothingAndAWordWithoutSuggestionsKeepsTheResults() {
        AppHost.bindMediaBrowserServices(app.getPackageManager());
        // The history screen is started directly here, not from home.
        Activity history = AppHost.start(new Intent(app, SearchHistoryActivity.class));
        ((EditText) history.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity a = (SearchResultActivity) AppHost.follow(history);
        assertTrue(waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(a).endsWith("row: 暂无数据"));

        // A word nothing holds gets [""] as suggestions: the results stay in view.
        type(a, "无此内容");
        // Waits until the suggestion request has been sent.
        assertTrue(waitFor(() -> lastRequest("search-expanded") != null));
        // A wait that cannot succeed, used only to let one second pass so any late update lands
        // before the check.
        AppHost.waitFor(() -> false, 1000);
        assertTrue(shown(a).endsWith("row: 暂无数据"));
    }
}
