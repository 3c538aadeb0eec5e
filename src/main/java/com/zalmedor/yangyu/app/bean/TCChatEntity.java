/*
 * Chat message holding a sender, content and a type; it works as a key in sets and maps because
 * equals and hashCode both use all three fields.
 */
package com.zalmedor.yangyu.app.bean;

public class TCChatEntity {

    private String grpSendName;
    private String content;
    private int type;

    public TCChatEntity() {
        super();
    }

    /**
     * A null sender reads as "", yet equals still tells a null sender apart from "".
     */
    public String getSenderName() {
        return grpSendName != null ? grpSendName : "";
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String context) {
        this.content = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TCChatEntity))
            return false;
        TCChatEntity that = (TCChatEntity) o;
        return getType() == that.getType() &&
               ((grpSendName != null) ? (grpSendName.equals(that.grpSendName)) : that.grpSendName == null) &&
               ((getContent() != null) ? (getContent()).equals(that.getContent()) : that.getContent() == null);
    }

    @Override
    public int hashCode() {
        // Folds in the sender hash, then the content hash, then the type, each step times 31, so
        // that equal messages hash alike; a null sender, null content and type 2 give 2.
        int result = (grpSendName != null ? grpSendName.hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = result * 31 + getType();
        return result;
    }

}
