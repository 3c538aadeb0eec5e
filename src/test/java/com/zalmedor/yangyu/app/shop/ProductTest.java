/*
 * Tests of the product detail page: price, specs, reviews, cart badge and picture preview,
 * favouriting with the box reverted on failure, the login prompt when logged out, a product that
 * no longer exists, and filtering reviews by stars. detail(id) opens a detail page and waits for
 * its product name. CartTest and OrderTest use it as their starting point.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zalmedor.yangyu.app.ui.store.PromoteProductActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductTest extends ShopTest {

    static Activity detail(String id) {
        Activity a = open(ProductDetailActivity.class, ProductDetailActivity.getBundle(id));
        // The name is looked up in the goods table, so the helper waits for the right text for any
        // seeded id.
        shows(a, (String) data("goods", "goods_id", id).get(0).get("goods_name"));
        return a;
    }

    @Test
    public void aProductRowOpensItsDetailWithPriceSpecsNewestReviewAndCartCount() throws Exception {
        loginAs(1);
        Activity list = open(PromoteProductActivity.class, PromoteProductActivity.getBundle("1", "滋补养生"));
        row(view(list, "rec_view"), "新疆有机红枣").performClick();
        Activity detail = AppHost.follow(list);
        assertTrue(detail instanceof ProductDetailActivity);
        shows(detail, "新疆有机红枣", "39.90", "¥59.00", "销量 320", "运费：包邮", "一级灰枣，500克",
                "王芳", "有几颗坏的。", "规格:500克");
        Object fragment = fragment(detail, "ProductDetailFragment");
        assertTrue(waitFor(() -> {
            try {
                return "2".equals(badge(fragment));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // The specs are requested for the product that was opened.
        assertTrue(lastRequest("goods-spec?").contains("goods_id=1"));
        // product_img's first child is its ViewPager. Tapping the picture in view starts a preview
        // whose image list holds the product's one picture.
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) view(detail, "product_img")).getChildAt(0);
        assertTrue(waitFor(() -> pictures.getChildCount() > 0));
        BrowseTest.page(pictures).performClick();
        android.content.Intent preview = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("[https://backend.example/uploads/goods/1.jpg]", String.valueOf(preview.getStringArrayListExtra("imageInfo")));
    }

    @Test
    public void favouriteAndUnfavouriteAreKeptAndAFailureTurnsTheBoxBack() {
        loginAs(1);
        Activity a = detail("1");
        CheckBox box = view(a, "collect_cb");
        assertFalse(box.isChecked());
        box.performClick();
        // Each tap adds or removes the user's goods_collects row for product 1, and the box
        // follows the stored state.
        assertTrue(waitFor(() -> data("goods_collects", "goods_id", "1").size() == 1));
        box.performClick();
        assertTrue(waitFor(() -> data("goods_collects", "goods_id", "1").isEmpty()));
        assertFalse(box.isChecked());

        // Collected meanwhile elsewhere: the stand-in refuses, the box goes back.
        com.alibaba.fastjson.JSONObject other = new com.alibaba.fastjson.JSONObject();
        // A collect row added outside the page makes the next tap fail with the 已收藏该商品 toast, and
        // the box turns back off.
        other.put("user_id", 1);
        other.put("goods_id", "1");
        data("goods_collects").add(other);
        box.performClick();
        assertTrue(waitFor(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(box.isChecked());
    }

    @Test
    public void loggedOutFavouriteAsksForLoginAndStaysOff() {
        Activity a = detail("1");
        CheckBox box = view(a, "collect_cb");
        // Without a login, the tap leaves the box unchecked and shows a dialog.
        box.performClick();
        assertFalse(box.isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aProductWhoseGoodsAreGoneButSpecsLoadDoesNotCrashOnBuyOrAddToCart() {
        loginAs(1);
        // The goods row is removed, but the specs still load. The page shows 商品不存在, and the buy
        // and add buttons must not open a sheet.
        data("goods").removeAll(data("goods", "goods_id", "1"));
        Activity a = open(ProductDetailActivity.class, ProductDetailActivity.getBundle("1"));
        assertTrue(waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()) && lastRequest("goods-spec") != null));
        settle();
        view(a, "buy_now_btn").performClick();
        view(a, "add_to_car_btn").performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewsCountByStarsAndFilterLocally() {
        Activity a = detail("1");
        view(a, "go_all_comment_txt").performClick();
        View comments = fragment(a, "CommentFragment").getView();
        // The star tabs count the three reviews, and there is no 三星 tab because no review has
        // three stars.
        shows(comments, "全部(3)", "五星(1)", "四星(1)", "二星(1)");
        assertFalse(shown(comments).contains("三星"));
        RecyclerView rec = view(comments, "comment_rec");
        shows(rec, "枣子又大又甜", "味道不错", "有几颗坏的。");
        // The two-star filter leaves only the one matching review in the list.
        view(comments, "two_star_comment_rb").performClick();
        assertTrue(waitFor(() -> shown(rec).contains("有几颗坏的。") && !shown(rec).contains("味道不错")));
        assertEquals(1, rec.getAdapter().getItemCount());
    }
}
