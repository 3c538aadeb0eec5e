/*
 * Tests the system-message list reached from the My tab: rows load newest first, a row opens its
 * detail, the receive switch writes the user's setting, and loading more stops after the last
 * page. Messages and settings are read from, or seeded into, StandInServer.data() before the
 * screen opens. rows and setting inspect the adapter and that data afterwards.
 */
package com.zalmedor.yangyu.app.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.activity.MessageActivity;
import com.zalmedor.yangyu.app.activity.MessageDetailActivity;

import org.junit.Test;

import java.util.List;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageListTest extends MessageAreaTest {

    @Test
    public void myTabOpensMessagesNewestFirstAndSwitchesReceivingOn() {
        loginAs(1);
        Activity home = AppHost.launch();
        home.findViewById(R.id.school_ll).performClick();
        // The My tab builds its views after the click, so the test waits for my_message to exist.
        // The wait's result is not asserted, so a missing view fails at the tap instead.
        waitFor(() -> home.findViewById(R.id.my_message) != null);
        tap(home.findViewById(R.id.my_message));
        Activity messages = AppHost.follow(home);
        RecyclerView list = messages.findViewById(R.id.message_recycler);
        assertTrue(waitFor(() -> rows(list) == 3));
        // Three messages belong to user 1, and the first row starts with the newest one's title,
        // time and summary.
        assertTrue(AppHost.texts(list).get(0), AppHost.texts(list).get(0).startsWith("row: 积分到账 | 2020-10-02 08:00:00 | 签到获得积分"));
        View prompt = messages.findViewById(R.id.message_switch_layout);
        // The prompt to switch receiving on is visible at first. Tapping the switch hides it and
        // stores is_receive as 1 in user 1's setting.
        assertTrue(waitFor(() -> prompt.getVisibility() == View.VISIBLE));
        tap(messages.findViewById(R.id.message_switch));
        assertTrue(waitFor(() -> prompt.getVisibility() == View.GONE));
        assertEquals(1, setting(1).getIntValue("is_receive"));
    }

    @Test
    public void rowOpensItsMessage() {
        loginAs(1);
        MessageActivity messages = open(MessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.message_recycler);
        assertTrue(waitFor(() -> rows(list) == 3));
        // Child 1, the second row, opens the detail screen. Its content fills in after the screen
        // opens, hence the wait.
        list.getChildAt(1).performClick();
        Activity detail = AppHost.follow(messages);
        assertTrue(detail instanceof MessageDetailActivity);
        TextView content = detail.findViewById(R.id.content);
        assertTrue(waitFor(() -> content.getText().length() > 0));
        assertEquals("您购买的商品已发货，快递单号 SF1234567890，请注意查收。", content.getText().toString());
        assertEquals("订单已发货", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("2020-10-01 15:30:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lastPageEndsLoadingMore() {
        loginAs(1);
        List<Object> all = (List<Object>) StandInServer.data().get("messages");
        // Nine more messages for user 1 join the three already there, making 12 in all, so
        // scrolling to position 10 must load the rest.
        for (int i = 0; i < 9; i++) {
            all.add(new JSONObject().fluentPut("id", 100 + i).fluentPut("user_id", 1).fluentPut("title", "通知" + i)
                    .fluentPut("text", "内容" + i).fluentPut("created_at", "2020-11-0" + (i + 1) + " 10:00:00"));
        }
        MessageActivity messages = open(MessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.message_recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 10));
        list.scrollToPosition(10);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        AppHost.waitFor(() -> false, 1000);
        // After another second with the list at 12, no request for page 3 may have been made:
        // loading more ends once every row is in.
        assertNull(lastRequest("page=3"));
    }

    private static int rows(RecyclerView list) {
        // Returns -1 before an adapter is set, so a poll comparing against a count keeps waiting
        // instead of throwing on null.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    static JSONObject setting(int userId) {
        for (Object o : (List<Object>) StandInServer.data().get("message_settings")) {
            if (((JSONObject) o).getIntValue("user_id") == userId) return (JSONObject) o;
        }
        return null;
    }
}
