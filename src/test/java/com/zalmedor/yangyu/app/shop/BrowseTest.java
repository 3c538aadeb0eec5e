/*
 * Robolectric tests that drive the shop tab of the launcher: banners, category grid, coupon strip,
 * goods list with paging, and product search. Each test starts from a launched or directly opened
 * screen, acts on views found by id name, and waits with waitFor for asynchronous loads before it
 * asserts. The text of the UI is checked, and so are the requests recorded by lastRequest. The
 * static helpers shopTab, productFragment and page are also called from the other shop test
 * classes.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.ui.store.ProductFragment;
import com.zalmedor.yangyu.app.ui.store.ProductSearchActivity;
import com.zalmedor.yangyu.app.ui.store.PromoteProductActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import org.junit.Test;

import java.util.Map;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends ShopTest {

    /** The launcher's way to the shop tab, once it shows its goods. */
    static Activity shopTab() {
        Activity home = AppHost.launch();
        // Tapping forum_ll switches the launcher to the shop tab, and shows blocks until a product
        // name appears, so callers always get a tab whose goods have loaded.
        view(home, "forum_ll").performClick();
        shows(home, "新疆有机红枣");
        return home;
    }

    static ProductFragment productFragment(Activity home) {
        // Searches every fragment the support fragment manager holds and returns the first
        // ProductFragment. If there is none, it throws an AssertionError so the test fails with a
        // clear message instead of a null dereference.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductFragment) return (ProductFragment) f;
        }
        throw new AssertionError("no shop tab");
    }

    @Test
    public void shopTabShowsBannersCategoriesCouponPairsGoodsAndTheCartCount() throws Exception {
        // The cart badge below is expected to read "2", which depends on logging in as user 1.
        loginAs(1);
        Activity home = shopTab();
        shows(home, "滋补养生", "旅游产品", "满99元可用", "满299元可用", "五谷杂粮礼盒");
        RecyclerView goods = view(home, "rec_view");
        // The last rows of the goods list are not laid out until they are scrolled to, so shows
        // would not find them without this scroll.
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        shows(goods, "电子血压计", "桂林山水三日游");
        assertFalse(shown(home).contains("满50元可用"));
        // The first child of banner2 is the ViewPager that holds the banners, and its adapter
        // holds exactly two of them.
        assertEquals(2, ((ViewPager) ((ViewGroup) view(home, "banner2")).getChildAt(0)).getAdapter().getCount());
        ProductFragment shop = productFragment(home);
        // badge declares a checked exception, which the predicate lambda cannot throw, so it is
        // rethrown as an AssertionError.
        assertTrue(waitFor(() -> {
            try {
                return "2".equals(badge(shop));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void bannersOpenTheProductOrTheWebPage() {
        Activity home = shopTab();
        ViewPager pager = (ViewPager) ((ViewGroup) view(home, "banner2")).getChildAt(0);
        // The pager's pages are added after the banner data arrives, so page() could find no child
        // before this wait.
        assertTrue(waitFor(() -> pager.getChildCount() > 0));
        page(pager).performClick();
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first banner leads to the detail of product "2".
        assertEquals("2", next.getStringExtra(ProductDetailActivity.EXTRA_ID));
        // Jumps to the second banner without animation. settle lets the scroll offset update
        // before page() looks for the page in view.
        pager.setCurrentItem(1, false);
        settle();
        page(pager).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://mall.example/wap#/Travel", next.getStringExtra("url"));
    }

    static View page(ViewPager pager) {
        // A ViewPager keeps neighbouring pages as children, so the page in view is the one whose
        // left edge equals the pager's scrollX. For example, with pages laid out at 0 and w and
        // scrollX equal to w, the second child is returned.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no page in view");
    }

    @Test
    public void aCategoryListsItsGoods() throws Exception {
        loginAs(1);
        Activity home = shopTab();
        GridView grid = view(home, "gridView");
        // The grid holds four category cells. Clicking position 3 opens the fourth category, whose
        // request must carry category=11.
        assertTrue(waitFor(() -> grid.getChildCount() == 4));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Activity list = AppHost.follow(home);
        assertTrue(list instanceof PromoteProductActivity);
        shows(list, "旅游产品", "桂林山水三日游");
        assertFalse(shown(list).contains("新疆有机红枣"));
        assertTrue(lastRequest("GET shop.example goods?").contains("category=11"));
        assertTrue(waitFor(() -> {
            try {
                return "2".equals(badge(list));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void aLongCategoryLoadsItsLastPageAndStops() {
        // Adds eleven more goods with the distinct ids 100 to 110, so the category list needs a
        // second page.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> goods = added("goods", 1);
            goods.put("goods_id", "" + (100 + i));
            goods.put("goods_name", "杂粮" + i);
        }
        Activity list = open(PromoteProductActivity.class, PromoteProductActivity.getBundle("2", "健康食品"));
        RecyclerView rec = view(list, "rec_view");
        // After scrolling, getData() counts only the loaded goods. The second page brings it to
        // 12, and the request must ask for page=2.
        assertTrue(waitFor(() -> rec.getAdapter().getItemCount() > 10));
        rec.scrollToPosition(rec.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rec.getAdapter()).getData().size() == 12));
        assertTrue(lastRequest("GET shop.example goods?").contains("page=2"));
        // A second scroll to the end must not request page 3, and the count must stay at 12, which
        // shows that paging stops after the last page.
        rec.scrollToPosition(rec.getAdapter().getItemCount() - 1);
        settle();
        assertNull(lastRequest("page=3"));
        assertEquals(12, rec.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsByKeywordAndShowsTheEmptyViewForNoMatch() {
        Activity home = shopTab();
        view(home, "tv_search").performClick();
        Activity search = AppHost.follow(home);
        assertTrue(search instanceof ProductSearchActivity);
        RecyclerView rec = view(search, "rec_view");
        // Before any keyword is entered, the search list already shows goods.
        shows(rec, "新疆有机红枣");
        EditText box = view(search, "search");
        box.setText("血压");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An exact match on the whole list text proves that the keyword left only one row, in the
        // form "row: name | ¥ | price".
        assertTrue(waitFor(() -> shown(rec).equals("row: 电子血压计 | ¥ | 199.00")));
        row(rec, "电子血压计").performClick();
        assertEquals("3", shadowOf(search).getNextStartedActivity().getStringExtra(ProductDetailActivity.EXTRA_ID));

        // For a keyword that matches nothing, both the empty view and an empty adapter data list
        // are required.
        box.setText("人参");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> view(search, "empty_layout_root").getVisibility() == View.VISIBLE));
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rec.getAdapter()).getData().isEmpty());
    }
}
