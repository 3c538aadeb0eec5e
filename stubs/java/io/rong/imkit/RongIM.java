/* Stand-in for the RongCloud IM service (imkit RongIM): connects to the in-process StandInServer and opens the stand-in chat screen. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.StandInServer;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();
    private final Runnable countUpdater = () -> {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : new LinkedHashMap<>(observers).entrySet()) {
            e.getKey().onCountChanged(StandInServer.getUnreadCount(e.getValue()));
        }
    };

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * This only registers the unread-count updater with StandInServer and ignores the context,
     * unlike the SDK's init, which sets up the client with the app key.
     */
    public static void init(Context context) {
        StandInServer.addListener(instance.countUpdater);
    }

    /**
     * Any non-empty token connects at once, with the user id taken from the token's own text, and
     * onError is never called; the SDK instead checks the token with the RongCloud server and can
     * report connection failures through onError.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        final String userId = StandInServer.connect(token);
        StandInServer.onMain(() -> {
            if (userId == null) callback.onTokenIncorrect();
            else callback.onSuccess(userId);
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        StandInServer.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        StandInServer.setReceiveListener(listener);
    }

    /**
     * pushContent and pushData are ignored in this stub, while the SDK uses them for the push
     * notification an offline receiver gets.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        callback.onAttached(message);
        final RongIMClient.ErrorCode error = StandInServer.getCurrentUserId() == null
                ? RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID : RongIMClient.ErrorCode.NOT_IN_CHATROOM;
        final Message sent = StandInServer.send(message);
        StandInServer.onMain(() -> {
            if (sent == null) callback.onError(message, error);
            else callback.onSuccess(sent);
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        StandInServer.setCustomServiceInfo(customerServiceId, info);
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.EXTRA_TYPE, type.name())
                .putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId)
                .putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.put(observer, types);
        StandInServer.addListener(countUpdater);
        observer.onCountChanged(StandInServer.getUnreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        StandInServer.changed();
    }

    /** RongUserInfoManager's and the stand-in screens' look-up: the cached user, else asks the provider once per id (it may
     * answer later through refreshUserInfoCache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null && asked.add(userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) userInfoCache.put(userId, info);
        }
        return info;
    }

    public void logout() {
        StandInServer.logout();
        userInfoCache.clear();
        asked.clear();
    }
}
