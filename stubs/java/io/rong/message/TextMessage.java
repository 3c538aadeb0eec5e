/* Stand-in for the RongCloud IM service (message TextMessage): the content of a text message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    /** The stand-in's own chat screens show a message by its text. */
    @Override
    public String toString() {
        return content;
    }
}
