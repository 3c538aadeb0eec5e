/* Stand-in for the RongCloud IM service: a small in-process "server" keeping the connection, conversations and unread counts in memory. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Main-thread use; receive() is what a test or the start runner calls to make a message arrive from the other side. */
public final class StandInServer {
    private static String userId;
    private static String openKey;
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static final Set<String> chatRooms = new HashSet<>();
    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static final Map<String, List<Message>> messages = new HashMap<>();
    private static final Map<String, CSCustomServiceInfo> customServiceInfos = new HashMap<>();
    private static final List<Runnable> listeners = new ArrayList<>();

    private StandInServer() {
    }

    private static String key(ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** A non-empty token connects; the user id is the token's text before '@', or the whole token. */
    public static String connect(String token) {
        if (token == null || token.isEmpty()) return null;
        int at = token.indexOf('@');
        userId = at > 0 ? token.substring(0, at) : token;
        status(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return userId;
    }

    public static String getCurrentUserId() {
        return userId;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Another client logged in with the same user: this one is dropped. */
    public static void kickOffline() {
        userId = null;
        status(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    public static void logout() {
        userId = null;
        openKey = null;
        conversations.clear();
        messages.clear();
        customServiceInfos.clear();
        chatRooms.clear();
        status(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        changed();
    }

    private static void status(final RongIMClient.ConnectionStatusListener.ConnectionStatus s) {
        final RongIMClient.ConnectionStatusListener l = statusListener;
        if (l != null) onMain(() -> l.onChanged(s));
    }

    public static void setReceiveListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    private static void deliver(final Message m, final int left) {
        final RongIMClient.OnReceiveMessageListener l = receiveListener;
        if (l != null) onMain(() -> l.onReceived(m, left));
    }

    /** The connected user joins the room, then gets its last count messages (-1 none, 0 ten, at most 50). */
    public static void joinChatRoom(String roomId, int count, final RongIMClient.OperationCallback callback) {
        if (userId == null) {
            onMain(() -> callback.onError(RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        chatRooms.add(roomId);
        onMain(callback::onSuccess);
        List<Message> history = getMessages(ConversationType.CHATROOM, roomId);
        int n = count < 0 ? 0 : Math.min(count == 0 ? 10 : count, 50);
        for (int i = Math.max(0, history.size() - n); i < history.size(); i++) deliver(history.get(i), history.size() - 1 - i);
    }

    public static void quitChatRoom(String roomId, final RongIMClient.OperationCallback callback) {
        chatRooms.remove(roomId);
        if (callback != null) onMain(callback::onSuccess);
    }

    /** Sends text from the connected user, as send(Message) does. */
    public static Message send(ConversationType type, String targetId, String text) {
        return send(Message.obtain(targetId, type, TextMessage.obtain(text)));
    }

    /** Sends from the connected user; null when not connected or not in the message's chat room. */
    public static Message send(Message m) {
        if (userId == null || m.getConversationType() == ConversationType.CHATROOM && !chatRooms.contains(m.getTargetId())) return null;
        m.setSenderUserId(userId);
        store(m);
        changed();
        return m;
    }

    /** A message from senderUserId arrives; it counts as unread unless its conversation is open, and reaches the receive
     * listener unless it is of a chat room the user is not in. */
    public static Message receive(ConversationType type, String targetId, String senderUserId, String text) {
        Message m = Message.obtain(targetId, type, TextMessage.obtain(text));
        m.setSenderUserId(senderUserId);
        store(m);
        if (!key(type, targetId).equals(openKey)) {
            Conversation c = conversation(type, targetId);
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        changed();
        if (type != ConversationType.CHATROOM || chatRooms.contains(targetId)) deliver(m, 0);
        return m;
    }

    private static void store(Message m) {
        m.setSentTime(System.currentTimeMillis());
        conversation(m.getConversationType(), m.getTargetId()).setLatestMessage(m);
        messages.get(key(m.getConversationType(), m.getTargetId())).add(m);
    }

    private static Conversation conversation(ConversationType type, String targetId) {
        String k = key(type, targetId);
        Conversation c = conversations.get(k);
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(k, c);
            messages.put(k, new ArrayList<Message>());
        }
        return c;
    }

    /** The chat screen is showing this conversation: its unread count goes to zero. */
    public static void open(ConversationType type, String targetId, String title) {
        openKey = key(type, targetId);
        Conversation c = conversation(type, targetId);
        if (title != null) c.setConversationTitle(title);
        c.setUnreadMessageCount(0);
        changed();
    }

    public static void close(ConversationType type, String targetId) {
        if (key(type, targetId).equals(openKey)) openKey = null;
    }

    public static void setCustomServiceInfo(String kefuId, CSCustomServiceInfo info) {
        customServiceInfos.put(kefuId, info);
    }

    public static CSCustomServiceInfo getCustomServiceInfo(String kefuId) {
        return customServiceInfos.get(kefuId);
    }

    public static int getUnreadCount(ConversationType... types) {
        int n = 0;
        for (Conversation c : conversations.values()) {
            if (Arrays.asList(types).contains(c.getConversationType())) n += c.getUnreadMessageCount();
        }
        return n;
    }

    public static List<Conversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public static List<Message> getMessages(ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public static void addListener(Runnable listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /** Runs the listeners on the main thread after any change. */
    public static void changed() {
        onMain(() -> {
            for (Runnable r : new ArrayList<>(listeners)) r.run();
        });
    }

    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
