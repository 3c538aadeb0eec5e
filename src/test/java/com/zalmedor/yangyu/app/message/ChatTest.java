/*
 * Checks instant messaging from the user's side: the unread badge and inbox, customer service
 * opened from a product page and from a web page's JavaScript bridge, and the conversation
 * settings screen. Incoming messages are injected and outgoing ones read back through
 * StandInServer. send and find search whatever view tree a chat screen builds, so the chat tests
 * use no view ids inside the chat. home, from MessageAreaTest, logs in and waits for the IM
 * connection before any message is injected.
 */
package com.zalmedor.yangyu.app.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.im.ConversationSettingActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.StandInServer;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends MessageAreaTest {

    @Test
    public void unreadCountShowsOnHomeAndInboxNamesTheSender() {
        Activity home = home(1);
        TextView badge = home.findViewById(R.id.msg_left);
        StandInServer.receive(ConversationType.PRIVATE, "2", "2", "你好，在吗？");
        StandInServer.receive(ConversationType.PRIVATE, "2", "2", "想问问课程的事");
        // Two messages from user 2 must raise the home badge to 2. The badge text is polled rather
        // than read at once.
        assertTrue(waitFor(() -> "2".equals(badge.getText().toString())));
        home.findViewById(R.id.message).performClick();
        Activity inbox = AppHost.follow(home);
        // The inbox row shows the sender name with the unread count, and the latest message on a
        // second line.
        assertTrue(waitFor(() -> AppHost.texts(inbox.getWindow().getDecorView()).contains("王芳 (2)\n想问问课程的事")));
        ListView list = find(inbox.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = AppHost.follow(inbox);
        // Opening the conversation clears its unread count, so the home badge drops to 0.
        assertTrue(waitFor(() -> "0".equals(badge.getText().toString())));
        send(chat, "在的，请说");
        List<Message> sent = StandInServer.getMessages(ConversationType.PRIVATE, "2");
        // The reply is the third stored message of the private conversation with user 2, after the
        // two received ones, hence index 2, and it must carry sender id 1.
        assertEquals("1：在的，请说", sent.get(2).getSenderUserId() + "：" + sent.get(2).getContent());
    }

    @Test
    public void productPageOpensCustomerServiceAsTheUser() {
        home(1);
        // The product screen is opened with extras built by its own getBundle for product id "1".
        Activity product = open(ProductDetailActivity.class, ProductDetailActivity.getBundle("1", 0));
        product.findViewById(R.id.textView62).performClick();
        Activity chat = AppHost.follow(product);
        assertTrue(chat instanceof ConversationActivity);
        // The customer-service info for id "service" carries the logged-in user's nickname, mobile
        // and referrer.
        CSCustomServiceInfo info = StandInServer.getCustomServiceInfo("service");
        assertEquals("李华 13800000001 10001", info.getNickName() + " " + info.getMobileNo() + " " + info.getReferrer());
        send(chat, "请问有货吗");
        assertEquals("请问有货吗", ((TextMessage) StandInServer.getMessages(ConversationType.CUSTOMER_SERVICE, "service").get(0).getContent()).getContent());
    }

    @Test
    public void webPageOpensPrivateChatAndCustomerService() {
        home(1);
        Bundle extras = new Bundle();
        extras.putString("url", "https://shop.example/v1/api//wap/index.html#/AnchorStore?id=2");
        CustomWebViewActivity web = open(CustomWebViewActivity.class, extras);
        // The page's bridge object is fetched from the WebView shadow under the name "android",
        // and its methods are then called directly, as page script would call them.
        CustomWebViewActivity.AndroidtoJs js = (CustomWebViewActivity.AndroidtoJs)
                shadowOf((WebView) web.findViewById(R.id.web)).getJavascriptInterface("android");
        // openChatView("2") opens a private chat with user 2, whose first text is the chat title.
        // Messages sent there carry sender 1.
        js.openChatView("2");
        Activity chat = AppHost.follow(web);
        assertEquals("聊天", AppHost.texts(chat.getWindow().getDecorView()).get(0));
        send(chat, "你好");
        assertEquals("1", StandInServer.getMessages(ConversationType.PRIVATE, "2").get(0).getSenderUserId());
        // callPhone opens a customer-service chat under id "10001", a different service id from
        // the product page's "service".
        js.callPhone();
        Activity service = AppHost.follow(web);
        assertEquals("在线客服", AppHost.texts(service.getWindow().getDecorView()).get(0));
        assertEquals("融云", StandInServer.getCustomServiceInfo("10001").getNickName());
    }

    @Test
    public void conversationSettingsShowsItsTitleTheBlacklistAndGoesBack() {
        ConversationSettingActivity settings = open(ConversationSettingActivity.class, null);
        assertEquals("聊天设置", ((TextView) settings.findViewById(R.id.title_tv)).getText().toString());
        tap(settings.findViewById(R.id.tv_black));
        // Tapping the blacklist entry shows a toast with its label, and back finishes the screen.
        assertEquals("黑名单", ShadowToast.getTextOfLatestToast());
        tap(settings.findViewById(R.id.back_ll));
        assertTrue(settings.isFinishing());
    }

    /** Types the text in the chat screen and taps 发送. */
    private static void send(Activity chat, String text) {
        // The first EditText and the first Button in the tree are used, so the chat screen must
        // have no earlier field or button. Success means the local echo prefixed with the self
        // label appears.
        View root = chat.getWindow().getDecorView();
        EditText input = find(root, EditText.class);
        input.setText(text);
        find(root, Button.class).performClick();
        assertTrue(waitFor(() -> AppHost.texts(root).contains("我：" + text)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
