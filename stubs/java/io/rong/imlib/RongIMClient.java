/* Stand-in for the RongCloud IM service (imlib RongIMClient): the callback and status types the app uses, and chat rooms on the in-process StandInServer. */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Joins the room; then its last defMessageCount messages (-1 none, 0 ten, at most 50) arrive at the receive listener. */
    public void joinChatRoom(String chatroomId, int defMessageCount, OperationCallback callback) {
        StandInServer.joinChatRoom(chatroomId, defMessageCount, callback);
    }

    public void quitChatRoom(String chatroomId, OperationCallback callback) {
        StandInServer.quitChatRoom(chatroomId, callback);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN, RC_NET_CHANNEL_INVALID, NOT_IN_CHATROOM
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }
}
