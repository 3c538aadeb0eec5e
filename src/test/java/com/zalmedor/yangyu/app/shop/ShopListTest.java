/*
 * Drives the shop list screen through its drop-down filter menu, its search box and its paging,
 * checking both the rows it shows and the requests it sends. shops opens the screen on category
 * "1" with two categories to choose from, and pick works the menu by visible text. order compares
 * where two names sit in the list's text. Each check waits on the shown text, because replies are
 * handled on the main looper after the requests go out.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zalmedor.yangyu.app.activity.ShopListActivity;
import com.zalmedor.yangyu.app.image.ButtonModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopListTest extends ShopTest {

    /**
     * Category "1" is the starting filter, so the shop of category "2" stays out of the list until
     * that category is picked.
     */
    static Activity shops() {
        Bundle b = new Bundle();
        b.putString(ShopListActivity.ExtraClassID, "1");
        b.putParcelableArrayList(ShopListActivity.ExtraGoodClass,
                new ArrayList<>(Arrays.asList(new ButtonModel("1", "养生馆"), new ButtonModel("2", "农家乐"))));
        return open(ShopListActivity.class, b);
    }

    /** Opens the tab of the drop-down menu and picks the row of its list. */
    static void pick(Activity a, String tab, String row) {
        // The tab click only opens the menu; settle lets the menu lay out its list so the row can
        // be found.
        click(view(a, "ddm"), tab);
        settle();
        View v = find(view(a, "ddm"), row);
        // The row is a child of the menu's ListView, and performItemClick with the row's position
        // fires the list's item listener as a tap would.
        ListView list = (ListView) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
    }

    private static boolean order(RecyclerView rv, String first, String second) {
        String s = shown(rv);
        // indexOf of a missing name is -1, so the contains check keeps a missing first name from
        // counting as earlier, and a missing second name makes the comparison false.
        return s.contains(first) && s.indexOf(first) < s.indexOf(second);
    }

    @Test
    public void shopsAreFilteredSortedSearchedAndCalled() {
        loginAs(1);
        Activity a = shops();
        RecyclerView rv = view(a, "lrv");
        // The default order is checked before any menu is used, with the list's text as the
        // failure message.
        assertTrue(shown(rv), waitFor(() -> order(rv, "康宁保健器械店", "王芳养生馆")));
        assertTrue(shown(rv).contains("广东省广州市天河区体育东路8号 | 销量320"));
        assertFalse(shown(rv).contains("李华农家乐"));
        assertTrue(waitFor(() -> lastRequest("cur_page=2") != null)); // the list asked for more: there is none
        settle();
        pick(a, "默认推荐", "离你最近");
        // Picking the nearest-first sort swaps the two shops; the last list request is part of the
        // message if the wait fails.
        assertTrue(lastRequest("api/shop/lists") + shown(rv), waitFor(() -> order(rv, "王芳养生馆", "康宁保健器械店")));

        row(rv, "王芳养生馆").findViewById(standin.AppHost.id("tel_iv")).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        row(rv, "王芳养生馆").performClick();
        // A row click opens a web screen whose url extra ends with that shop's id, here 2.
        assertEquals("https://shop.example/v1/api//wap/index.html#/AnchorStore?id=2", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        EditText keyword = view(a, "keyword");
        keyword.setText("康宁");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> shown(rv).contains("康宁保健器械店") && !shown(rv).contains("王芳养生馆")));

        keyword.setText("");
        pick(a, "当前分类", "农家乐");
        assertTrue(waitFor(() -> shown(rv).contains("李华农家乐") && !shown(rv).contains("康宁")));
        // The picked category's id, "2" from the ButtonModel list given in shops, is sent as
        // shop_class_id.
        assertTrue(lastRequest("api/shop/lists").contains("shop_class_id=2"));
    }

    @Test
    public void aCategoryPickedWithoutAStartingCategoryFiltersTheList() {
        Bundle b = new Bundle();
        b.putParcelableArrayList(ShopListActivity.ExtraGoodClass, new ArrayList<>(Arrays.asList(new ButtonModel("2", "农家乐"))));
        Activity a = open(ShopListActivity.class, b);
        RecyclerView rv = view(a, "lrv");
        assertTrue(waitFor(() -> shown(rv).contains("康宁保健器械店")));
        pick(a, "当前分类", "农家乐");
        assertTrue(waitFor(() -> shown(rv).contains("李华农家乐") && !shown(rv).contains("康宁")));
    }

    @Test
    public void pagingStopsAfterTheLastPage() {
        // Eleven copies of the first shop join the data, so the list needs more than one page.
        for (int i = 0; i < 11; i++) {
            java.util.Map<String, Object> shop = added("shops", 0);
            shop.put("id", "" + (10 + i));
            shop.put("name", "分店" + i);
        }
        Activity a = shops();
        RecyclerView rv = view(a, "lrv");
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first page holds 10 rows; each scroll to the last row lets the list ask for the next
        // page. After three scrolls 13 rows are loaded, page 3 has been asked for, and page 4
        // never is.
        assertTrue(waitFor(() -> adapter.getData().size() == 10));
        for (int i = 0; i < 3; i++) {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            settle();
        }
        assertEquals(13, adapter.getData().size());
        assertTrue(lastRequest("cur_page=3") != null);
        assertNull(lastRequest("cur_page=4"));
    }
}
