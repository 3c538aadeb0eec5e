package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmedor.yangyu.app.AppTest;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** Helpers of the shop tests: what a screen shows, its views by id or text, and the stand-in's records. */
public abstract class ShopTest extends AppTest {

    static String shown(View v) {
        return String.join("\n", AppHost.texts(v));
    }

    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Waits until the view shows every text. */
    static void shows(View v, String... texts) {
        assertTrue(shown(v), waitFor(() -> {
            String s = shown(v);
            for (String t : texts) if (!s.contains(t)) return false;
            return true;
        }));
    }

    static void shows(Activity a, String... texts) {
        shows(a.getWindow().getDecorView(), texts);
    }

    static <T extends View> T view(Activity a, String id) {
        return a.findViewById(AppHost.id(id));
    }

    static <T extends View> T view(View root, String id) {
        return root.findViewById(AppHost.id(id));
    }

    /** Lets the main looper run what is pending for a moment (posted work, network answers). */
    static void settle() {
        AppHost.waitFor(() -> false, 700);
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes further clicks only after that). */
    static void tap(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first shown view in the tree whose text is the given one, clicked. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text + " in\n" + shown(root), v != null);
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list on screen whose texts contain the text. */
    static View row(RecyclerView list, String text) {
        assertTrue(shown(list), waitFor(() -> shown(list).contains(text)));
        for (int i = 0; i < list.getChildCount(); i++) if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text);
    }

    /** The fragment of the screen with this tag (each step of the shop's flows is one). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity a, String tag) {
        assertTrue(tag, waitFor(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag).getView() != null));
        return (T) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The number the cart badge of the screen shows ("" when it shows none). */
    static String badge(Object screen) throws Exception {
        Object badge = field(screen, "badge");
        return ((View) badge).getVisibility() == View.VISIBLE ? (String) field(badge, "text") : "";
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass then
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The stand-in's records of that list. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> data(String list) {
        return (List<Map<String, Object>>) StandInServer.data().get(list);
    }

    /** A copy of the record at that index, added to the end of its list (to be changed by the caller). */
    static Map<String, Object> added(String list, int index) {
        Map<String, Object> copy = new com.alibaba.fastjson.JSONObject(new java.util.LinkedHashMap<>(data(list).get(index)));
        data(list).add(copy);
        return copy;
    }

    /** The records of that list whose key has this value (compared as text). */
    static List<Map<String, Object>> data(String list, String key, Object value) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> row : data(list)) if (String.valueOf(value).equals(String.valueOf(row.get(key)))) out.add(row);
        return out;
    }
}
