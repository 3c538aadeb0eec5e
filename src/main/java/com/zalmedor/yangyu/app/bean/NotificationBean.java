/*
 * Holds one pass-through push message as four strings: subject, topic, message and time. It has no
 * envelope or nesting, and each field stays null until set.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Push pass-through message; time is set on the device when it arrives.
 */
public class NotificationBean {
    private String subject;
    private String topic;
    private String message;
    /**
     * Kept as a string, so its format is whatever the setter was given.
     */
    private String time;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
