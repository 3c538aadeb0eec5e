/* Stand-in for the RongCloud IM service (imlib model Conversation): one conversation as the in-process server keeps it. */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only seven types here; RongCloud's enum also has others, such as NONE, DISCUSSION and
         * PUSH_SERVICE.
         */
        PRIVATE, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

        /** The name a conversation list uri uses for the type ("private", "app_public_service"...). */
        public String getName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }
}
