/*
 * Holds an int error code and a message through plain accessors; nothing here decides which error
 * values mean success.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Plain "error" ack of the short-video (fubo) API.
 */
public class BaseBean {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
